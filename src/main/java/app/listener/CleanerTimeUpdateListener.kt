package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerTimeUpdateListener(val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Stores the animated value into apkSize before formatting, so the label and progress
        // bar read the same number.
        activity.apkSize = (animator.animatedValue as Float).toLong()

        activity.binding.labelOne.text = activity.formatSize(activity.apkSize)

        // Long arithmetic truncates: 512 of 2048 gives 25. A zero totalSize throws
        // ArithmeticException.
        val progress = (activity.apkSize * 100) / activity.totalSize

        activity.binding.progressOne.progress = progress.toFloat()
    }
}
