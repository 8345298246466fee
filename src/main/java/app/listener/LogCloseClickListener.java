/*
 * Close button handler for the log screen. It calls the activity's vibrateIfEnabled and then
 * finishes the activity, in that order.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.LogActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the log activity when clicked
 */
public final class LogCloseClickListener implements View.OnClickListener {
    public final LogActivity activity;

    public LogCloseClickListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LogActivity activity = this.activity;
        final int DEFAULT_VALUE = LogActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.vibrateIfEnabled();
        activity.finish();
    }
}
