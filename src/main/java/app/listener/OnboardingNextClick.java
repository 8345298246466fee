/*
 * Advances the onboarding pager by one page, and on the last page ends onboarding instead. Ending
 * means storing "log" as false, finishing this screen and opening the log screen.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.guard.store.SettingsStore;
import app.onboarding.OnboardingData;
import com.zalnezo.guard.activity.LogActivity;
import com.zalnezo.guard.activity.LogOnboardingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingNextClick implements View.OnClickListener {

    public final LogOnboardingActivity activity;
    public final ViewPager viewPager;

    public OnboardingNextClick(LogOnboardingActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    final public void onClick(View view) {
        LogOnboardingActivity mainClass = this.activity;
        final ViewPager pager = this.viewPager;
        final int START_PAGE = LogOnboardingActivity.START_PAGE;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        Intrinsics.checkNotNullParameter(pager, "$viewPager");
        // currentPage is zero-based, so the last page index is stepTexts.size() - 1; e.g. 4 pages end
        // at index 3.
        if (mainClass.currentPage == OnboardingData.Companion.getStepTexts().size() - 1) {
            // finish
            final Context applicationContext = mainClass.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            // A fresh SettingsStore on the application context writes "log" = false, so this
            // onboarding is marked as done.
            final SettingsStore settings = new SettingsStore(applicationContext);
            settings.getEditor().putBoolean("log", false);
            settings.getEditor().apply();
            // finish() only schedules the activity's teardown, so the startActivity call that
            // follows still runs.
            mainClass.finish();
            final Context context = mainClass.getApplicationContext();
            mainClass.startActivity(new Intent(context, LogActivity.class));
        } else {
            // For example, from page 1 the pager scrolls smoothly to page 2.
            pager.setCurrentItem(mainClass.currentPage + 1, true)
            ;
        }
    }
}
