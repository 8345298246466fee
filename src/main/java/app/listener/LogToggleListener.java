/*
 * Listener for the log switch. On each change it stores the new checked state under the "log" key
 * of the activity's settings store. It then broadcasts a "log_toggle" intent so other receivers
 * can react.
 */
package app.listener;

import android.content.Intent;
import android.widget.CompoundButton;

import com.zalnezo.guard.activity.LogActivity;

import app.guard.store.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Saves the log toggle state and broadcasts the change
 */
public final class LogToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LogActivity activity;

    public LogToggleListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean state) {
        LogActivity activity = this.activity;
        final int DEFAULT_VALUE = LogActivity.DEFAULT_VALUE;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        // update log preference
        SettingsStore preferences = activity.settingsStore();
        preferences.getEditor().putBoolean("log", state);
        // apply is called after putBoolean; a put without apply would leave the value unsaved.
        preferences.getEditor().apply();

        // notify receivers of the toggle
        activity.sendBroadcast(new Intent("log_toggle"));
    }
}
