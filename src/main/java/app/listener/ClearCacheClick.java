/*
 * Wipes the app's cache directory, then restarts the app from the splash screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnezo.guard.activity.DashboardActivity;
import com.zalnezo.guard.activity.SplashActivity;

import java.io.File;

public final class ClearCacheClick implements View.OnClickListener {
    public final DashboardActivity activity;

    public ClearCacheClick(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "Database Cleared!", Toast.LENGTH_SHORT).show();
        File cacheDir = activity.getApplicationContext().getCacheDir();
        kotlin.io.FilesKt.deleteRecursively(cacheDir);
        activity.finish();
        // finish only schedules the dashboard to close, so the activity is still a valid context
        // for starting the splash screen right after it.
        activity.startActivity(new Intent(activity.getApplicationContext(), SplashActivity.class));
    }
}
