// Stand-in for the overscroll-bouncy library (no registry serves it): a RecyclerView that the
// layouts can name; it scrolls as a plain RecyclerView.
package com.chauthai.overscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBouncy extends RecyclerView {
    public RecyclerViewBouncy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
