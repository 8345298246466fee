/*
 * Dialog button listener for the privacy policy screen that does nothing, so the button only
 * closes the dialog.
 */
package app.listener;

import android.content.DialogInterface;

import com.zalnezo.guard.activity.PrivacyPolicyActivity;

public final class PrivacyPolicyNoOpClick implements DialogInterface.OnClickListener {

    /**
     * One shared instance serves every use, since the listener holds no state.
     */
    public static final PrivacyPolicyNoOpClick instance = new PrivacyPolicyNoOpClick();

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        final int NO_OFFSET = PrivacyPolicyActivity.NO_OFFSET;
    }
}
