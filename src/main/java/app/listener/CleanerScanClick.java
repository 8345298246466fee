package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.CleanerActivity;

/**
 * Starts the cleaner scan after hiding the header.
 */
public final class CleanerScanClick implements View.OnClickListener {
    public final CleanerActivity activity;

    public CleanerScanClick(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideHeader();
        // Runs the activity's stored scan job.
        activity.scanJob.execute();
    }
}
