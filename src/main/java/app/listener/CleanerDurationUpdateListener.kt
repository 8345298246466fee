package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerDurationUpdateListener(val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        activity.secondSize = (animator.animatedValue as Float).toLong()

        activity.binding.labelTwo.text = activity.formatSize(activity.secondSize)

        // Truncating Long percentage: 1000 of 4000 gives 25. A zero totalSize throws
        // ArithmeticException.
        val progress = (activity.secondSize * 100) / activity.totalSize

        activity.binding.progressTwo.setProgress(progress)
    }
}
