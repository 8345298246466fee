/*
 * Tells the user a scan is not complete yet: a click vibrates through the dashboard's haptic
 * setting check, then shows the dashboard_scan_incomplete string in a snackbar, resolved from
 * resources at click time.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.DashboardActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

public final class DashboardExtraScanIncompleteClick implements View.OnClickListener {
    public final DashboardActivity activity;

    public DashboardExtraScanIncompleteClick(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.vibrateIfEnabled();
        activity.showSnackbar(activity.getString(R.string.dashboard_scan_incomplete), true);
    }
}
