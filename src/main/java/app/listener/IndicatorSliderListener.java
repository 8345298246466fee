package app.listener;

import com.zalnezo.guard.activity.IndicatorActivity;
import i.f.a.c.y.BaseOnChangeListener;

/**
 * Slider callback for the overlay's vertical position. It keeps the field, label, stored
 * preference and overlay in step.
 */
public final class IndicatorSliderListener implements BaseOnChangeListener {
    public final IndicatorActivity activity;

    public IndicatorSliderListener(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Object slider, float value, boolean fromUser) {
        activity.vibrateIfPrivacyEnabled();
        // The float slider value is cut to an int, so 12.7 becomes 12.
        int overlayY = activity.overlayY = (int) value;
        activity.binding.overlayYValue.setText(String.valueOf(overlayY));
        activity.getPrefs().setIndicatorY(activity.overlayY);
        activity.drawOverlay();
        activity.sendOverlayUpdateBroadcast();
    }
}
