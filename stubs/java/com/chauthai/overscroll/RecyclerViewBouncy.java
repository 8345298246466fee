// Stand-in for the overscroll-bouncy library (no registry serves it): a RecyclerView that the
// layouts can name; it registers the app's own overscroll listeners (ui.listener) on a
// ScrollController, so a drag past either end pulls the list and a release springs it back.
package com.chauthai.overscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.listener.ScrollController;
import ui.listener.ScrollListener;
import ui.listener.TouchListener;

public class RecyclerViewBouncy extends RecyclerView {
    private final ScrollController controller;

    public RecyclerViewBouncy(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bounce takes the place of the edge glow.
        setOverScrollMode(OVER_SCROLL_NEVER);
        controller = new ScrollController(this);
        addOnItemTouchListener(new TouchListener(controller));
        addOnScrollListener(new ScrollListener(controller));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // RecyclerView's own constructor may set one before the controller exists.
        if (controller != null) {
            controller.layoutManager = layout instanceof LinearLayoutManager ? (LinearLayoutManager) layout : null;
        }
    }
}
