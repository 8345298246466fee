/*
 * Dashboard click handler that vibrates if enabled, then shows the scan-incomplete message from
 * resources in a snackbar.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.DashboardActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardSafeScanIncompleteClick implements View.OnClickListener {

    public final DashboardActivity activity;

    public DashboardSafeScanIncompleteClick(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View view) {
        DashboardActivity mainClass = this.activity;
        final int DEFAULT_FLAG = DashboardActivity.DEFAULT_FLAG;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        mainClass.vibrateIfEnabled();
        final String message = mainClass.getString(R.string.dashboard_scan_incomplete);
        // The Kotlin null check throws if the resource lookup returns null, before the message
        // reaches showSnackbar.
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dashboard_scan_incomplete)");
        mainClass.showSnackbar(message, true);
    }
}
