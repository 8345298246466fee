package app.listener

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.zalnezo.guard.activity.SplashActivity

/**
 * Resizes splashView's width on each frame to the animator's value, which must be an Int, by
 * writing it into the held layout params and reapplying them.
 */
class SplashWidthAnimListener(val params: ViewGroup.LayoutParams, val activity: SplashActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        params.width = animator.animatedValue as Int
        activity.binding.splashView.setLayoutParams(params)
    }
}
