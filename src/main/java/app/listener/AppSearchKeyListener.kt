/*
 * Runs a permission search when Enter is pressed in the search box. The trimmed text becomes
 * searchQuery and the entries are reloaded. A new adapter is then attached whose item callback
 * records the clicked position and entry back on AppPermissionList.
 */
package app.listener

import android.view.KeyEvent
import android.view.View
import app.guard.adapters.AppPermissionAdapter
import com.zalnezo.guard.activity.AppPermissionList

class AppSearchKeyListener(private val permissionList: AppPermissionList) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down half of Enter is handled, so one press searches once; the key-up and
        // every other key return false and pass through.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            permissionList.vibrateFeedback()
            permissionList.searchQuery = if (permissionList.binding.input.text.isEmpty()) "" else permissionList.binding.input.text.toString().trim()
            permissionList.loadPermissions()
            // Built after loadPermissions so it wraps the refreshed permissionEntries; the
            // callback indexes that same list, so position and entry stay in step.
            val permissionAdapter = AppPermissionAdapter(permissionList.permissionEntries) { position: Int ->
                permissionList.selectedPosition = position
                permissionList.permissionEntry = permissionList.permissionEntries[position]
            }
            permissionList.permissionAdapter = permissionAdapter
            permissionList.binding.list.adapter = permissionAdapter
            return true
        }
        return false
    }
}
