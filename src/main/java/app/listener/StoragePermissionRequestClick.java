/*
 * Dialog button listener that asks the system for storage read and write permissions in a single
 * runtime request on behalf of the cleaner screen.
 */
package app.listener;

import android.Manifest;
import android.content.DialogInterface;

import com.zalnezo.guard.activity.CleanerActivity;

public final class StoragePermissionRequestClick implements DialogInterface.OnClickListener {
    public final CleanerActivity activity;

    public StoragePermissionRequestClick(CleanerActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog and button index are ignored, so the request is made whichever button carries
     * this listener.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The result comes back under permissionRequestCode, so the activity must check that code.
        activity.requestPermissions(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, activity.getPermissionRequestCode()
        );
    }
}
