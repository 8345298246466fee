/*
 * Starts uninstalling the packages picked on the uninstall screen: it shows the progress view,
 * hides the list, gives each package a request code and asks the activity to run the first
 * uninstall.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.UninstallActivity;

public final class UninstallSelectedClick implements View.OnClickListener {
    public final UninstallActivity activity;

    public UninstallSelectedClick(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.vibrateIfEnabled();
        // With nothing selected, a click only vibrates.
        if (!activity.packagesToUninstall.isEmpty()) {
            activity.binding.progress.setVisibility(View.VISIBLE);
            activity.binding.recycler.setVisibility(View.GONE);
            if (activity.packagesToUninstall.size() > 0) {
                // one request code per package, starting at 100
                int size = activity.packagesToUninstall.size();
                for (int index = 0; index < size; index++) {
                    // Three packages, for example, add the codes 100, 101 and 102 in list order.
                    activity.uninstallListID.add(100 + index);
                }
                // The index is reset before uninstallNext so that the sequence starts at the first
                // package.
                activity.setUninstallIndex(0);
                activity.uninstallNext();
            }
        }
    }
}
