package app.guard.adapters;

import android.view.View;

import c.t.c.Intrinsics;
import l.a.i0;
import ui.model.AppPermissionItem;

/**
 * Starts ItemActionJob for the clicked permission item without waiting for it to finish.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppPermissionAdapter adapter = fragment;
        int position = this.position;
        AppPermissionItem item = this.item;
        Intrinsics.e(adapter, "this$0");
        Intrinsics.e(item, "$item");
        // The job gets the position captured at bind time, which may be stale if the list has
        // changed.
        c.a.a.a.z0.l.k1.c_2.G(i0.n, null, null, new ItemActionJob(adapter, position, item, null), 3, null);
    }

    public final AppPermissionAdapter fragment;
    public final int position;
    public final AppPermissionItem item;

    public ItemActionClickListener(AppPermissionAdapter appPermissionAdapter, int i, AppPermissionItem appPermissionItem) {
        this.fragment = appPermissionAdapter;
        this.position = i;
        this.item = appPermissionItem;
    }
}
