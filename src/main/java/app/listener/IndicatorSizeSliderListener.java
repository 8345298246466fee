/*
 * Applies the indicator size slider: each change stores a scale of value/100 under
 * "indicator_scale", resizes the preview image, redraws the overlay and broadcasts the update.
 */
package app.listener;

import app.guard.store.SettingsStore;
import com.zalnezo.guard.activity.IndicatorActivity;
import com.google.android.material.slider.Slider;

public final class IndicatorSizeSliderListener implements Slider.OnChangeListener {
    public final IndicatorActivity activity;

    public IndicatorSizeSliderListener(IndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // fromUser is not checked, so every reported change vibrates and saves, not only drags by
        // the user.
        activity.vibrateIfPrivacyEnabled();
        activity.overlayScale = value / 100;
        SettingsStore prefs = activity.getPrefs();
        prefs.getEditor().putFloat("indicator_scale", activity.overlayScale);
        prefs.getEditor().apply();
        // preview scale: 0.5 plus one step per 20 slider units
        float scale = (float) (value / 20 + 0.5);
        activity.binding.imgBonk.setScaleX(scale);
        activity.binding.imgBonk.setScaleY(scale);
        activity.drawOverlay();
        activity.sendOverlayUpdateBroadcast();
    }
}
