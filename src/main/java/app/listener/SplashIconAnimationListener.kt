/*
 * Once the first splash animation ends, slides the icon up from below its place while fading it
 * in, then hands off to the logo animation.
 */
package app.listener

import android.animation.Animator
import android.view.View
import com.zalnezo.guard.activity.SplashActivity

class SplashIconAnimationListener(private val activity: SplashActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        // Setting y shifts translationY: a top of 200 at rest becomes y 300 and translationY 100,
        // which the animation below returns to 0.
        activity.binding.imgIcon.y *= 1.5f
        activity.binding.imgIcon.alpha = 0f
        activity.binding.imgIcon.visibility = View.VISIBLE
        activity.binding.imgIcon.animate()
            .setDuration(250)
            .translationY(0.0f)
            .alpha(1f)
            .setStartDelay(100)
            .setListener(SplashLogoAnimationListener(activity))
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationRepeat(p0: Animator) {
    }
}
