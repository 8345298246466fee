package app.listener

import com.zalnezo.guard.activity.AppPermissionList

/**
 * Same selection behaviour as the adapter callback: stores the position and its permissionEntries entry.
 */
class AppPermissionChooser(private val list: AppPermissionList) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        list.selectedPosition = position
        list.permissionEntry = list.permissionEntries[position]
    }
}
