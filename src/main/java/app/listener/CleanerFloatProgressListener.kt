/*
 * Drives labelOne and progressOne from an animated byte count, showing the count as a formatted
 * size and as its share of totalSize.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerFloatProgressListener(private val cleaner: CleanerActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        cleaner.binding.labelOne.text = cleaner.formatSize(value.toLong())
        // Float division keeps fractions, so 1 of 3 gives 33.33 rather than 33.
        val percent = value * 100 / cleaner.totalSize
        cleaner.binding.progressOne.progress = percent
    }
}
