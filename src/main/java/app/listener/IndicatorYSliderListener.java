/*
 * Applies the Y slider: each change copies the slider value into the activity's overlayY, then
 * updates the Y label, the stored setting and the overlay.
 */
package app.listener;

import com.zalnezo.guard.activity.IndicatorActivity;
import com.google.android.material.slider.Slider;

public final class IndicatorYSliderListener implements Slider.OnChangeListener {
    public final IndicatorActivity activity;

    public IndicatorYSliderListener(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        activity.vibrateIfPrivacyEnabled();
        // The cast drops the fraction, so 12.7 becomes 12; the field and the label both use that
        // same int.
        int overlayY = activity.overlayY = (int) value;
        activity.binding.txY.setText(String.valueOf(overlayY));
        activity.getPrefs().setIndicatorY(activity.overlayY);
        activity.drawOverlay();
        activity.sendOverlayUpdateBroadcast();
    }
}
