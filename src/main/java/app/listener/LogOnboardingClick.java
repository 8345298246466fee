/*
 * Opens the log onboarding screen from the indicator screen after a short vibration.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.IndicatorActivity;
import com.zalnezo.guard.activity.LogOnboardingActivity;

public final class LogOnboardingClick implements View.OnClickListener {
    public final IndicatorActivity activity;

    public LogOnboardingClick(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.vibrateShort();
        // The application context only names the target component; the launch itself goes through
        // the activity, so no new-task flag is needed.
        activity.startActivity(new Intent(activity.getApplicationContext(), LogOnboardingActivity.class));
    }
}
