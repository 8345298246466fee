package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerElapsedUpdateListener(val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {

        val f = (animator.animatedValue as Float)

        activity.binding.labelThree.text = activity.formatSize(f.toLong())

        // Float division here: a zero junkCleanedSize yields Infinity or NaN, not an exception.
        val progress = (f * 100) / activity.junkCleanedSize

        activity.binding.progressThree.progress = progress
    }
}
