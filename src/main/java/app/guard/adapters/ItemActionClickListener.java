package app.guard.adapters;

import android.view.View;

import ui.model.PermissionItem;

/**
 * Runs the adapter's item action (onTouchItem) for the clicked permission item.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppPermissionAdapter adapter = fragment;
        int position = this.position;
        // The action gets the position captured at bind time, which may be stale if the list has
        // changed.
        adapter.getOnTouchItem().invoke(position);
    }

    public final AppPermissionAdapter fragment;
    public final int position;
    public final PermissionItem item;

    public ItemActionClickListener(AppPermissionAdapter appPermissionAdapter, int i, PermissionItem appPermissionItem) {
        this.fragment = appPermissionAdapter;
        this.position = i;
        this.item = appPermissionItem;
    }
}
