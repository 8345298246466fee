/*
 * Recomputes the cleaner list's total size on every callback, whatever Boolean it receives.
 */
package app.listener

import com.zalnezo.guard.activity.CleanerListActivity

class CleanerListCallback(private val activity: CleanerListActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.updateTotalSize()
    }
}
