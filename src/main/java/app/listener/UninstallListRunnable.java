/*
 * Switches the uninstall screen from its progress indicator to the app list. It sizes the list's
 * view cache, attaches the adapter, hides the progress view and shows the list. Each step reads
 * the activity's binding again. An unset binding or adapter ends the run with
 * UninitializedPropertyAccessException naming that property.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.UninstallActivity;
import com.chauthai.overscroll.RecyclerViewBouncy;

import app.guard.adapters.UninstallAdapter;
import app.ui.binding.ScannerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class UninstallListRunnable implements Runnable {
    @Override
    public final void run() {
        UninstallActivity activity = this.activity;
        ScannerBinding binding = activity.binding;
        if (binding != null) {
            // Sizing the cache to the item count lets RecyclerView keep an off-screen row view for
            // every app, so scrolling back reuses them instead of binding again. With 40 apps, up
            // to 40 rows stay cached.
            binding.recycler.setItemViewCacheSize(activity.appItems.size());
            ScannerBinding scannerBinding = activity.binding;
            if (scannerBinding != null) {
                RecyclerViewBouncy recyclerViewBouncy = scannerBinding.recycler;
                // The adapter must be built before this runs. If getAdapter returns null, the run
                // fails here, after the cache size has already been changed.
                UninstallAdapter uninstallAdapter = activity.getAdapter();
                if (uninstallAdapter != null) {
                    recyclerViewBouncy.setAdapter(uninstallAdapter);
                    ScannerBinding scannerBinding2 = activity.binding;
                    if (scannerBinding2 != null) {
                        // The list is shown only after its
                        // adapter is set.
                        scannerBinding2.progress.setVisibility(View.GONE);
                        ScannerBinding scannerBinding3 = activity.binding;
                        if (scannerBinding3 != null) {
                            scannerBinding3.recycler.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final UninstallActivity activity;

    public UninstallListRunnable(UninstallActivity uninstallActivity) {
        this.activity = uninstallActivity;
    }
}
