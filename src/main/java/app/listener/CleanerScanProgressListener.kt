/*
 * On each frame, the animated value is stored into junkCleanedSize, shown in statusText, and given
 * to the wave view as a percentage of totalSize.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerScanProgressListener(private val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animSize: Float = animation.animatedValue as Float
        activity.junkCleanedSize = animSize.toLong()
        activity.binding.statusText.text = this@CleanerScanProgressListener.activity.formatSizePrecise(animSize.toLong())
        // Example: 250 of totalSize 1000 gives 25; nothing clamps it, so values above totalSize
        // give more than 100.
        val progress: Int = ((animSize * 100) / activity.totalSize).toInt()
        activity.binding.waveView.setProgressValue(progress)
    }
}
