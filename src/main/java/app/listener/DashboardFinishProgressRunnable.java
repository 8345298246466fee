/*
 * Deferred task that, when run, calls the dashboard's animateProgressThenFinish with the boolean
 * captured at construction. Keeping the flag in a final field lets a caller post the task to run
 * later with the value it had when posted.
 */
package app.listener;

import com.zalnezo.guard.activity.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the stored flag to the dashboard's progress animation
 */
public final class DashboardFinishProgressRunnable implements Runnable {
    public final DashboardActivity activity;

    public final boolean enabled;

    public DashboardFinishProgressRunnable(DashboardActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        DashboardActivity activity = this.activity;
        final boolean enabled = this.enabled;

        final int DEFAULT_FLAG = DashboardActivity.DEFAULT_FLAG;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.animateProgressThenFinish(enabled);
    }
}
