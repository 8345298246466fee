/*
 * Back button handler for the log onboarding pager. It reads the activity's currentPage field
 * rather than asking the pager, so that field has to track the pager's page for this to move to
 * the right place.
 */
package app.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalnezo.guard.activity.LogOnboardingActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the previous onboarding page, or closes onboarding on the first page
 */
public final class OnboardingPreviousClickListener implements View.OnClickListener {
    public final LogOnboardingActivity activity;

    public final ViewPager viewPager;

    public OnboardingPreviousClickListener(LogOnboardingActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public final void onClick(View view) {
        LogOnboardingActivity activity = this.activity;
        ViewPager viewPager = this.viewPager;
        final int START_PAGE = LogOnboardingActivity.START_PAGE;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(viewPager, "$viewPager");

        int pageNumber = activity.currentPage;

        // Example: with currentPage 2 it scrolls smoothly to page 1; with currentPage 0 it
        // finishes the activity instead. A negative value matches neither branch and the click
        // does nothing.
        if (pageNumber > 0) {
            viewPager.setCurrentItem(pageNumber - 1, true);
        } else if (pageNumber == 0) {
            activity.finish();
        }
    }
}
