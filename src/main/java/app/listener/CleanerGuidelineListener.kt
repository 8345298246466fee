/*
 * Moves the guideline to each animated fraction. Once the value equals exactly 0.9, it schedules
 * CleanerFinishRunnable 500 ms later on the current thread's looper.
 */
package app.listener

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.zalnezo.guard.activity.CleanerActivity

class CleanerGuidelineListener(private val activity: CleanerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(animation.animatedValue as Float) {
            activity.binding.guideline.setGuidelinePercent(this)
            if (this == 0.9f) Handler(Looper.myLooper()!!).postDelayed(CleanerFinishRunnable(activity), 500)
        }
    }
}
