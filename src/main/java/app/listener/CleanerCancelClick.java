/*
 * Dialog button listener that closes the cleaner screen; the dialog and button index are ignored,
 * so whichever button carries it simply finishes the activity.
 */
package app.listener;

import android.content.DialogInterface;

import com.zalnezo.guard.activity.CleanerActivity;

public final class CleanerCancelClick implements DialogInterface.OnClickListener {
    public final CleanerActivity activity;

    public CleanerCancelClick(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
