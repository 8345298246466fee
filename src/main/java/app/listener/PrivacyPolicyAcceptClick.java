/*
 * Records that the privacy policy was accepted and moves on to the dashboard. The flag is written
 * as true under "privacy_policy" in the settings store held by themeSettings. Then
 * DashboardActivity starts with the extra first_time set to true.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.guard.store.SettingsStore;
import com.zalnezo.guard.activity.DashboardActivity;
import com.zalnezo.guard.activity.PrivacyPolicyActivity;

public final class PrivacyPolicyAcceptClick implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyAcceptClick(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // getValue returns an untyped value here, hence the cast to SettingsStore.
        SettingsStore settings = (SettingsStore) activity.themeSettings.getValue();
        settings.getEditor().putBoolean("privacy_policy", true);
        settings.getEditor().apply();

        Intent intent = new Intent(activity.getApplicationContext(), DashboardActivity.class);
        intent.putExtra("first_time", true);
        activity.startActivity(intent);
    }
}
