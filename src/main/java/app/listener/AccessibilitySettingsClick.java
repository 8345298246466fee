/*
 * Click handler on the indicator screen that takes the user to the system Accessibility settings
 * page.
 */
package app.listener;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zalnezo.guard.activity.IndicatorActivity;

public final class AccessibilitySettingsClick implements View.OnClickListener {
    public final IndicatorActivity activity;

    public AccessibilitySettingsClick(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // NEW_TASK lets the settings page open in a task of its own instead of on top of this
        // app's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
