package app.listener;

import com.zalnezo.guard.activity.CleanerActivity;

import c.t.c.Intrinsics;

/**
 * Posted task that closes the cleaner screen when it runs.
 */
public final class CleanerFinishRunnable implements Runnable {
    @Override
    public final void run() {
        CleanerActivity activity = cleaner;
        int i = CleanerActivity.FLAG;
        // Fails fast if the captured activity reference is null.
        Intrinsics.e(activity, "this$0");
        activity.finish();
    }

    public final CleanerActivity cleaner;

    public CleanerFinishRunnable(CleanerActivity cleanerActivity) {
        this.cleaner = cleanerActivity;
    }
}
