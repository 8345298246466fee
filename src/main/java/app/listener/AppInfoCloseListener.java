/*
 * Finishes the app-info activity on click; AppInfoBindRunnable attaches it to the close button.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.AppInfoActivity;

public final class AppInfoCloseListener implements View.OnClickListener {
  public final AppInfoActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }

  public AppInfoCloseListener(AppInfoActivity activity) {
    this.activity = activity;
  }
}
