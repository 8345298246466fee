package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

/**
 * Writes each animated value back to junkCleanedSize, so later animations start from the
 * displayed amount.
 */
class CleanerTotalCountdownListener(val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The value must be a Float, as ofFloat animators give; any other type throws
        // ClassCastException.
        val f = (animator.animatedValue as Float)

        activity.junkCleanedSize = f.toLong()
        // toLong truncates, so 379.8 is both shown and stored as 379.
        activity.binding.statusText.text = activity.formatSizePrecise(f.toLong())

        // Float division, then truncated: 300 of 1200 gives 25. A zero totalSize gives Infinity,
        // which toInt clamps to Int.MAX_VALUE.
        val progress = (f * 100 / activity.totalSize).toInt()

        activity.binding.waveView.setProgressValue(progress)
    }
}
