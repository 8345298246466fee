/*
 * Closes the about screen: a click finishes the activity this handler was built with.
 */
package app.listener;

import android.view.View;

import com.zalnezo.guard.activity.AboutActivity;

public final class AboutCloseListener implements View.OnClickListener {
  public final AboutActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }

  public AboutCloseListener(AboutActivity activity) {
    this.activity = activity;
  }
}
