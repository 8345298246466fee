package app.listener

import app.guard.adapters.AppPermissionAdapter
import com.zalnezo.guard.activity.AppPermissionList

fun AppPermissionList.initPermissions () {

    // Add all apps of the "safe" category to the filtered list
    filteredAppInfoList.clear()
    // Only "safe" apps are shown at start; other categories are left out.
    filteredAppInfoList.addAll(permissionStore.getAppList("safe"))

    // Load all permissions into "permissionEntries"
    loadPermissions()

    // Initialize Adapter
    // The callback stores the selected position and its entry.
    permissionAdapter = AppPermissionAdapter(permissionEntries) { position: Int ->
        selectedPosition = position; permissionEntry = permissionEntries[position]
    }

    // View setup runs on the UI thread because this may be called from a background thread.
    runOnUiThread(PermissionListSetupRunnable(this))


    // if the list is empty, finish activity
    if (permissionEntries.size == 0) finish()
}
