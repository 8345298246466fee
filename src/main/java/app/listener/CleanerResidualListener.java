/*
 * On click, it vibrates and then opens the cleaner list screen titled "Residual Files". The screen
 * gets the activity's residual items and a fixed folder drawable, and the activity waits for its
 * result.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.zalnezo.guard.activity.CleanerActivity;
import com.zalnezo.guard.activity.CleanerListActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

public final class CleanerResidualListener implements View.OnClickListener {
  public final CleanerActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.vibrate();
    Intent intent = new Intent(this.activity.getApplicationContext(), CleanerListActivity.class);
    intent.putExtra("title", "Residual Files");
    intent.putExtra("item_list", this.activity.getResidualItems());
    intent.putExtra("is_static_icon", true);
    intent.putExtra("icon_data", R.drawable.ic_folder);
    // Because the screen is started for a result, the cleaner activity receives the outcome with
    // this residual request code.
    this.activity.startActivityForResult(intent, this.activity.getResidualRequestCode());
  }

  public CleanerResidualListener(CleanerActivity activity) {
    this.activity = activity;
  }
}
