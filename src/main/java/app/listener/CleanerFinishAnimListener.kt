/*
 * Does the same step for APK items, at the end of the preceding animation. If cacheFilesSize is
 * under 1024, cardThree is slid away. Each checked entry in apkItems has its files deleted and is
 * removed, and the freed bytes are summed. Two 1000 ms animators then run: junkCleanedSize counts
 * down through CleanerTotalCountdownListener, and apkSize counts down through
 * CleanerTimeUpdateListener. When the APK animator finishes, it hides cardOne if apkSize is small
 * and then calls showDone.
 */
package app.listener

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import ui.model.JunkItem
import com.zalnezo.guard.activity.CleanerActivity

class CleanerFinishAnimListener(private val activity: CleanerActivity) : Animator.AnimatorListener  {
    override fun onAnimationEnd(animation: Animator) {
        if (this@CleanerFinishAnimListener.activity.cacheFilesSize < 1024) {
            // The card fades over 500 ms while moving sideways and is set GONE at the end, so the
            // later layout closes the gap.
            val cardActivity = this@CleanerFinishAnimListener.activity.binding.cardThree.animate().alpha(0f).setDuration(500).translationX(this@CleanerFinishAnimListener.activity.binding.cardTwo.getX() * 1.5f).setListener(object: Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    this@CleanerFinishAnimListener.activity.binding.cardThree.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
        }

        var sum: Long = 0

        val listDelete = ArrayList<JunkItem>()
        // Deletion and the sum happen in one pass, but list removal waits for the next loop so
        // apkItems is not modified mid-iteration; e.g. checked items of 1500 and 500 bytes make
        // sum 2000.
        for (cleanerItem in this@CleanerFinishAnimListener.activity.apkItems) {
            if (cleanerItem.isChecked) {
                sum += cleanerItem.rawSize
                listDelete.add(cleanerItem)

                this@CleanerFinishAnimListener.activity.deleteDirs(cleanerItem.files)
            }
        }

        for (item in listDelete)
            this@CleanerFinishAnimListener.activity.apkItems.remove(item)

        listDelete.clear()

        // Main Deletion Animation
        val progressAnim = ValueAnimator.ofFloat(this@CleanerFinishAnimListener.activity.junkCleanedSize.toFloat(), (this@CleanerFinishAnimListener.activity.junkCleanedSize - sum).toFloat())
        progressAnim.duration = 1000
        progressAnim.addUpdateListener(CleanerTotalCountdownListener(this@CleanerFinishAnimListener.activity))
        progressAnim.start()

        // Section Progress Animation
        val progressAnim2 = ValueAnimator.ofFloat(this@CleanerFinishAnimListener.activity.apkSize.toFloat(), (this@CleanerFinishAnimListener.activity.apkSize - sum).toFloat())
        progressAnim2.duration = 1000
        progressAnim2.addUpdateListener(CleanerTimeUpdateListener(this@CleanerFinishAnimListener.activity))
        progressAnim2.addListener(object: Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // apkSize is read only when the animation ends, so it reflects any value assigned
                // while the countdown ran.
                if (this@CleanerFinishAnimListener.activity.apkSize < 1024) {
                    val cardTemp = this@CleanerFinishAnimListener.activity.binding.cardOne.animate().alpha(0f).setDuration(500).translationX(this@CleanerFinishAnimListener.activity.binding.cardOne.getX() * 1.5f)
                    cardTemp.setListener(object: Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            this@CleanerFinishAnimListener.activity.binding.cardOne.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationRepeat(animation: Animator?) {

                        }
                    })
                }

                // showDone runs whether or not cardOne is hidden, and before cardOne's own 500 ms
                // fade has finished.
                this@CleanerFinishAnimListener.activity.showDone()
            }

            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        progressAnim2.start()
    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }


}
