/*
 * Click handler on the dashboard that asks for read and write external storage permissions in a
 * single request.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Requests storage permissions
 */
public final class StoragePermissionClickListener implements View.OnClickListener {
    public final DashboardActivity activity;

    public StoragePermissionClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final DashboardActivity activity = this.activity;
        final int DEFAULT_FLAG = DashboardActivity.DEFAULT_FLAG;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        // The user's answer arrives in the activity's onRequestPermissionsResult under the code
        // from getPERMISSION_REQUEST_CODE, which that callback can match.
        activity.requestPermissions(new String[]{ "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" }, activity.getPERMISSION_REQUEST_CODE());
    }
}
