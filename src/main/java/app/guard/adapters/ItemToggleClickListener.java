package app.guard.adapters;

import android.view.View;

import ui.model.JunkItem;

/**
 * Expands or collapses a cleaner row by flipping its hidden flag and notifying the adapter of
 * one changed item.
 */
public final class ItemToggleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ToggleAdapter adapter = this.adapter;
        int position = this.position;
        item.setHidden(!item.isHidden());
        // Rebinds only the row at position, which must still be that item's index.
        adapter.notifyItemChanged(position);
    }

    public final JunkItem item;
    public final ToggleAdapter adapter;
    public final int position;

    public ItemToggleClickListener(JunkItem cleanerItem, ToggleAdapter toggleAdapter, int i) {
        this.item = cleanerItem;
        this.adapter = toggleAdapter;
        this.position = i;
    }
}
