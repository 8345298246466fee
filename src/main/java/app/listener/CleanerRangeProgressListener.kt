/*
 * On each frame, statusText shows the animated byte value, and the value is turned into a
 * percentage of junkCleanedSize for the wave view.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerRangeProgressListener(private val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animProgress: Float = animation.animatedValue as Float

        activity.binding.statusText.text = this@CleanerRangeProgressListener.activity.formatSizePrecise(animProgress.toLong())
        // Example: 600 of 1000 gives 60 and is drawn; 5 or 90 fall outside 10..75, so the wave
        // keeps its last level.
        val progress: Int = ((animProgress * 100) / activity.junkCleanedSize).toInt()

        val rangeProg: IntRange = 10..75
        if (progress in rangeProg) {
            activity.binding.waveView.setProgressValue(progress)
        }
    }
}
