/*
 * On a dashboard item click, this starts a scan and then stores the clicked position under the
 * "db" key in the settings store.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.DashboardActivity;

import app.guard.store.SettingsStore;

public final class DashboardItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DashboardActivity activity = dashboard;
        int position = this.position;
        int i = DashboardActivity.DEFAULT_FLAG;
        // The scan starts before the position is written, so anything startScan reads
        // synchronously from settings still holds the earlier value.
        activity.startScan(true, false);
        SettingsStore preferences = activity.getPreferences();
        preferences.getEditor().putInt("db", position);
        preferences.getEditor().apply();
    }

    public final DashboardActivity dashboard;
    public final int position;

    public DashboardItemClickListener(DashboardActivity dashboardActivity, int i) {
        this.dashboard = dashboardActivity;
        this.position = i;
    }
}
