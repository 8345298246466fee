package app.listener;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.zalnezo.guard.activity.IndicatorActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;
import i.f.a.c.n.MaterialAlertDialogBuilder;

/**
 * Shows a dialog explaining why location access is needed for the GPS indicator.
 */
public final class LocationPermissionDialogClick implements View.OnClickListener {
    public final IndicatorActivity activity;

    public LocationPermissionDialogClick(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        h.b.c.d.a builder = new MaterialAlertDialogBuilder(activity);
        // title, message and both buttons are written straight into the dialog params
        AlertController.AlertParams params = builder.a_4;
        // The params are filled before the dialog is built, so the values set here appear in it.
        params.d = "Location Indicator";
        params.f = "To make the GPS Indicator function, we need access to Location Permission in order to check the status of GPS";
        IndicatorPermissionListener grantListener = new IndicatorPermissionListener(activity);
        params.g = "Grant";
        // Grant hands over to IndicatorPermissionListener for this activity.
        params.h = grantListener;
        NoOpIndicatorDialogClick laterListener = NoOpIndicatorDialogClick.INSTANCE;
        params.i = "Later";
        // Later uses the shared no-op handler, so the button only dismisses.
        params.j = laterListener;
        // The positive button's color can only be set after the dialog exists, which is why this
        // is chained after building.
        builder.b().c(DialogInterface.BUTTON_POSITIVE).setTextColor(
                activity.getColor(
                        R.color.colorAccent
                )
        );
    }
}
