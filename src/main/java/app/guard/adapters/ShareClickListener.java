/*
 * Opens a library entry's link in whatever app handles it, after an optional 50 ms vibration. The
 * adapter's helper, vibrator and context are read at click time. The helper must be set on every
 * click, and the vibrator only when haptics are enabled.
 */
package app.guard.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.guard.store.SettingsStore;
import kotlin.jvm.internal.Intrinsics;
import ui.model.LibraryItem;

public final class ShareClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        LibraryAdapter adapter = fragment;
        SettingsStore settingsStore = adapter.helper;
        // Without the settings helper the click fails with UninitializedPropertyAccessException,
        // and nothing opens.
        if (settingsStore != null) {
            if (settingsStore.isHapticEnabled()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Vibrator vibrator = adapter.vibrator;
                    if (vibrator != null) {
                        // -1 asks for the device's default amplitude.
                        vibrator.vibrate(VibrationEffect.createOneShot(50L, -1));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("vibrator");
                        throw null;
                    }
                } else {
                    Vibrator vibrator2 = adapter.vibrator;
                    if (vibrator2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vibrator");
                        throw null;
                    }
                    vibrator2.vibrate(50L);
                }
            }
            // ACTION_VIEW with the parsed link lets the system pick the app that handles it. If no
            // app can handle the URI, startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
            Context context = adapter.context;
            // A missing context fails here, after the vibration has already run.
            if (context != null) {
                context.startActivity(intent);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("helper");
            throw null;
        }
    }

    public final LibraryAdapter fragment;
    public final LibraryItem item;

    public ShareClickListener(LibraryAdapter libraryAdapter, LibraryItem libraryInfo) {
        this.fragment = libraryAdapter;
        this.item = libraryInfo;
    }
}
