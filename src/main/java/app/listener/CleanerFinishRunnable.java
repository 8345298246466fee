/*
 * Finishes the cleaner activity when run. The activity is captured at construction and checked for
 * null only at run time.
 */
package app.listener;

import com.zalnezo.guard.activity.CleanerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CleanerFinishRunnable implements Runnable {
    @Override
    public final void run() {
        CleanerActivity activity = cleaner;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    public final CleanerActivity cleaner;

    public CleanerFinishRunnable(CleanerActivity cleanerActivity) {
        this.cleaner = cleanerActivity;
    }
}
