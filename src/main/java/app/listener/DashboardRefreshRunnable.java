package app.listener;

import androidx.appcompat.app.AppCompatDelegate;

import com.zalnezo.guard.activity.DashboardActivity;

/**
 * Applies the stored dark setting: 2 is night mode on, 1 is off.
 */
public final class DashboardRefreshRunnable implements Runnable {
  public final DashboardActivity activity;

  @Override
  public final void run() {
    AppCompatDelegate.setDefaultNightMode(this.activity.getPreferences().isDark() ? 2 : 1);
  }

  public DashboardRefreshRunnable(DashboardActivity activity) {
    this.activity = activity;
  }
}
