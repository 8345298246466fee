/*
 * Close button handler for the app permission list. It calls the list's vibrateFeedback and then
 * finishes the activity; the permission list setup runnable attaches it to the top image.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.AppPermissionList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Close permission list when close button clicked
 */
public final class PermissionListCloseClickListener implements View.OnClickListener {
    public final AppPermissionList permissionList;

    public PermissionListCloseClickListener(AppPermissionList permissionList) {
        this.permissionList = permissionList;
    }

    @Override
    public final void onClick(View view) {
        AppPermissionList permissionList = this.permissionList;

        Intrinsics.checkNotNullParameter(permissionList, "this$0");
        permissionList.vibrateFeedback();
        permissionList.finish();
    }
}
