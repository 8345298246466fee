package app.guard.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.guard.store.SettingsStore;
import c.t.c.Intrinsics;
import ui.model.ClickItem;

/**
 * Runs the tool item's action, after a 50 ms vibration when haptics are enabled.
 */
public final class ItemInvokeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ToolsAdapter adapter = holder;
        ClickItem item = this.item;
        Intrinsics.e(adapter, "this$0");
        Intrinsics.e(item, "$item");
        SettingsStore settingsStore = adapter.sharedPreferenceManager;
        if (settingsStore != null) {
            if (settingsStore.isHapticEnabled()) {
                // VibrationEffect needs API 26; older devices use the plain duration call.
                if (Build.VERSION.SDK_INT >= 26) {
                    Vibrator vibrator = adapter.vibrator;
                    if (vibrator != null) {
                        vibrator.vibrate(VibrationEffect.createOneShot(50L, -1));
                    } else {
                        Intrinsics.l("vibrator");
                        throw null;
                    }
                } else {
                    Vibrator vibrator2 = adapter.vibrator;
                    if (vibrator2 == null) {
                        Intrinsics.l("vibrator");
                        throw null;
                    }
                    vibrator2.vibrate(50L);
                }
            }
            // The action runs only once the vibration step has finished without throwing.
            item.action.invoke();
            return;
        }
        // Without the settings store the action never runs.
        Intrinsics.l("sharedPreferenceManager");
        throw null;
    }

    public final ToolsAdapter holder;
    public final ClickItem item;

    public ItemInvokeClickListener(ToolsAdapter toolsAdapter, ClickItem clickItem) {
        this.holder = toolsAdapter;
        this.item = clickItem;
    }
}
