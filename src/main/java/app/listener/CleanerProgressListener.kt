/*
 * Drives the second progress row from an animated size. The label shows the formatted size, and
 * the bar shows that size as a percentage of activity.totalSize.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerProgressListener(private val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(animation.animatedValue as Float) {
            activity.binding.labelTwo.text = activity.formatSize(this.toLong())
            // Percent of the total size, for example 300 of 1200 gives 25.
            activity.binding.progressTwo.progress = this * 100L / activity.totalSize
        }
    }
}
