/*
 * On each animation frame, paints the current colour onto both the container background and the
 * status bar. The animator must produce Int values, or the cast throws.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.ThemeChangePauseActivity

class ThemeBackgroundColorUpdateListener(private val activity: ThemeChangePauseActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedColor: Int = valueAnimator.animatedValue as Int
        activity.binding.container.setBackgroundColor(animatedColor)
        activity.window.statusBarColor = animatedColor
    }
}
