/*
 * Runs an uninstall-list search when Enter is pressed in the search input, storing the trimmed
 * query on the activity and rebuilding the list in a background coroutine.
 */
package app.listener

import android.view.KeyEvent
import android.view.View
import com.zalnezo.guard.activity.UninstallActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UninstallSearchKeyListener(private val uninstallActivity: UninstallActivity) :
    View.OnKeyListener {
    override fun onKey(view: View?, key: Int, event: KeyEvent): Boolean {
        // Only the key-down of Enter is consumed; other keys and its key-up return false, so they
        // are handled normally.
        if ((event.action == KeyEvent.ACTION_DOWN) &&
            event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            uninstallActivity.vibrateIfEnabled()
            uninstallActivity.searchQuery =
                if (uninstallActivity.binding.input.text.isEmpty()) "" else uninstallActivity.binding.input.text.toString()
                    .trim()
            GlobalScope.launch {
                UninstallRecyclerLoadTask(uninstallActivity).invokeSuspend()
            }
            return true
        } else {
            return false
        }
    }
}
