/*
 * Sets cardFive to GONE once its animation ends, so the faded footer stops taking layout space. A
 * cancelled animator also reaches onAnimationEnd, so the card hides then as well.
 */
package app.listener

import android.animation.Animator
import android.view.View
import com.zalnezo.guard.activity.CleanerActivity

class CleanerHideFooterListener(private val activity: CleanerActivity) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator?) {
        activity.binding.cardFive.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }
}
