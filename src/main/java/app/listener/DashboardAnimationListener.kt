package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.DashboardActivity

/***
 * Main Dashboard ring progress listener
 * Updates UI based on currently calculated value
 */
class DashboardAnimationListener(private val activity: DashboardActivity) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The listener assumes a non-null animator and fails fast on null.
     */
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        with(animation!!.animatedValue as Float) {
            // The label drops the fraction, so 42.9 is shown as "42".
            activity.binding.txProgress.text = this.toInt().toString()
            activity.binding.pbLoading.progress = this
        }
    }
}
