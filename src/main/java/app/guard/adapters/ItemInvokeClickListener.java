/*
 * Handles a tap on a tool row by giving an optional 50 ms haptic pulse and then running the row
 * item's own onClick action. The adapter's preferences and vibrator are read at click time, not at
 * construction.
 */
package app.guard.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.guard.store.SettingsStore;
import kotlin.jvm.internal.Intrinsics;
import ui.model.ToolItem;

public final class ItemInvokeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ToolsAdapter adapter = holder;
        SettingsStore settingsStore = adapter.preferences;
        // If the preferences store is missing, the click fails with
        // UninitializedPropertyAccessException before any vibration or action runs.
        if (settingsStore != null) {
            if (settingsStore.isHapticEnabled()) {
                // API 26 and later take a VibrationEffect, where -1 asks for the default
                // amplitude. Older versions use the duration-only call.
                if (Build.VERSION.SDK_INT >= 26) {
                    Vibrator vibrator = adapter.vibrator;
                    if (vibrator != null) {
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
            // This runs whether or not haptics are on.
            item.getOnClick().invoke();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    public final ToolsAdapter holder;
    public final ToolItem item;

    public ItemInvokeClickListener(ToolsAdapter toolsAdapter, ToolItem clickItem) {
        this.holder = toolsAdapter;
        this.item = clickItem;
    }
}
