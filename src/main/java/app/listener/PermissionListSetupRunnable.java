/*
 * Deferred task that completes the permission list screen. It hides the progress view, gives the
 * list a vertical linear layout manager, and attaches the activity's permission adapter. It then
 * connects the search toggle, the search key handling and the close button. The activity's binding
 * and permissionAdapter must both be set before it runs.
 */
package app.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnezo.guard.activity.AppPermissionList;

import app.guard.adapters.AppPermissionAdapter;
import app.ui.binding.MainLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets up the permission list, its layout manager & button listeners
 */
public final class PermissionListSetupRunnable implements Runnable {
    public final AppPermissionList activity;

    public PermissionListSetupRunnable(AppPermissionList activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppPermissionList activity = this.activity;


        Intrinsics.checkNotNullParameter(activity, "this$0");

        MainLayoutBinding binding = activity.binding;

        // A null binding throws UninitializedPropertyAccessException here, before any view is
        // touched.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding.progress.setVisibility(View.GONE);
        binding.list.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));

        RecyclerView recyclerView = binding.list;

        AppPermissionAdapter permissionAdapter = activity.permissionAdapter;

        // A null adapter throws at this point, after the progress view is already hidden and the
        // layout manager already set.
        if (permissionAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        recyclerView.setAdapter(permissionAdapter);
        // The bottom image toggles search, and key events in the input field go to the search key
        // listener; both listeners hold the same activity.
        binding.bottomImage.setOnClickListener(new AppSearchToggleListener(activity));
        binding.input.setOnKeyListener(new AppSearchKeyListener(activity));

        // The top image closes the list through PermissionListCloseClickListener.
        binding.topImage.setOnClickListener(new PermissionListCloseClickListener(activity));
    }
}
