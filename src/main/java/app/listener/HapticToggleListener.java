/*
 * Saves the dashboard's haptic switch: every checked-state change writes the new value under the
 * "haptic" key of the activity's settings store and applies it.
 */
package app.listener;

import android.widget.CompoundButton;

import app.guard.store.SettingsStore;
import com.zalnezo.guard.activity.DashboardActivity;

public final class HapticToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DashboardActivity activity;

    public HapticToggleListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsStore preferences = activity.getPreferences();
        preferences.getEditor().putBoolean("haptic", isChecked);
        preferences.getEditor().apply();
    }
}
