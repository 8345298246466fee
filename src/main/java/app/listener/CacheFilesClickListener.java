/*
 * On a click in the cleaner screen, this gives vibration feedback and opens the cleaner list
 * screen for cache files. It passes a title, the activity's current cache items and a folder icon
 * through intent extras. The list is started for a result under the activity's cache request code,
 * so the cleaner activity can tell that reply apart from others.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.CleanerActivity;
import com.zalnezo.guard.activity.CleanerListActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens cleaner list when clicked on cache data
 */
public final class CacheFilesClickListener implements View.OnClickListener {
    public final CleanerActivity activity;

    public CacheFilesClickListener(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View currentView) {
        CleanerActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        activity.vibrate();

        Intent cacheFilesListIntent = new Intent(activity.getApplicationContext(), CleanerListActivity.class);
        cacheFilesListIntent.putExtra("title", "Cache Files");
        // Sends the current cache file items; it is not refreshed before being passed.
        cacheFilesListIntent.putExtra("item_list", activity.getCacheItems());
        // Set to true here together with an icon_data drawable; the unused APK listener sends
        // false and no icon_data.
        cacheFilesListIntent.putExtra("is_static_icon", true);
        cacheFilesListIntent.putExtra("icon_data", R.drawable.ic_folder);

        // The reply comes back to the cleaner activity's onActivityResult with this request code.
        activity.startActivityForResult(cacheFilesListIntent, activity.getCacheRequestCode());
    }
}
