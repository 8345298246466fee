/*
 * Closes the uninstall screen on click by first calling the activity's vibrateIfEnabled and then
 * finishing the activity. The captured activity is null-checked at click time.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.UninstallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UninstallCloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        UninstallActivity activity = this.activity;
        int i = UninstallActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.vibrateIfEnabled();
        activity.finish();
    }

    public final UninstallActivity activity;

    public UninstallCloseClickListener(UninstallActivity uninstallActivity) {
        this.activity = uninstallActivity;
    }
}
