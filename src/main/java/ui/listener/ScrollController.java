package ui.listener;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Overscroll of a list, driven by its TouchListener and ScrollListener: a drag past either end
 * pulls the list along its axis (the offset), and a release springs it back. startOffset and
 * endOffset are the pull at the list's logical start and end.
 */
public class ScrollController {
    public final RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public final GestureDetectorCompat gestureDetector;
    public final ValueAnimator animation = new ValueAnimator();
    public int scrollOffset = 0;
    /**
     * Never below 1; computeThreshold keeps it at least 1.
     */
    public int threshold = 1;
    public double velocity = 0;
    public long lastEventTime = 0;
    public boolean firstScroll = true;
    public boolean settling = false;
    public boolean released = true;
    public boolean intercepting = true;
    // Pull in pixels: above zero past the top (or left) edge, below zero past the bottom (or right).
    private float offset = 0;

    public ScrollController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        animation.setInterpolator(new DecelerateInterpolator());
        // The values are set with setFloatValues, so the animated value is always a Float.
        animation.addUpdateListener(animator -> setOffset((Float) animator.getAnimatedValue()));
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
                float distance = isVertical() ? distanceY : distanceX;
                // A zero distance is checked as the end direction, and it moves nothing either
                // way.
                int direction = distance > 0 ? 1 : -1;
                boolean canScroll = isVertical() ? recyclerView.canScrollVertically(direction) : recyclerView.canScrollHorizontally(direction);
                // Only a list that cannot scroll further that way, or one already pulled, is pulled;
                // a pull never crosses from one end to the other.
                if (offset != 0 || !canScroll) {
                    float next = offset - distance;
                    // Example: an offset of 30 and a distance of 50 give a next value of −20,
                    // which is held at 0. The pull stops at the edge, and the next event can
                    // scroll the list normally.
                    setOffset(offset > 0 ? Math.max(0, next) : offset < 0 ? Math.min(0, next) : next);
                }
                return true;
            }
        });
    }

    public boolean isVertical() {
        // A list without a layout manager is treated as vertical.
        return layoutManager == null || layoutManager.getOrientation() == RecyclerView.VERTICAL;
    }

    // The list's own scroll position is tracked while it is not pulled.
    public boolean isTrackingOffset() {
        return offset == 0;
    }

    public int startOffset() {
        // In a reversed layout the sign flips. An offset of −12 is then a pull of 12 at the
        // logical start.
        return Math.round(Math.max(0, isReversed() ? -offset : offset));
    }

    public int endOffset() {
        return Math.round(Math.max(0, isReversed() ? offset : -offset));
    }

    // The most pull a moving list keeps: a quarter of its size along the axis.
    public int computeThreshold(double velocity, int startOffset, int endOffset) {
        // Example: a list 800 px high gets 200. A list under 4 px gets 1.
        return Math.max(1, (isVertical() ? recyclerView.getHeight() : recyclerView.getWidth()) / 4);
    }

    public void handleBelowThreshold(double velocity, int startOffset) {
        springBack();
    }

    // A pull past the threshold is cut to it before it springs back.
    public void handleAboveThreshold(int startOffset, int endOffset) {
        // Example: with a threshold of 200, an offset of −350 becomes −200 before springing back.
        setOffset(Math.max(-threshold, Math.min(threshold, offset)));
        springBack();
    }

    /**
     * The end of a touch resets the gesture state. It springs back only when the list is actually
     * pulled.
     */
    public static void handleRelease(ScrollController owner) {
        owner.released = true;
        owner.firstScroll = true;
        if (owner.offset != 0) {
            owner.springBack();
        }
    }

    private void springBack() {
        settling = true;
        animation.setFloatValues(offset, 0f);
        animation.setDuration(300);
        animation.start();
    }

    private boolean isReversed() {
        return layoutManager != null && layoutManager.getReverseLayout();
    }

    /**
     * Translation moves the whole view, not its content, so the list's scroll position is
     * unaffected.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        if (isVertical()) {
            recyclerView.setTranslationY(offset);
        } else {
            recyclerView.setTranslationX(offset);
        }
    }
}
