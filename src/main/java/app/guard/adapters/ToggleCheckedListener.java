/*
 * On every checked change of an uninstall row, this vibrates for 50 ms and then reports the new
 * state and the row's package name to the adapter's onClick callback. The vibration is not gated
 * by any settings check here.
 */
package app.guard.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;
import ui.model.UninstallItem;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UninstallAdapter adapter = holder;
        // API 26 and later use a one-shot effect at default amplitude (-1), and older versions use
        // the duration-only call.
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
        // The callback gets isChecked first, then the package name.
        adapter.getOnClick().invoke(isChecked, item.getPackageName());
    }

    public final UninstallAdapter holder;
    public final UninstallItem item;

    public ToggleCheckedListener(UninstallAdapter uninstallAdapter, UninstallItem toggleItem) {
        this.holder = uninstallAdapter;
        this.item = toggleItem;
    }
}
