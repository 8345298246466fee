/*
 * Lists installed packages through the PackageManager with flags 0, so no extra data such as
 * permissions is filled in; getUserApps keeps only those whose FLAG_SYSTEM bit is clear.
 */
package app.guard.store

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

class InstalledPackages(private val context: Context) {

    fun getUserApps(): ArrayList<PackageInfo> {
        val userApps = ArrayList<PackageInfo>()
        for (pkg in getInstalledPackages()) {
            if ((pkg.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps.add(pkg)
            }
        }
        return userApps
    }

    fun getPackageInfo(packageName: String) : PackageInfo {
        // Throws NameNotFoundException when the package is not installed.
        return context.packageManager.getPackageInfo(packageName, 0)
    }

    fun getInstalledPackages(): ArrayList<PackageInfo> {
        return ArrayList(context.packageManager.getInstalledPackages(0))
    }
}
