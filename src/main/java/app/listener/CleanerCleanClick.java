/*
 * Cleans the checked cache entries of the cleaner screen and animates the totals down. It sums the
 * raw size of each checked JunkItem, deletes that item's files through the activity, then drops
 * the items from the activity's list. After that it runs two one-second float animators that each
 * count down by the removed size. Only the second animator carries the completion listener, so
 * whatever the activity does at the end waits for that one.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.view.View;

import ui.model.JunkItem;
import com.zalnezo.guard.activity.CleanerActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class CleanerCleanClick implements View.OnClickListener {
    public final CleanerActivity activity;

    public CleanerCleanClick(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.vibrate();
        // Items go into a separate list because removing from appCacheItems while iterating over
        // it would throw ConcurrentModificationException.
        ArrayList<JunkItem> removeList = new ArrayList<>();
        Iterator<JunkItem> iterator = activity.getAppCacheItems().iterator();
        // Running total of bytes for the checked items; it stays 0 when nothing is checked, so
        // both animations then run from a value to itself.
        long sizeRemoved = 0L;
        while (iterator.hasNext()) {
            JunkItem item = iterator.next();
            if (item.isChecked()) {
                sizeRemoved += item.getRawSize();
                removeList.add(item);
                activity.deleteDirs(item.getFiles());
            }
        }
        for (JunkItem item : removeList) {
            activity.getAppCacheItems().remove(item);
        }
        removeList.clear();

        long totalSize = activity.getJunkCleanedSize();
        // With 500 shown and 120 removed, the figure animates from 500 down to 380.
        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(
                (float) totalSize,
                (float) (totalSize - sizeRemoved)
        );
        sizeAnimator.setDuration(1000L);
        sizeAnimator.addUpdateListener(new CleanerScanProgressListener(activity));
        sizeAnimator.start();

        long totalDuration = activity.getAppCacheSize();
        ValueAnimator durationAnimator = ValueAnimator.ofFloat(
                (float) totalDuration,
                (float) (totalDuration - sizeRemoved)
        );
        durationAnimator.setDuration(1000L);
        durationAnimator.addUpdateListener(new CleanerDurationUpdateListener(activity));
        // Both animators last 1000 ms, so this end callback fires when the size count-down also
        // finishes.
        durationAnimator.addListener(new CleanerCompleteAnimListener(activity));
        durationAnimator.start();
    }
}
