/*
 * Every frame overwrites junkCleanedSize with the animated byte count, prints it precisely, and
 * drives the wave view by its share of totalSize.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerSizeProgressListener(private val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animSize: Float = animation.animatedValue as Float
        activity.junkCleanedSize = animSize.toLong()
        activity.binding.statusText.text = this@CleanerSizeProgressListener.activity.formatSizePrecise(animSize.toLong())
        // Truncated to Int, e.g. 333.3 of 1000 gives 33; the result is not limited to 0..100.
        val progress: Int = ((animSize * 100) / activity.totalSize).toInt()
        activity.binding.waveView.setProgressValue(progress)
    }
}
