/*
 * Wraps the night-mode switch in a runnable so it can be posted and run later. The dark setting is
 * read when run() executes, not when the runnable is built.
 */
package app.listener;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalnezo.guard.activity.DashboardActivity;

/**
 * Applies the stored dark setting as the default night mode.
 */
public final class DashboardRefreshRunnable implements Runnable {
  public final DashboardActivity activity;

  @Override
  public final void run() {
    AppCompatDelegate.setDefaultNightMode(this.activity.getPreferences().isDark() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
  }

  public DashboardRefreshRunnable(DashboardActivity activity) {
    this.activity = activity;
  }
}
