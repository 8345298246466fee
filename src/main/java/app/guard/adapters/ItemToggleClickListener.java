package app.guard.adapters;

import android.view.View;

import c.t.c.Intrinsics;
import ui.model.CleanerItem;

/**
 * Expands or collapses a cleaner row by flipping its expanded flag and notifying the adapter of
 * one changed item.
 */
public final class ItemToggleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CleanerItem item = this.item;
        ToggleAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.e(item, "$item");
        Intrinsics.e(adapter, "this$0");
        item.expanded = !item.expanded;
        // Rebinds only the row at position, which must still be that item's index.
        adapter.a_4.d(position, 1, null);
    }

    public final CleanerItem item;
    public final ToggleAdapter adapter;
    public final int position;

    public ItemToggleClickListener(CleanerItem cleanerItem, ToggleAdapter toggleAdapter, int i) {
        this.item = cleanerItem;
        this.adapter = toggleAdapter;
        this.position = i;
    }
}
