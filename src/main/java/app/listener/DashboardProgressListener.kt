/*
 * On each frame, txProgress shows the animated value cut to a whole number, while pbLoading gets
 * the exact float; e.g. 42.7 shows "42".
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.DashboardActivity

class DashboardProgressListener(private val activity: DashboardActivity)  : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val sliderValue: Float = animation.animatedValue as Float
        activity.binding.txProgress.text = sliderValue.toInt().toString()
        activity.binding.pbLoading.progress = sliderValue
    }
}
