/*
 * Dialog button handler that opens the system accessibility settings screen from the indicator
 * screen.
 */
package app.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalnezo.guard.activity.IndicatorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IndicatorAccessibilityClick implements DialogInterface.OnClickListener {

    public final IndicatorActivity activity;

    public IndicatorAccessibilityClick(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        Activity mainClass = this.activity;
        final int STATUS_REQUEST_NONE = IndicatorActivity.STATUS_REQUEST_NONE;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        // The public settings action string lets the system choose the settings screen to open.
        Intent settingsIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        settingsIntent.setFlags(268435456);
        mainClass.startActivity(settingsIntent);
    }
}
