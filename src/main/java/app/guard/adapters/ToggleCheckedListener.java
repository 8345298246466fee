package app.guard.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.CompoundButton;

import c.t.c.Intrinsics;
import ui.model.ToggleItem;

/**
 * Vibrates on every toggle, without checking the haptic setting, then reports the new state with
 * the item's key.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UninstallAdapter adapter = holder;
        ToggleItem item = this.item;
        Intrinsics.e(adapter, "this$0");
        Intrinsics.e(item, "$item");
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
        // The key tells the callback which toggle changed; it runs only if the vibrator is set.
        adapter.onToggle.invoke(isChecked, item.key);
    }

    public final UninstallAdapter holder;
    public final ToggleItem item;

    public ToggleCheckedListener(UninstallAdapter uninstallAdapter, ToggleItem toggleItem) {
        this.holder = uninstallAdapter;
        this.item = toggleItem;
    }
}
