/*
 * Toggles the search panel of AppPermissionList, with a feedback vibration on every click. If
 * bottomCard is hidden, it forces the keyboard up, focuses the input and fades the card in. If the
 * card is showing, it runs the search with the current text and rebinds the list with a fresh
 * adapter whose selections go to AppPermissionChooser.
 */
package app.listener

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.guard.adapters.AppPermissionAdapter
import com.zalnezo.guard.activity.AppPermissionList

class AppSearchToggleListener(private val permissionList: AppPermissionList) : View.OnClickListener {
    override fun onClick(view: View?) {
        permissionList.vibrateFeedback()
        if (permissionList.binding.bottomCard.visibility == View.GONE) {
            permissionList.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            permissionList.binding.input.requestFocus()

            // Nothing between the two checks changes bottomCard, so this block runs whenever the
            // outer one does, adding a second vibration.
            if (permissionList.binding.bottomCard.visibility == View.GONE) {
                permissionList.vibrateFeedback()
                permissionList.binding.guideline.setGuidelinePercent(1.5f)
                // Alpha is zeroed before the view becomes VISIBLE, so the card appears transparent
                // and then fades to opaque over 100 ms.
                permissionList.binding.bottomCard.alpha = 0f
                permissionList.binding.bottomCard.visibility = View.VISIBLE
                permissionList.binding.bottomCard.animate().alpha(1f).setDuration(100).setListener(null)
            }
        } else {
            // Empty input gives an empty query; otherwise outer spaces are trimmed, so "  cam "
            // searches "cam".
            permissionList.searchQuery = if (permissionList.binding.input.text.isEmpty()) "" else permissionList.binding.input.text.toString().trim()
            permissionList.loadPermissions()

            // The adapter must be recreated after loadPermissions to bind the reloaded entries
            // rather than the old list.
            permissionList.permissionAdapter = AppPermissionAdapter(permissionList.permissionEntries, AppPermissionChooser(permissionList))
            permissionList.binding.list.adapter = permissionList.permissionAdapter
        }
    }
}
