/*
 * On a click, gives a short vibration through the activity and then finishes it.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.IndicatorActivity;

public final class IndicatorCloseListener implements View.OnClickListener {
  public final IndicatorActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.vibrateShort();
    this.activity.finish();
  }

  public IndicatorCloseListener(IndicatorActivity activity) {
    this.activity = activity;
  }
}
