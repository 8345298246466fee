package app.listener;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.app.AlertController;

import app.ui.binding.DashboardBinding;
import ui.model.CleanerItem;
import com.zalnezo.guard.activity.CleanerActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs once the cleaner scan is done: sums item sizes per category, hides near-empty cards,
 * animates the counters and wires up the card clicks.
 */
public final class CleanerAnimationRunnable implements Runnable {

    public final CleanerActivity activity;

    public CleanerAnimationRunnable(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void run() {
        CleanerActivity mainClass = this.activity;
        final int DEFAULT_VALUE = CleanerActivity.DEFAULT_VALUE;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        Iterator iterator = mainClass.cacheItems.iterator();

        while(iterator.hasNext()) {
            CleanerItem item = (CleanerItem)iterator.next();
            // Each category adds into totalSize as well as its own total; the fields are only
            // added to, so running this twice double counts.
            mainClass.totalSize += item.size;
            mainClass.cacheSize += item.size;
        }

        iterator = mainClass.residualItems.iterator();

        while(iterator.hasNext()) {
            CleanerItem item = (CleanerItem)iterator.next();
            mainClass.totalSize += item.size;
            mainClass.residualSize += item.size;
        }

        iterator = mainClass.duplicateItems.iterator();

        while(iterator.hasNext()) {
            CleanerItem item = (CleanerItem)iterator.next();
            mainClass.totalSize += item.size;
            mainClass.duplicateSize += item.size;
        }

        iterator = mainClass.largeItems.iterator();

        while(iterator.hasNext()) {
            CleanerItem item = (CleanerItem)iterator.next();
            mainClass.totalSize += item.size;
            mainClass.junkCleanedSize += item.size;
        }

        mainClass.sizeSnapshot = mainClass.totalSize;
        // Under 2048 bytes in total counts as nothing to clean, and the empty state is shown.
        if (mainClass.sizeSnapshot < 2048L) {
            mainClass.showEmptyState();
        } else {
            // Slide out the cards of categories that hold almost nothing
            if (mainClass.cacheSize < 1025L) {
                ViewPropertyAnimator cardAnimator = mainClass.binding.cardTwo
                        .animate().alpha(0.0F).setDuration(500L);
                DashboardBinding cardBinding = mainClass.binding;

                cardAnimator.translationX(cardBinding.cardTwo.getX() * 1.5F)
                        .setListener(new CleanerHideListener(mainClass))
                ;
            }

            if (mainClass.residualSize < 1025L) {
                ViewPropertyAnimator cardAnimator = mainClass.binding.cardFive
                        .animate().alpha(0.0F).setDuration(500L);
                DashboardBinding cardBinding = mainClass.binding;

                cardAnimator
                        .translationX(cardBinding.cardFive.getX() * 1.5F)
                        .setListener(new CleanerFrameHideListener(mainClass))
                ;
                cardBinding = mainClass.binding;
                // Unlike the other cards, this one is set GONE at once, without waiting for its
                // listener.
                cardBinding.cardFive.setVisibility(View.GONE);
            }

            if (mainClass.duplicateSize < 1025L) {
                ViewPropertyAnimator cardAnimator = mainClass.binding.cardThree
                        .animate().alpha(0.0F).setDuration(500L);
                DashboardBinding cardBinding = mainClass.binding;

                cardAnimator
                        .translationX(cardBinding.cardThree.getX() * 1.5F)
                        .setListener(new CleanerPanelHideListener(mainClass))
                ;
            }

            if (mainClass.junkCleanedSize < 1025L) {
                ViewPropertyAnimator cardAnimator = mainClass.binding.cardOne
                        .animate().alpha(0.0F).setDuration(500L);
                DashboardBinding cardBinding = mainClass.binding;

                cardAnimator
                        .translationX(cardBinding.cardOne.getX() * 1.5F)
                        .setListener(new CleanerButtonHideListener(mainClass))
                ;
            }

            // Each counter counts from 0 up to its total over 2 s; sizes are cast to float, so
            // very large byte counts lose precision.
            ValueAnimator va = ValueAnimator.ofFloat(0.0F, (float)mainClass.totalSize);
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerRangeProgressListener(mainClass));
            va.start();
            DashboardBinding binding = mainClass.binding;
            binding.progressTwo.setIndeterminateMode(false);
            va = ValueAnimator.ofFloat(0.0F, (float)mainClass.cacheSize);
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerProgressListener(mainClass));
            va.start();
            binding = mainClass.binding;
            binding.progressFour.setIndeterminateMode(false);
            va = ValueAnimator.ofFloat(0.0F, (float)mainClass.residualSize);
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerSizeUpdateListener(mainClass));
            va.start();
            binding = mainClass.binding;
            binding.progressThree.setIndeterminateMode(false);
            va = ValueAnimator.ofFloat(0.0F, (float)mainClass.duplicateSize);
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerElapsedUpdateListener(mainClass));
            va.start();
            binding = mainClass.binding;
            binding.progressOne.setIndeterminateMode(false);
            va = ValueAnimator.ofFloat(0.0F, (float)mainClass.junkCleanedSize);
            va.setDuration(2000L);
            va.addUpdateListener(new CleanerFloatProgressListener(mainClass));
            va.start();
            binding = mainClass.binding;
            ViewPropertyAnimator labelAnimator = binding.labelFive.animate();
            labelAnimator.alpha(1.0F);
            labelAnimator.setDuration(100L);
            labelAnimator.start();
            // Warning dialog about checking files before cleaning; its Ok button does nothing
            // beyond closing.
            h.b.c.d.a builder = new i.f.a.c.n.b(mainClass);
            AlertController.b params = builder.a_4;
            params.d = "Check for Important Files!";
            params.f = "Please make sure to individually check the selected files by tapping on the cards before pressing Clean. Otherwise, important files could get deleted!";
            params.g = "Ok";
            params.h = NoOpCleanerDialogClick.instance;
            builder.b().c(-1).setTextColor(mainClass.getColor(R.color.colorAccent));
            binding = mainClass.binding;
            binding.cardTwo.setOnClickListener(new CleanerListOpenClick(mainClass));
            binding = mainClass.binding;
            binding.cardFive.setOnClickListener(new CleanerResidualListener(mainClass));
            binding = mainClass.binding;
            binding.cardThree.setOnClickListener(new CacheFilesClickListener(mainClass));
            binding = mainClass.binding;
            binding.cardOne.setOnClickListener(new UnusedApkClickListener(mainClass));
            binding = mainClass.binding;
            binding.cardFour.setOnClickListener(new CleanerSelectAllClick(mainClass));
        }
    }
}
