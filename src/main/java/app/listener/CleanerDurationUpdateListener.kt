/*
 * On each animation frame, stores the animated float as appCacheSize, shows it formatted in
 * labelTwo, and sets progressTwo to its share of totalSize.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.CleanerActivity

class CleanerDurationUpdateListener(val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        activity.appCacheSize = (animator.animatedValue as Float).toLong()

        activity.binding.labelTwo.text = activity.formatSize(activity.appCacheSize)

        // A percentage of totalSize; for example, 250 of 1000 gives 25.
        val progress = (activity.appCacheSize * 100) / activity.totalSize

        activity.binding.progressTwo.progress = progress.toFloat()
    }
}
