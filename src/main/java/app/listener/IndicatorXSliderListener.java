/*
 * Moves the indicator overlay horizontally as the slider changes. It stores the new X in the
 * activity, shows it in the label, saves it to prefs, redraws the overlay and broadcasts the
 * update.
 */
package app.listener;

import com.zalnezo.guard.activity.IndicatorActivity;
import com.google.android.material.slider.Slider;

import app.ui.binding.IndicatorBinding;
import kotlin.jvm.internal.Intrinsics;

public final class IndicatorXSliderListener implements Slider.OnChangeListener {
    @Override
    public final void onValueChange(Slider obj, float f, boolean z) {
        IndicatorActivity activity = indicator;
        Slider slider = (Slider) obj;
        int i = IndicatorActivity.STATUS_REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.vibrateIfPrivacyEnabled();
        // The cast truncates toward zero, so 12.9 becomes 12.
        int value = (int) f;
        activity.overlayX = value;
        IndicatorBinding indicatorBinding = activity.binding;
        if (indicatorBinding != null) {
            indicatorBinding.txX.setText(String.valueOf(value));
            // The value is saved from overlayX rather than the local value. Both are equal here
            // because overlayX was just set.
            activity.getPrefs().setIndicatorX(activity.overlayX);
            activity.drawOverlay();
            activity.sendOverlayUpdateBroadcast();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final IndicatorActivity indicator;

    public IndicatorXSliderListener(IndicatorActivity indicatorActivity) {
        this.indicator = indicatorActivity;
    }
}
