/*
 * Task that sets the dashboard status text to the scan-again prompt; because it touches a view, it
 * has to run on the main thread.
 */
package app.listener;

import com.zalnezo.guard.activity.DashboardActivity;

public final class ScanAgainHintRunnable implements Runnable {
    public final DashboardActivity activity;

    public ScanAgainHintRunnable(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.txDashboardStatus.setText("Tap the circle above to scan again!");
    }
}
