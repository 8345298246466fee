/*
 * Handles the drawer item that flips the stored show-system-apps setting and rescans. It always
 * vibrates if enabled and closes the drawer first. When no scan is running, it writes the inverted
 * flag under "system", copies it into the activity's showSystemApps, updates the status label and
 * starts a new scan. During a scan it changes nothing and shows a snackbar instead.
 */
package app.listener;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.guard.store.SettingsStore;
import app.ui.binding.ActivityDashboardBinding;

import com.zalnezo.guard.activity.DashboardActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardDrawerListener implements View.OnClickListener {
  public final DashboardActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.vibrateIfEnabled();
    ActivityDashboardBinding dashboardBinding2 = this.activity.binding;
    if (dashboardBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    DrawerLayout drawerLayout = dashboardBinding2.drawerLayout;
    // Closes the drawer on the leading edge; with no drawer there this throws
    // IllegalArgumentException. The drawer closes before the rescan begins.
    drawerLayout.closeDrawer(GravityCompat.START, true);
    // The setting only changes between scans; a click during a scan leaves both the stored flag
    // and showSystemApps as they were.
    if (!this.activity.scanning) {
      SettingsStore preferences = this.activity.getPreferences();
      boolean z = false;
      // z is the inverse of the current value, so each click flips it: false becomes true and true
      // becomes false.
      if (!this.activity.getPreferences().isSystemAppsShown()) {
        z = true;
      }
      preferences.getEditor().putBoolean("system", z);
      preferences.getEditor().apply();
      // The field and the label below read the setting back after apply() instead of reusing z.
      this.activity.showSystemApps = this.activity.getPreferences().isSystemAppsShown();
      ActivityDashboardBinding binding3 = this.activity.binding;
      if (binding3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // The enabled or disabled word is formatted into the system-app template.
      binding3.txSystemStatus.setText(this.activity.getString(R.string.dashboard_system_app, this.activity.getString(this.activity.getPreferences().isSystemAppsShown() ? R.string.enabled : R.string.disabled)));
      this.activity.startScan(true, false);
    } else {
      String str = this.activity.getString(R.string.dashboard_scan_incomplete);
      // Throws if getString returned null, naming the expression in the error.
      Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.dashboard_scan_incomplete)");
      this.activity.showSnackbar(str, true);
    }
  }

  public DashboardDrawerListener(DashboardActivity activity) {
    this.activity = activity;
  }
}
