/*
 * Keeps a cleaner row's checked flag in step with its checkbox and forwards each change to the
 * adapter's onCheckboxChanged callback.
 */
package app.guard.adapters;

import android.widget.CompoundButton;

import ui.model.JunkItem;

public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ToggleAdapter adapter = holder;
        // The item is updated first, so the callback already sees the new state.
        item.setChecked(isChecked);
        adapter.getOnCheckboxChanged().invoke(isChecked);
    }

    public final JunkItem item;
    public final ToggleAdapter holder;

    public ItemCheckedListener(JunkItem cleanerItem, ToggleAdapter toggleAdapter) {
        this.item = cleanerItem;
        this.holder = toggleAdapter;
    }
}
