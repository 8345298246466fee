/*
 * Click handler for the log screen. On click it opens the system accessibility settings screen
 * with an intent started from the stored activity.
 */
package app.listener;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zalnezo.guard.activity.LogActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens accessibility settings
 */
public final class AccessibilitySettingsClickListener implements View.OnClickListener {
    public final LogActivity activity;

    public AccessibilitySettingsClickListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LogActivity activity = this.activity;
        final int DEFAULT_VALUE = LogActivity.DEFAULT_VALUE;

        // Throws a NullPointerException if the listener was built with a null activity, before any
        // intent is made.
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK launches the settings screen as a task of its own, outside the
        // log activity's back stack.
        accessibilityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(accessibilityIntent);
    }
}
