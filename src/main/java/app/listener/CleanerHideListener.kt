/*
 * Removes the cleaner's cardTwo from the layout when its animation ends; the other callbacks do
 * nothing.
 */
package app.listener

import android.animation.Animator
import android.view.View
import com.zalnezo.guard.activity.CleanerActivity

class CleanerHideListener(val activity: CleanerActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator?) {
    }

    override fun onAnimationEnd(animator: Animator?) {
        // GONE rather than INVISIBLE, so the card no longer takes up space afterwards.
        activity.binding.cardTwo.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator?) {

    }

    override fun onAnimationRepeat(animator: Animator?) {

    }
}
