/*
 * Feeds touch events on a RecyclerView to a ScrollController, sharing state through the owner's
 * fields. A down event cancels the owner's animation and settling and stops the list's scroll; up
 * and cancel call ScrollController.handleRelease. Both callbacks set owner.intercepting and then
 * pass the event to the owner's gesture detector.
 */
package ui.listener;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final ScrollController owner;

    public TouchListener(ScrollController owner){
        this.owner = owner;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ScrollListener divides distance by the time since lastEventTime, so resetting it
                // here starts the next velocity interval at the touch.
                owner.lastEventTime = SystemClock.elapsedRealtime();
                owner.released = false;
                owner.animation.cancel();
                owner.settling = false;
                recyclerView.stopScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ScrollController.handleRelease(owner);
                break;
        }
        // Set before the gesture detector sees the event, so the owner can tell intercept-phase
        // events apart from those in onTouchEvent.
        owner.intercepting = true;
        owner.gestureDetector.onTouchEvent(motionEvent);

        int bottom = owner.startOffset();
        int top = owner.endOffset();

        // Intercept while either end still has an offset
        return (bottom > 0 || top > 0);
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // false marks the events that reach this method, after interception, before the gesture
        // detector sees them.
        owner.intercepting = false;
        owner.gestureDetector.onTouchEvent(motionEvent);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Reset to true when a gesture ends, so the next gesture's first events are seen
                // as intercept-phase events.
                owner.intercepting = true;
                ScrollController.handleRelease(owner);
                break;
        }
    }
}
