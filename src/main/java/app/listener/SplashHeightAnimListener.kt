/*
 * Resizes splashView's height on each frame to the animator's value, which must be an Int, by
 * writing it into the held layout params and reapplying them.
 */
package app.listener

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.zalnezo.guard.activity.SplashActivity

class SplashHeightAnimListener(val params: ViewGroup.LayoutParams, val activity: SplashActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        params.height = animator.animatedValue as Int
        activity.binding.splashView.setLayoutParams(params)
    }
}
