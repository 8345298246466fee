/*
 * Reacts to the indicator switch. It vibrates, updates the overlay container's visibility, passes
 * the state to startPulseAnimation, stores it under "indicator" and sends an "indicator_toggle"
 * broadcast. It then enables the three scale controls only while the switch is on. Finally it sets
 * pulseScale and schedules an overlay rescale from the overlay root's current X scale.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import app.guard.store.SettingsStore;
import app.ui.binding.IndicatorBinding;
import app.ui.binding.OverlayIndicatorBinding;

import com.zalnezo.guard.activity.IndicatorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IndicatorToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final IndicatorActivity activity;

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked) {
    this.activity.vibrateShort();
    IndicatorBinding indicatorBinding = this.activity.binding;
    if (indicatorBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // The container hides while the mode switch is on.
    indicatorBinding.consOverlay.setVisibility(indicatorBinding.switchIndicator.isChecked() ? View.GONE : View.VISIBLE);
    this.activity.startPulseAnimation(checked);
    SettingsStore prefs = this.activity.getPrefs();
    prefs.getEditor().putBoolean("indicator", checked);
    prefs.getEditor().apply();
    // The intent carries only its action and no extras; the new state lives in the preference
    // written just above.
    this.activity.sendBroadcast(new Intent("indicator_toggle"));
    indicatorBinding = this.activity.binding;
    if (indicatorBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    indicatorBinding.scaleSize.setEnabled(checked);
    indicatorBinding = this.activity.binding;
    // throwUninitializedPropertyAccessException always throws, so the else branch is the normal
    // path.
    if (indicatorBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    } else {
      indicatorBinding.scaleX.setEnabled(checked);
      indicatorBinding = this.activity.binding;
      if (indicatorBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
        indicatorBinding.scaleY.setEnabled(checked);
        // Both branches schedule the rescale from the overlay root's current X scale; they differ
        // only in pulseScale.
        if (!checked) {
          // When off, pulseScale drops to 0.
          this.activity.pulseScale = 0.0f;
          OverlayIndicatorBinding indicatorBinding2 = this.activity.overlayView;
          if (indicatorBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayView");
          } else {
            this.activity.scheduleOverlayScale(indicatorBinding2.rootView.getScaleX());
          }
        } else {
          IndicatorActivity indicatorActivity = this.activity;
          // When on, pulseScale sits 0.04 above the base overlay scale, so a base of 1.0 gives
          // 1.04.
          indicatorActivity.pulseScale = indicatorActivity.overlayScale + 0.04f;
          OverlayIndicatorBinding indicatorBinding3 = this.activity.overlayView;
          if (indicatorBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayView");
          } else {
            this.activity.scheduleOverlayScale(indicatorBinding3.rootView.getScaleX());
          }
        }
      }
    }
  }

  public IndicatorToggleListener(IndicatorActivity activity) {
    this.activity = activity;
  }
}
