/*
 * Stores each animated value in activity.cacheFilesSize, then shows it formatted and as a
 * percentage of totalSize.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerTimerListener(private val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.cacheFilesSize = (animation.animatedValue as Float).toLong()
        activity.binding.labelThree.text = activity.formatSize(activity.cacheFilesSize)
        // The Long division drops the remainder before the conversion, so 450 of 1200 shows 37,
        // not 37.5.
        activity.binding.progressThree.progress = ((activity.cacheFilesSize * 100) / activity.totalSize).toFloat()
    }
}
