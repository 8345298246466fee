/*
 * Moves the overlay indicator one step up on its X value, capped by the X slider's upper bound,
 * then mirrors the new overlayX to the slider, the X label and the stored setting before redrawing
 * and broadcasting.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.IndicatorActivity;

public final class IndicatorXIncrementClick implements View.OnClickListener {
    public final IndicatorActivity activity;

    public IndicatorXIncrementClick(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // At the slider's maximum a press does nothing, so the value stays in the slider's range.
        if (activity.overlayX >= activity.binding.scaleX.getValueTo()) return;
        activity.vibrateIfPrivacyEnabled();
        // For example 41 becomes 42 in the activity field, and 42 is what the slider, the label
        // and the store receive.
        int overlayX = ++activity.overlayX;
        activity.binding.scaleX.setValue(overlayX);
        activity.binding.txX.setText(String.valueOf(activity.overlayX));
        activity.getPrefs().setIndicatorX(activity.overlayX);
        activity.drawOverlay();
        activity.sendOverlayUpdateBroadcast();
    }
}
