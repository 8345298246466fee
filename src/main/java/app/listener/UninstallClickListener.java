/*
 * On a click in the app info screen, this vibrates if that is enabled and asks the system to
 * uninstall the package given at construction. The outcome comes back to the activity as a result.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalnezo.guard.activity.AppInfoActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uninstall package
 */
public final class UninstallClickListener implements View.OnClickListener {
    public final AppInfoActivity activity;

    public final String packageName;

    public UninstallClickListener(AppInfoActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        AppInfoActivity activity = this.activity;
        String packageName = this.packageName;

        int DEFAULT_STATUS = AppInfoActivity.DEFAULT_STATUS;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(packageName, "$packageName");

        activity.vibrateIfEnabled();

        // launch uninstall activity
        Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        // The package: scheme URI names the package to remove, for example
        // package:com.example.app.
        uninstallIntent.setData(Uri.parse("package:" + packageName));
        // EXTRA_RETURN_RESULT asks the uninstaller to report success or failure back to the
        // caller.
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        // The outcome is delivered to the activity's onActivityResult under request code 1001.
        activity.startActivityForResult(uninstallIntent, 1001);
    }
}
