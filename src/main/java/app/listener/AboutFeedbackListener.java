/*
 * Handles the about screen's feedback click. When the stored haptic setting is on, it first gives
 * a 50 ms vibration. It then opens a chooser for a SENDTO mail intent aimed at a fixed mailto
 * address.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import com.zalnezo.guard.activity.AboutActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

public final class AboutFeedbackListener implements View.OnClickListener {
  public final AboutActivity activity;

  @Override
  public final void onClick(View view) {
    if (this.activity.preferences.getValue().isHapticEnabled()) {
      // VibrationEffect exists only from API 26. Older releases take the duration alone, so both
      // branches give the same 50 ms buzz; -1 is the default amplitude.
      if (Build.VERSION.SDK_INT >= 26) {
        ((Vibrator) this.activity.vibrator.getValue()).vibrate(VibrationEffect.createOneShot(50L, -1));
      } else {
        ((Vibrator) this.activity.vibrator.getValue()).vibrate(50L);
      }
    }
    Intent intent = new Intent("android.intent.action.SENDTO");
    intent.setData(Uri.parse("mailto:contact@feedback.example"));
    // The chooser lets the user pick a mail app on every click. Its title comes from a string
    // resource.
    this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.about_send_feedback)));
  }

  public AboutFeedbackListener(AboutActivity activity) {
    this.activity = activity;
  }
}
