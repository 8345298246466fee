package app.guard.adapters;

import android.widget.CompoundButton;

import c.t.c.Intrinsics;
import ui.model.CleanerItem;

/**
 * Keeps the item's checked flag in line with its checkbox and reports the new state.
 */
public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CleanerItem item = this.item;
        ToggleAdapter adapter = holder;
        Intrinsics.e(item, "$item");
        Intrinsics.e(adapter, "this$0");
        // Stored before the callback so the callback already sees the updated item.
        item.checked = isChecked;
        adapter.onToggle.invoke(isChecked);
    }

    public final CleanerItem item;
    public final ToggleAdapter holder;

    public ItemCheckedListener(CleanerItem cleanerItem, ToggleAdapter toggleAdapter) {
        this.item = cleanerItem;
        this.holder = toggleAdapter;
    }
}
