/*
 * Any touch on the guarded control gives a short vibration and a "Please enable switch first!"
 * toast.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalnezo.guard.activity.IndicatorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IndicatorTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        IndicatorActivity activity = indicator;
        int i = IndicatorActivity.STATUS_REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.vibrateShort();
        Toast.makeText(activity.getApplicationContext(), "Please enable switch first!", Toast.LENGTH_SHORT).show();
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the warning.
        return false;
    }

    public final IndicatorActivity indicator;

    public IndicatorTouchListener(IndicatorActivity indicatorActivity) {
        this.indicator = indicatorActivity;
    }
}
