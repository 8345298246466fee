/*
 * Dialog button listener for the indicator screen that does nothing, so the button only closes its
 * dialog.
 */
package app.listener;

import android.content.DialogInterface;

import com.zalnezo.guard.activity.IndicatorActivity;

public final class IndicatorDialogNoOpClick implements DialogInterface.OnClickListener {

    /**
     * A single shared instance is enough because the listener holds no state.
     */
    public static final IndicatorDialogNoOpClick instance = new IndicatorDialogNoOpClick();

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        final int STATUS_REQUEST_NONE = IndicatorActivity.STATUS_REQUEST_NONE;
    }
}
