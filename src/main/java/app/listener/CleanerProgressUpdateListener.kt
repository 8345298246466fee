package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerProgressUpdateListener(val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val f = (animator.animatedValue as Float)

        // Same update as CleanerTotalCountdownListener: junkCleanedSize follows the animation, so its
        // last value stays as the current size.
        activity.junkCleanedSize = f.toLong()
        activity.binding.statusText.text = activity.formatSizePrecise(f.toLong())

        val progress = (f * 100 / activity.totalSize).toInt()

        activity.binding.waveView.setProgressValue(progress)
    }
}
