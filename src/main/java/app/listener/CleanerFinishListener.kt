/*
 * When its animation ends, deletes the files of each checked cache item, drops those items from
 * cacheItems, then animates the displayed sizes down by the freed amount. Two one-second animators
 * run together, and only the cacheFilesSize one carries CleanerFinishAnimListener.
 */
package app.listener

import android.animation.Animator
import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity
import ui.model.JunkItem

class CleanerFinishListener(val activity: CleanerActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {

        // With residualSize below 1024, cardFive fades out and slides right by 1.5 times cardTwo's
        // x; the view animator starts on its own.
        if (activity.residualSize < 1024L) {
            activity.binding.cardFive.animate().alpha(0f).setDuration(500).translationX(activity.binding.cardTwo.x * 1.5f).setListener(CleanerHideFooterListener(activity))
        }

        // Delete the checked items and sum up the freed size
        var freed = 0L
        // Removal waits until after the loop, since changing cacheItems while the for loop
        // iterates over it would break the iteration.
        val removed = ArrayList<JunkItem>()

        for(item in activity.cacheItems) {
            if(item.isChecked) {
                freed += item.rawSize
                removed.add(item)
                activity.deleteDirs(item.files)
            }
        }

        for(item in removed) {
            activity.cacheItems.remove(item)
        }

        removed.clear()

        // For example, 5000 with 1200 freed animates from 5000 to 3800 over one second.
        ValueAnimator.ofFloat(activity.junkCleanedSize.toFloat(), (activity.junkCleanedSize - freed).toFloat()).apply {
            duration = 1000
            addUpdateListener(CleanerSizeProgressListener(activity))
        }.start()

        ValueAnimator.ofFloat(activity.cacheFilesSize.toFloat(), (activity.cacheFilesSize - freed).toFloat()).apply {
            duration = 1000
            addUpdateListener(CleanerTimerListener(activity))
            addListener(CleanerFinishAnimListener(activity))
        }.start()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
