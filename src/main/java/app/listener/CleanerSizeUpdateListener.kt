/*
 * On each frame, labelFour shows the animated size via formatSize, and progressFour gets that size
 * as a percentage of junkCleanedSize.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerSizeUpdateListener(private val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animProgress: Float = animation.animatedValue as Float
        activity.binding.labelFour.text = this@CleanerSizeUpdateListener.activity.formatSize(animProgress.toLong())
        // Kept as a Float, unlike the Int percentages elsewhere; e.g. 125 of 1000 gives 12.5.
        val progress: Float = animProgress * 100 / activity.junkCleanedSize
        activity.binding.progressFour.progress = progress
    }
}
