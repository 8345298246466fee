/*
 * Animates the dashboard progress bar toward progressValue as a whole percentage of maxValue. It
 * starts from the bar's current progress and runs for 500 ms. When enabled is false, run() does
 * nothing.
 */
package app.listener;

import android.animation.ValueAnimator;

import app.ui.binding.ActivityDashboardBinding;

import com.zalnezo.guard.activity.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardProgressRunnable implements Runnable {
  public final boolean enabled;
  public final int progressValue;
  public final int maxValue;
  public final DashboardActivity activity;

  @Override
  public final void run() {
    if (this.enabled) {
      // Integer percentage: progress 3 of max 8 gives 300 / 8 = 37, truncated. A maxValue of 0
      // throws ArithmeticException, and a progressValue above about 21 million overflows the
      // multiplication.
      int i = (this.progressValue * 100) / this.maxValue;
      DashboardActivity dashboardActivity = this.activity;
      ActivityDashboardBinding dashboardBinding2 = dashboardActivity.binding;
      if (dashboardBinding2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      ValueAnimator ofFloat = ValueAnimator.ofFloat(dashboardBinding2.pbLoading.getProgress(), (float) i);
      ofFloat.setDuration(500L);
      // The update listener, built with the activity, receives every animated frame; this runnable
      // only sets up and starts the animator.
      ofFloat.addUpdateListener(new DashboardProgressListener(dashboardActivity));
      ofFloat.start();
    }
  }

  public DashboardProgressRunnable(boolean enabled, int progressValue, int maxValue, DashboardActivity activity) {
    this.enabled = enabled;
    this.progressValue = progressValue;
    this.maxValue = maxValue;
    this.activity = activity;
  }
}
