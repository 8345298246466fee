/*
 * Opens the permission list screen for the safe category after an optional vibration. It asks for
 * a result with request code 123 so the dashboard can react when that screen closes.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.AppPermissionList;
import com.zalnezo.guard.activity.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardSafeAppsClick implements View.OnClickListener {

    public final DashboardActivity activity;

    public DashboardSafeAppsClick(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View view) {
        DashboardActivity mainClass = this.activity;
        final int DEFAULT_FLAG = DashboardActivity.DEFAULT_FLAG;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        mainClass.vibrateIfEnabled();
        Intent intent = new Intent(mainClass.getApplicationContext(),
                AppPermissionList.class);
        // The category extra picks which stored list the permission screen shows.
        // PermissionListRefresher branches on this value for "extra" and "risky".
        intent.putExtra("category", "safe");
        mainClass.startActivityForResult(intent,
                123);
    }
}
