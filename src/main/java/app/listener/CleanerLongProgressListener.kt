/*
 * Animation callback that stores the animated cleaned amount in the activity's residualSize, then
 * shows it formatted on labelFour and as a whole percent on progressFour.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerLongProgressListener(private val cleaner: CleanerActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // This is stored first because the label and the percent below both read it back from the
        // activity.
        cleaner.residualSize = value.toLong()
        cleaner.binding.labelFour.text = cleaner.formatSize(cleaner.residualSize)
        // Integer percent: 512 cleaned of 2048 gives 25. A totalSize of zero throws
        // ArithmeticException.
        val percent = cleaner.residualSize * 100 / cleaner.totalSize
        cleaner.binding.progressFour.progress = percent.toFloat()
    }
}
