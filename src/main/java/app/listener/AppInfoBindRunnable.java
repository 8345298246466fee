/*
 * Fills the app-info screen from values gathered before the runnable is built: name, permission
 * text, origin, three permission lists, icon and an action button picked by actionType. run()
 * reads the activity's binding again before each view access. If the binding is null, it throws
 * Kotlin's uninitialized-property exception, so run() must come after the binding is set. Because
 * it touches views, it must also run on the UI thread. The loading view is hidden last, once every
 * other view is filled.
 */
package app.listener;

import android.view.View;

import app.ui.binding.ActivityAppInfoBinding;

import com.zalnezo.guard.activity.AppInfoActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoBindRunnable implements Runnable {
  /**
   * The binding, the strings, the package manager and every listener attached below come from this
   * activity.
   */
  public final AppInfoActivity activity;
  public final CharSequence appName;
  /**
   * This comma-separated text is shown as is and is also split on commas to get the permission
   * count.
   */
  public final String appPermStatus;
  public final String origin;
  public final String requestedAll;
  public final String requestedSafe;
  public final String requestedExtra;
  /**
   * Used to load the icon and passed on to the uninstall or revoke listener.
   */
  public final String packageName;
  public final int actionType;
  /**
   * Handed to the revoke listener only when actionType is 1; the other actions ignore it.
   */
  public final ArrayList risky;

  @Override
  public final void run() {
    try {
      // A null binding throws partway through. Views filled before that point keep their new text,
      // and later ones are never touched.
      ActivityAppInfoBinding activityAppInfoBinding = this.activity.binding;
      if (activityAppInfoBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // appName is a CharSequence, so any styling spans it carries are kept by setText.
      activityAppInfoBinding.appNameText.setText(this.appName);
      ActivityAppInfoBinding activityAppInfoBinding2 = this.activity.binding;
      if (activityAppInfoBinding2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      activityAppInfoBinding2.permissionText.setText(this.appPermStatus);
      ActivityAppInfoBinding activityAppInfoBinding3 = this.activity.binding;
      if (activityAppInfoBinding3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // The origin is formatted into the string resource as its only argument.
      activityAppInfoBinding3.devAddressText.setText(this.activity.getString(R.string.app_info_dev_address, new Object[]{this.origin}));
      ActivityAppInfoBinding activityAppInfoBinding4 = this.activity.binding;
      if (activityAppInfoBinding4 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      activityAppInfoBinding4.requestedAllText.setText(this.requestedAll);
      ActivityAppInfoBinding activityAppInfoBinding5 = this.activity.binding;
      if (activityAppInfoBinding5 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      activityAppInfoBinding5.requestedSafeText.setText(this.requestedSafe);
      ActivityAppInfoBinding activityAppInfoBinding6 = this.activity.binding;
      if (activityAppInfoBinding6 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      activityAppInfoBinding6.requestedExtraText.setText(this.requestedExtra);
      // Rows whose text is empty are hidden so no blank label shows.
      if (this.requestedAll.length() == 0) {
        ActivityAppInfoBinding activityAppInfoBinding7 = this.activity.binding;
        if (activityAppInfoBinding7 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        activityAppInfoBinding7.allRow.setVisibility(View.GONE);
      }
      if (this.requestedExtra.length() == 0) {
        ActivityAppInfoBinding activityAppInfoBinding8 = this.activity.binding;
        if (activityAppInfoBinding8 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        activityAppInfoBinding8.extraRow.setVisibility(View.GONE);
      }
      // safeEmpty is a 0/1 flag for the same emptiness test the two checks above make directly.
      int safeEmpty = 0;
      if (this.requestedSafe.length() == 0) {
        safeEmpty = 1;
      }
      if (safeEmpty != 0) {
        ActivityAppInfoBinding activityAppInfoBinding9 = this.activity.binding;
        if (activityAppInfoBinding9 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        activityAppInfoBinding9.safeRow.setVisibility(View.GONE);
      }
      ActivityAppInfoBinding activityAppInfoBinding10 = this.activity.binding;
      if (activityAppInfoBinding10 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // StringTokenizer merges adjacent commas and yields no empty tokens, so "a,b,,c" counts 3
      // and an empty string counts 0.
      activityAppInfoBinding10.countText.setText(String.valueOf(new StringTokenizer(this.appPermStatus, ",").countTokens()));
      ActivityAppInfoBinding activityAppInfoBinding11 = this.activity.binding;
      if (activityAppInfoBinding11 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // getApplicationIcon throws the checked NameNotFoundException if the package is no longer
      // installed. The catch below lets it out unchanged, and the loading view then stays visible.
      activityAppInfoBinding11.iconView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.packageName));
      int action = this.actionType;
      // 0 offers uninstall, 1 offers revoke with the risky list, 2 hides the button but keeps its
      // space; other values leave the button as it is.
      if (action != 0) {
        if (action != 1) {
          if (action == 2) {
            ActivityAppInfoBinding activityAppInfoBinding12 = this.activity.binding;
            if (activityAppInfoBinding12 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            activityAppInfoBinding12.actionButton.setVisibility(View.INVISIBLE);
          }
        } else {
          ActivityAppInfoBinding activityAppInfoBinding13 = this.activity.binding;
          if (activityAppInfoBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          activityAppInfoBinding13.actionLabel.setText(this.activity.getString(R.string.app_info_revoke));
          ActivityAppInfoBinding activityAppInfoBinding14 = this.activity.binding;
          if (activityAppInfoBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          // The revoke listener gets the activity, the risky list and the package name.
          activityAppInfoBinding14.actionButton.setOnClickListener(new AppInfoNotifyClickListener(this.activity, this.risky, this.packageName));
        }
      } else {
        ActivityAppInfoBinding activityAppInfoBinding15 = this.activity.binding;
        if (activityAppInfoBinding15 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        activityAppInfoBinding15.actionLabel.setText(this.activity.getString(R.string.app_info_uninstall));
        ActivityAppInfoBinding activityAppInfoBinding16 = this.activity.binding;
        if (activityAppInfoBinding16 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // Uninstall needs only the activity and the package name.
        activityAppInfoBinding16.actionButton.setOnClickListener(new UninstallClickListener(this.activity, this.packageName));
      }
      ActivityAppInfoBinding activityAppInfoBinding17 = this.activity.binding;
      if (activityAppInfoBinding17 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      activityAppInfoBinding17.closeButton.setOnClickListener(new AppInfoCloseListener(this.activity));
      ActivityAppInfoBinding activityAppInfoBinding18 = this.activity.binding;
      if (activityAppInfoBinding18 != null) {
        // Hiding the loading view is the final step, so any throw above leaves the spinner
        // showing.
        activityAppInfoBinding18.loadingView.setVisibility(View.GONE);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
    } catch (Throwable thrown) {
      // The throwable leaves unwrapped. rethrow never returns normally; its return type only lets
      // this line be written as a throw statement.
      throw rethrow(thrown);
    }
  }

  /**
   * Only stores the values. Nothing touches the binding until run().
   */
  public AppInfoBindRunnable(AppInfoActivity activity, CharSequence appName, String appPermStatus, String origin, String requestedAll, String requestedSafe, String requestedExtra, String packageName, int actionType, ArrayList risky) {
    this.activity = activity;
    this.appName = appName;
    this.appPermStatus = appPermStatus;
    this.origin = origin;
    this.requestedAll = requestedAll;
    this.requestedSafe = requestedSafe;
    this.requestedExtra = requestedExtra;
    this.packageName = packageName;
    this.actionType = actionType;
    this.risky = risky;
  }

  // Rethrows checked exceptions (such as a missing package) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked at run time, so the original throwable is thrown
    // as it is.
    throw (T) thrown;
  }
}
