/*
 * Applies each animated value as one uniform scale, the same on X and Y, to the overlay root and
 * all three icon layers, so they grow or shrink together.
 */
package app.listener

import android.animation.ValueAnimator
import com.zalnezo.guard.activity.IndicatorActivity

class IndicatorScaleListener(private val activity: IndicatorActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding.apply {
            with (animation.animatedValue as Float) {
                overlayRoot.scaleX = this
                overlayRoot.scaleY = this

                iconOuter.scaleX = this
                iconOuter.scaleY = this

                iconMiddle.scaleX = this
                iconMiddle.scaleY = this

                iconInner.scaleX = this
                iconInner.scaleY = this

            }
        }
    }
}
