/*
 * Opens the about screen from the dashboard on click.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.AboutActivity;
import com.zalnezo.guard.activity.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardAboutClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DashboardActivity activity = dashboard;
        int i = DashboardActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The intent is built with the application context but started from the activity. The new
        // screen therefore joins the activity's task and needs no new-task flag.
        activity.startActivity(new Intent(activity.getApplicationContext(), AboutActivity.class));
    }

    public final DashboardActivity dashboard;

    public DashboardAboutClickListener(DashboardActivity dashboardActivity) {
        this.dashboard = dashboardActivity;
    }
}
