/*
 * Adds up the raw sizes of the cleaner activity's four junk lists into a running total and one
 * counter per category, then picks one of two outcomes. If the total is under 2048 bytes, only
 * showDone runs. Otherwise, cards whose category holds under 1025 bytes fade and slide away, and
 * five two-second animators count the readouts up from zero. A warning dialog then appears, and
 * click handlers go onto the cards. All the counters live on the activity, and the sums are added
 * to whatever values they already hold.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.binding.DashboardBinding;
import ui.model.JunkItem;
import com.zalnezo.guard.activity.CleanerActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state of its own; everything it reads and writes goes through the activity passed in.
 */
public final class CleanerAnimationRunnable implements Runnable {

    public final CleanerActivity activity;

    public CleanerAnimationRunnable(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void run() {
        CleanerActivity mainClass = this.activity;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        // Each loop adds an item's size both to totalSize and to its own category counter, so the
        // total grows by the same amount as the categories. For example, app cache items of 3000
        // and 500 bytes add 3500 to both totalSize and appCacheSize.
        Iterator<JunkItem> iterator = mainClass.getAppCacheItems().iterator();

        while(iterator.hasNext()) {
            JunkItem item = iterator.next();
            mainClass.setTotalSize(mainClass.getTotalSize() + item.getRawSize());
            mainClass.setAppCacheSize(mainClass.getAppCacheSize() + item.getRawSize());
        }

        iterator = mainClass.getResidualItems().iterator();

        while(iterator.hasNext()) {
            JunkItem item = iterator.next();
            mainClass.setTotalSize(mainClass.getTotalSize() + item.getRawSize());
            mainClass.setResidualSize(mainClass.getResidualSize() + item.getRawSize());
        }

        iterator = mainClass.getCacheItems().iterator();

        while(iterator.hasNext()) {
            JunkItem item = iterator.next();
            mainClass.setTotalSize(mainClass.getTotalSize() + item.getRawSize());
            mainClass.setCacheFilesSize(mainClass.getCacheFilesSize() + item.getRawSize());
        }

        iterator = mainClass.getApkItems().iterator();

        while(iterator.hasNext()) {
            JunkItem item = iterator.next();
            mainClass.setTotalSize(mainClass.getTotalSize() + item.getRawSize());
            mainClass.setApkSize(mainClass.getApkSize() + item.getRawSize());
        }

        // The cleaned size is the total found before anything is deleted. A total of 1500 is under
        // 2048, so the animations, dialog and card listeners are all skipped.
        mainClass.setJunkCleanedSize(mainClass.getTotalSize());
        if (mainClass.getJunkCleanedSize() < 2048L) {
            mainClass.showDone();
        } else {
            // Slide out the cards of categories that hold almost nothing
            if (mainClass.getAppCacheSize() < 1025L) {
                ViewPropertyAnimator cardAnimator = mainClass.getBinding().cardTwo
                        .animate().alpha(0.0F).setDuration(500L);
                DashboardBinding cardBinding = mainClass.getBinding();

                // The card fades over 500 ms while its translationX moves toward 1.5 times its
                // current x. A card at x = 40 ends with translationX 60.
                cardAnimator.translationX(cardBinding.cardTwo.getX() * 1.5F)
                        .setListener(new CleanerHideListener(mainClass))
                ;
            }

            if (mainClass.getResidualSize() < 1025L) {
                ViewPropertyAnimator cardAnimator = mainClass.getBinding().cardFive
                        .animate().alpha(0.0F).setDuration(500L);
                DashboardBinding cardBinding = mainClass.getBinding();

                cardAnimator
                        .translationX(cardBinding.cardFive.getX() * 1.5F)
                        .setListener(new CleanerFrameHideListener(mainClass))
                ;
                // Only cardFive is set GONE at once, so it leaves the layout while its fade is
                // still starting.
                cardBinding.cardFive.setVisibility(View.GONE);
            }

            if (mainClass.getCacheFilesSize() < 1025L) {
                ViewPropertyAnimator cardAnimator = mainClass.getBinding().cardThree
                        .animate().alpha(0.0F).setDuration(500L);
                DashboardBinding cardBinding = mainClass.getBinding();

                cardAnimator
                        .translationX(cardBinding.cardThree.getX() * 1.5F)
                        .setListener(new CleanerPanelHideListener(mainClass))
                ;
            }

            if (mainClass.getApkSize() < 1025L) {
                ViewPropertyAnimator cardAnimator = mainClass.getBinding().cardOne
                        .animate().alpha(0.0F).setDuration(500L);
                DashboardBinding cardBinding = mainClass.getBinding();

                cardAnimator
                        .translationX(cardBinding.cardOne.getX() * 1.5F)
                        .setListener(new CleanerButtonHideListener(mainClass))
                ;
            }

            // Each animator runs from 0 up to a byte count cast to float, over 2000 ms. Its update
            // listener receives the values in between.
            ValueAnimator va = ValueAnimator.ofFloat(0.0F, (float)mainClass.getTotalSize());
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerRangeProgressListener(mainClass));
            va.start();
            DashboardBinding binding = mainClass.getBinding();
            // Each progress view leaves indeterminate mode so it can show the counted value.
            binding.progressTwo.setIndeterminateMode(false);
            va = ValueAnimator.ofFloat(0.0F, (float)mainClass.getAppCacheSize());
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerProgressListener(mainClass));
            va.start();
            binding.progressFour.setIndeterminateMode(false);
            va = ValueAnimator.ofFloat(0.0F, (float)mainClass.getResidualSize());
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerSizeUpdateListener(mainClass));
            va.start();
            binding.progressThree.setIndeterminateMode(false);
            va = ValueAnimator.ofFloat(0.0F, (float)mainClass.getCacheFilesSize());
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerElapsedUpdateListener(mainClass));
            va.start();
            binding.progressOne.setIndeterminateMode(false);
            va = ValueAnimator.ofFloat(0.0F, (float)mainClass.getApkSize());
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerFloatProgressListener(mainClass));
            va.start();
            // The fifth label fades in over 100 ms.
            ViewPropertyAnimator labelAnimator = binding.labelFive.animate();
            labelAnimator.alpha(1.0F);
            labelAnimator.setDuration(100L);
            labelAnimator.start();
            // The Ok button uses the shared no-op listener, so pressing it only dismisses the
            // dialog.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainClass);
            builder.setTitle("Check for Important Files!");
            builder.setMessage("Please make sure to individually check the selected files by tapping on the cards before pressing Clean. Otherwise, important files could get deleted!");
            builder.setPositiveButton("Ok", NoOpCleanerDialogClick.INSTANCE);
            // getButton is called on the shown dialog, because the button only exists once the
            // dialog is shown.
            builder.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mainClass.getColor(R.color.colorAccent));
            // Card click handlers are attached only on this branch, so a scan under 2048 bytes
            // leaves the cards without them.
            binding.cardTwo.setOnClickListener(new CleanerListOpenClick(mainClass));
            binding.cardFive.setOnClickListener(new CleanerResidualListener(mainClass));
            binding.cardThree.setOnClickListener(new CacheFilesClickListener(mainClass));
            binding.cardOne.setOnClickListener(new UnusedApkClickListener(mainClass));
            binding.cardFour.setOnClickListener(new CleanerCleanClick(mainClass));
        }
    }
}
