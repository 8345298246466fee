/*
 * Back button handler for the cleaner list screen. It gives a 50 ms vibration when haptics are
 * enabled in preferences, then performs the activity's normal back navigation.
 */
package app.listener;

import android.os.Build;
import android.os.VibrationEffect;
import android.view.View;

import com.zalnezo.guard.activity.CleanerListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CleanerListBackClick implements View.OnClickListener {

    public final CleanerListActivity activity;

    public CleanerListBackClick(CleanerListActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View it) {
        CleanerListActivity mainClass = this.activity;
        final int DEFAULT_VALUE = CleanerListActivity.DEFAULT_VALUE;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        if (mainClass.getPreferences()
                .isHapticEnabled()) {
            // VibrationEffect exists from API 26. Older devices use the plain millisecond
            // overload, and -1 is the default amplitude.
            if (Build.VERSION.SDK_INT >= 26) {
                mainClass.getVibrator()
                        .vibrate(VibrationEffect.createOneShot(50L, -1));
            } else {
                mainClass.getVibrator()
                        .vibrate(50L);
            }
        }
        mainClass.onBackPressed();
    }
}
