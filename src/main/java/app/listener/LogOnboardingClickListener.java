/*
 * Click handler on the log screen. It calls vibrateIfEnabled, then opens the log onboarding screen
 * with an explicit intent built from the application context. It uses plain startActivity, not
 * startActivityForResult, so the log screen gets no reply when onboarding closes.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.LogActivity;
import com.zalnezo.guard.activity.LogOnboardingActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Open onboarding activity when clicked
 */
public final class LogOnboardingClickListener implements View.OnClickListener {
    public final LogActivity activity;

    public LogOnboardingClickListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LogActivity activity = this.activity;
        final int DEFAULT_VALUE = LogActivity.DEFAULT_VALUE;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.vibrateIfEnabled();
        activity.startActivity(new Intent(activity.getApplicationContext(), LogOnboardingActivity.class));
    }
}
