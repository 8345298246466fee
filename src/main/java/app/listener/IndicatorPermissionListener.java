/*
 * Dialog button handler that asks for coarse and fine location together. The request carries the
 * activity's permissionRequestCode so the answer can be matched in onRequestPermissionsResult.
 */
package app.listener;

import android.content.DialogInterface;

import com.zalnezo.guard.activity.IndicatorActivity;

public final class IndicatorPermissionListener implements DialogInterface.OnClickListener {
  public final IndicatorActivity activity;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, this.activity.permissionRequestCode);
  }

  public IndicatorPermissionListener(IndicatorActivity activity) {
    this.activity = activity;
  }
}
