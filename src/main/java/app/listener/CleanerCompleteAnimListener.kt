/*
 * When the earlier animation ends, this deletes the files of every checked residual item and drops
 * those items from residualItems. It then animates two totals down by the freed bytes. Two 1000 ms
 * animators start together: one goes from junkCleanedSize down through
 * CleanerProgressUpdateListener, the other from residualSize down through
 * CleanerLongProgressListener. CleanerFinishListener is attached to the second animator only. If
 * appCacheSize is under 1024, cardTwo is also slid out.
 */
package app.listener

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import ui.model.JunkItem
import com.zalnezo.guard.activity.CleanerActivity

class CleanerCompleteAnimListener(private val activity: CleanerActivity) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // Under 1024 (e.g. 512), cardTwo fades over 500 ms while shifting to 1.5 times its x, then
        // becomes GONE so it stops taking layout space.
        if (this@CleanerCompleteAnimListener.activity.appCacheSize < 1024) {
            val cardActivity = this@CleanerCompleteAnimListener.activity.binding.cardTwo.animate().alpha(0f).setDuration(500).translationX(activity.binding.cardTwo.getX() * 1.5f)
            cardActivity.setListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    this@CleanerCompleteAnimListener.activity.binding.cardTwo.visibility = View.GONE
                }


                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
        }

        var sum: Long = 0
        val listDelete = ArrayList<JunkItem>()

        // Checked items are gathered first and removed in the next loop, so residualItems is never
        // changed while it is being iterated; e.g. checked items of 300 and 700 bytes give sum
        // 1000.
        for (cleanerItem in this@CleanerCompleteAnimListener.activity.residualItems) {
            if (cleanerItem.isChecked) {
                sum += cleanerItem.rawSize
                listDelete.add(cleanerItem)
                this@CleanerCompleteAnimListener.activity.deleteDirs(cleanerItem.files)
            }
        }

        for (item in listDelete)
            this@CleanerCompleteAnimListener.activity.residualItems.remove(item)

        listDelete.clear()

        // Main Deletion Animation
        val progressAnim: ValueAnimator = ValueAnimator.ofFloat(this@CleanerCompleteAnimListener.activity.junkCleanedSize.toFloat(), (this@CleanerCompleteAnimListener.activity.junkCleanedSize - sum).toFloat())
        progressAnim.duration = 1000
        progressAnim.addUpdateListener(CleanerProgressUpdateListener(this@CleanerCompleteAnimListener.activity))
        progressAnim.start()

        // Section Progress Animation
        val progressAnim2: ValueAnimator = ValueAnimator.ofFloat(this@CleanerCompleteAnimListener.activity.residualSize.toFloat(), (this@CleanerCompleteAnimListener.activity.residualSize - sum).toFloat())
        progressAnim2.duration = 1000
        progressAnim2.addUpdateListener(CleanerLongProgressListener(this@CleanerCompleteAnimListener.activity))

        // Both animators last 1000 ms, but only the residual one reports its end to
        // CleanerFinishListener.
        progressAnim2.addListener(CleanerFinishListener(this@CleanerCompleteAnimListener.activity))
        progressAnim2.start()
    }


    override fun onAnimationStart(animation: Animator) {

    }


    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
