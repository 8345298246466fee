/*
 * Shares the app's share_message text as plain text through Android's send intent.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.DashboardActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

public final class ShareAppClick implements View.OnClickListener {
    public final DashboardActivity activity;

    public ShareAppClick(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String shareBody = activity.getString(R.string.share_message);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The text/plain type limits the targets to apps that accept plain text sends.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Wrapping in a chooser makes the system show the app picker titled with dashboard_share
        // each time, instead of reusing a remembered default app.
        activity.startActivity(
                Intent.createChooser(
                        shareIntent,
                        activity.getString(R.string.dashboard_share)
                )
        );
    }
}
