/*
 * On each animation frame, sets the label's text colour to the animator's current value, which
 * must be an Int.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.ThemeChangePauseActivity

class ThemeTextColorUpdateListener(private val activity: ThemeChangePauseActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        activity.binding.label.setTextColor(valueAnimator.animatedValue as Int)
    }
}
