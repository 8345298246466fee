package ui.listener;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tracks scroll offset and velocity for the owner and decides, per event, whether to settle or
 * keep scrolling against the owner's threshold.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final ScrollController owner;
    public boolean scrolling = false;

    public ScrollListener(final ScrollController owner){
        this.owner = owner;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        ScrollController owner = this.owner;
        // Uses the delta along the owner's axis, with the sign flipped when the layout is reversed,
        // so positive always means the same logical direction.
        int delta = (owner.isVertical() ? dy : dx) * (owner.layoutManager.getReverseLayout() ? -1 : 1);
        if (owner.isTrackingOffset()) {
            // Clamped at zero, so the tracked offset never goes negative.
            owner.scrollOffset = Math.max(0, owner.scrollOffset + delta);
        }
        // Check scroll state
        int newState = recyclerView.getScrollState();
        // Received a scroll event and we're in the idle state, meaning that this is a programmatic scroll
        boolean programmaticScrollStarting = newState == 0 && delta != 0;
        // The user is dragging the list
        boolean isScrolling = newState == 1;
        // Update velocity with the distance and dt
        long timeNow = SystemClock.elapsedRealtime();

        // Raw delta along the axis, without the flip, used for the velocity figure.
        int distance = owner.isVertical() ? dy : dx;

        // On the first scroll event the remaining offset in the scroll direction is taken as the distance
        if (owner.firstScroll) {
            owner.firstScroll = false;
            int val = distance * (owner.layoutManager.getReverseLayout() ? -1 : 1);
            if (val > 0)
                distance = owner.endOffset();
            else if (val < 0)
                distance = owner.startOffset();
            if (owner.layoutManager.getReverseLayout())
                distance *= -1;
        }
        // Pixels per millisecond since the last event. If two events share the same millisecond
        // the divisor is zero and the double comes out infinite or NaN.
        owner.velocity = (double) distance / (timeNow - owner.lastEventTime);
        owner.lastEventTime = timeNow;
        // Only user drags and programmatic scrolls starting from idle skip this block; settling
        // and flinging states pass through.
        if (!isScrolling && !programmaticScrollStarting) {
            int topPosition = owner.endOffset();
            int bottomPosition = owner.startOffset();
            boolean scrollingTowardsEnd = (delta > 0 && topPosition > 0) || (delta < 0 && bottomPosition > 0);
            if (owner.settling && scrollingTowardsEnd) {
                scrolling = true;
                owner.settling = false;
                owner.animation.cancel();
                owner.threshold = owner.computeThreshold(owner.velocity, bottomPosition, topPosition);
            }
            // With no offset left at either end, all state is reset and the threshold goes back to
            // 1.
            if (topPosition == 0 && bottomPosition == 0) {
                scrolling = false;
                owner.settling = false;
                owner.animation.cancel();
                owner.threshold = 1;
            } else if (!owner.settling) {
                if (!scrolling) {
                    // Cache the threshold
                    owner.threshold = owner.computeThreshold(owner.velocity, bottomPosition, topPosition);
                    scrolling = true;
                    if (bottomPosition < owner.threshold && topPosition < owner.threshold) {
                        owner.handleBelowThreshold(owner.velocity, bottomPosition);
                    } else {
                        owner.handleAboveThreshold(bottomPosition, topPosition);
                    }
                } else {
                    if (bottomPosition < owner.threshold && topPosition < owner.threshold) {
                        // Both offsets are below the cached threshold, do nothing
                    } else {
                        owner.handleAboveThreshold(bottomPosition, topPosition);
                    }
                }
            }
        }
    }
}
