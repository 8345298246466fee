/*
 * Moves the overlay indicator one step down on its Y value, stopping at the Y slider's lower
 * bound, then copies the new overlayY to the slider, the Y label and the stored setting before
 * redrawing the overlay and broadcasting it.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.IndicatorActivity;

public final class IndicatorYDecrementClick implements View.OnClickListener {
    public final IndicatorActivity activity;

    public IndicatorYDecrementClick(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // At the slider's minimum a press does nothing, so the value stays in the slider's range.
        if (activity.overlayY <= activity.binding.scaleY.getValueFrom()) return;
        activity.vibrateIfPrivacyEnabled();
        // For example 7 becomes 7 minus 1 = 6 in the activity field, and that 6 feeds the slider,
        // the label and the store.
        int overlayY = --activity.overlayY;
        activity.binding.scaleY.setValue(overlayY);
        activity.binding.txY.setText(String.valueOf(activity.overlayY));
        activity.getPrefs().setIndicatorY(activity.overlayY);
        activity.drawOverlay();
        activity.sendOverlayUpdateBroadcast();
    }
}
