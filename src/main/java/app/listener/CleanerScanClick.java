package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.CleanerActivity;

/**
 * Back touch area of the cleaner screen: vibrates, then leaves it like system back.
 */
public final class CleanerScanClick implements View.OnClickListener {
    public final CleanerActivity activity;

    public CleanerScanClick(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.vibrate();
        // The scan is started by the activity itself; this touch only goes back.
        activity.onBackPressed();
    }
}
