/*
 * Dashboard scan button handler. After the vibration check, it starts a scan only when the
 * activity's scanning flag is false. While a scan is running, a click only shows the
 * scan-incomplete message in a snackbar.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.DashboardActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts a scan when clicked, or shows a notice while one is running
 */
public final class ScanClickListener implements View.OnClickListener {
    public final DashboardActivity activity;

    public ScanClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DashboardActivity activity = this.activity;

        final int DEFAULT_FLAG = DashboardActivity.DEFAULT_FLAG;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.vibrateIfEnabled();
        if (!activity.scanning) {
            // The system-apps preference is copied into showSystemApps just before the scan
            // starts, so the scan follows the setting in effect at click time.
            activity.showSystemApps = activity.getPreferences().isSystemAppsShown();
            activity.startScan(true, false);

        } else {
            // The message comes from a string resource, so it follows the device language.
            String string = activity.getString(R.string.dashboard_scan_incomplete);

            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dashboard_scan_incomplete)");

            activity.showSnackbar(string, true);
        }
    }
}
