/*
 * Dialog button handler that closes the privacy policy activity and removes its task, so the task
 * no longer appears in recent apps.
 */
package app.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalnezo.guard.activity.PrivacyPolicyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyDismissClick implements DialogInterface.OnClickListener {

    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyDismissClick(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        Activity mainClass = this.activity;
        final int NO_OFFSET = PrivacyPolicyActivity.NO_OFFSET;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        // Unlike finish(), this ends the whole task this activity belongs to, not just this
        // screen.
        mainClass.finishAndRemoveTask();
    }
}
