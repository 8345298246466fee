/*
 * Toggles between light and dark themes. It sets the stored "quick" flag, flips the stored "dark"
 * flag, and opens a pause screen with no transition. It then posts a dashboard refresh 5 ms later
 * on the current thread's looper. Both preference writes are issued before the pause screen
 * starts.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.guard.store.SettingsStore;
import com.zalnezo.guard.activity.DashboardActivity;
import com.zalnezo.guard.activity.ThemeChangePauseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardThemeToggleClick implements View.OnClickListener {

    public final DashboardActivity activity;

    public DashboardThemeToggleClick(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View view) {
        DashboardActivity mainClass = this.activity;
        final int DEFAULT_FLAG = DashboardActivity.DEFAULT_FLAG;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        mainClass.vibrateIfEnabled();
        final SettingsStore quickPreferences = mainClass.getPreferences();
        // Each apply() queues the write in the background, so the new values are in memory before
        // the pause screen opens.
        quickPreferences.getEditor().putBoolean("quick", true);
        quickPreferences.getEditor().apply();
        final SettingsStore themePreferences = mainClass.getPreferences();
        // The current value is read before writing, so its negation flips it: a stored true
        // becomes false.
        final boolean dark = !mainClass.getPreferences().isDark();
        themePreferences.getEditor().putBoolean("dark", dark);
        themePreferences.getEditor().apply();

        final Context context = mainClass.getApplicationContext();
        final Intent intent = new Intent(context, ThemeChangePauseActivity.class);
        // The pause screen appears without a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mainClass.startActivity(intent);
        // myLooper() returns null on a thread without a looper, and the check then throws. This
        // must therefore run on the UI thread, as click handlers do.
        Looper mainLooper = Looper.myLooper();

        Intrinsics.checkNotNull(mainLooper);
        (new Handler(mainLooper)).postDelayed(new DashboardRefreshRunnable(mainClass), 5L);
    }
}
