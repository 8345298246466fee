/*
 * Dialog button listener for the dashboard that does nothing, so pressing the button only closes
 * the dialog.
 */
package app.listener;

import android.content.DialogInterface;

import com.zalnezo.guard.activity.DashboardActivity;

public final class DashboardNoOpClick implements DialogInterface.OnClickListener {

    /**
     * One shared instance serves every dialog, since the listener holds no state.
     */
    public static final DashboardNoOpClick instance = new DashboardNoOpClick();

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        final int DEFAULT_FLAG = DashboardActivity.DEFAULT_FLAG;
    }
}
