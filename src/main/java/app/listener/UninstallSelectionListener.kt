/*
 * Checking adds the package name to the activity's packagesToUninstall and unchecking removes it,
 * so that collection follows the current checkboxes.
 */
package app.listener

import com.zalnezo.guard.activity.UninstallActivity

class UninstallSelectionListener(private val activity: UninstallActivity) :
    (Boolean, String) -> Unit {
    override fun invoke(isChecked: Boolean, packageName: String) {
        if (isChecked) {
            activity.packagesToUninstall.add(packageName)
        } else {
            activity.packagesToUninstall.remove(packageName)
        }
    }
}
