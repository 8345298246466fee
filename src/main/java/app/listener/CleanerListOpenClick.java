/*
 * Opens the list screen for the app-cache entries, passing a title, the current item list and an
 * icon flag as extras, and expects a result back.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.CleanerActivity;
import com.zalnezo.guard.activity.CleanerListActivity;

public final class CleanerListOpenClick implements View.OnClickListener {
    public final CleanerActivity activity;

    public CleanerListOpenClick(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.vibrate();
        Intent intent = new Intent(activity.getApplicationContext(), CleanerListActivity.class);
        intent.putExtra("title", "App Cache");
        // The ArrayList goes in through the Serializable putExtra overload, so each JunkItem in it
        // has to be serializable.
        intent.putExtra("item_list", activity.getAppCacheItems());
        intent.putExtra("is_static_icon", false);
        // The result arrives under appCacheRequestCode, and the activity matches on that code.
        activity.startActivityForResult(intent, activity.getAppCacheRequestCode());
    }
}
