/*
 * Wraps a splash-screen button action with haptic feedback: when haptics are enabled in the
 * settings store, a click vibrates for 100 ms, and the wrapped Function0 is then invoked in every
 * case.
 */
package app.listener;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.guard.store.SettingsStore;
import kotlin.jvm.functions.Function0;
import com.zalnezo.guard.activity.SplashActivity;

public final class VibrateOnClick implements View.OnClickListener {
    public final SplashActivity activity;
    public final Function0 onClickButton;

    public VibrateOnClick(SplashActivity activity, Function0 onClickButton) {
        this.activity = activity;
        this.onClickButton = onClickButton;
    }

    @Override
    public final void onClick(View v) {
        if (((SettingsStore) activity.themeSettings.getValue()).isHapticEnabled()) {
            // VibrationEffect exists from API 26 (O); older devices use the plain overload that
            // takes only the duration, still 100 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((Vibrator) activity.vibrator.getValue()).vibrate(
                        VibrationEffect.createOneShot(
                                100L,
                                VibrationEffect.DEFAULT_AMPLITUDE
                        )
                );
            } else {
                ((Vibrator) activity.vibrator.getValue()).vibrate(100L);
            }
        }
        onClickButton.invoke();
    }
}
