/*
 * On a click in the cleaner screen, this vibrates and opens the cleaner list screen titled for
 * unused APK files, passing the activity's APK items. The list is started for a result under the
 * APK request code, separate from the cache request code.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.CleanerActivity;
import com.zalnezo.guard.activity.CleanerListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the cleaner list with the unused APK files
 */
public final class UnusedApkClickListener implements View.OnClickListener {
    public final CleanerActivity activity;

    public UnusedApkClickListener(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View currentView) {
        CleanerActivity activity = this.activity;


        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.vibrate();

        Intent unusedApksIntent = new Intent(activity.getApplicationContext(), CleanerListActivity.class);
        unusedApksIntent.putExtra("title", "Unused APK Files");
        unusedApksIntent.putExtra("item_list", activity.getApkItems());
        // Unlike the cache files listener, this sends is_static_icon as false and no icon_data
        // extra.
        unusedApksIntent.putExtra("is_static_icon", false);
        activity.startActivityForResult(unusedApksIntent, activity.getApkRequestCode());
    }
}
