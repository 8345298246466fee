package app.listener;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.zalnezo.guard.activity.IndicatorActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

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
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        // title, message and both buttons are set on the builder before the dialog is shown
        builder.setTitle("Location Indicator");
        builder.setMessage("To make the GPS Indicator function, we need access to Location Permission in order to check the status of GPS");
        IndicatorPermissionListener grantListener = new IndicatorPermissionListener(activity);
        // Grant hands over to IndicatorPermissionListener for this activity.
        builder.setPositiveButton("Grant", grantListener);
        NoOpIndicatorDialogClick laterListener = NoOpIndicatorDialogClick.INSTANCE;
        // Later uses the shared no-op handler, so the button only dismisses.
        builder.setNegativeButton("Later", laterListener);
        // The positive button's color can only be set after the dialog exists, which is why this
        // is chained after showing.
        builder.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                activity.getColor(
                        R.color.colorAccent
                )
        );
    }
}
