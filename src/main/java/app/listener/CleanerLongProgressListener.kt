package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerLongProgressListener(private val cleaner: CleanerActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Stored on the activity so the current cleaned amount stays readable after each frame.
        cleaner.cleanedSize = value.toLong()
        cleaner.binding.txtCleanedSize.text = cleaner.formatSize(cleaner.cleanedSize)
        // Integer percent: 512 cleaned of 2048 gives 25. A cleanTotal of zero throws
        // ArithmeticException.
        val percent = cleaner.cleanedSize * 100 / cleaner.cleanTotal
        cleaner.binding.progressCleaned.setProgress(percent)
    }
}
