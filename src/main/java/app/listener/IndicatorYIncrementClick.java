/*
 * Raises the indicator overlay's Y offset by one step. It keeps the slider, the text label, the
 * stored preference, the drawn overlay and the broadcast in step.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.IndicatorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IndicatorYIncrementClick implements View.OnClickListener {

    public final IndicatorActivity activity;

    public IndicatorYIncrementClick(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View view) {
        IndicatorActivity mainClass = this.activity;
        final int STATUS_REQUEST_NONE = IndicatorActivity.STATUS_REQUEST_NONE;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        // At the slider's maximum a press does nothing, so the value stays in the slider's range.
        if (mainClass.overlayY >= mainClass.binding.scaleY.getValueTo()) return;
        mainClass.vibrateIfPrivacyEnabled();
        // With valueTo at 10, an overlayY of 9 becomes 10 and the slider accepts it. The next
        // press returns early.
        ++mainClass.overlayY;
        mainClass.binding.scaleY.setValue(mainClass.overlayY);
        mainClass.binding.txY.setText(String.valueOf(mainClass.overlayY));
        // The new value is stored before the redraw and broadcast, so anything reacting to them
        // can read the saved offset.
        mainClass.getPrefs().setIndicatorY(mainClass.overlayY);
        mainClass.drawOverlay();
        mainClass.sendOverlayUpdateBroadcast();
    }
}
