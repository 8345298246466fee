/*
 * Builds one app's PackageInfo with its permissions, label and system flag, installs it in
 * Robolectric's shadow package manager with a plain blue icon, and returns it.
 */
package com.zalnezo.guard

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Installs apps on the simulated device, as a phone would have them.
 */
object TestApps {
    /**
     * Requested defaults to granted, so the app holds every permission it asks for unless a
     * separate list is given.
     */
    fun install(packageName: String, label: String, granted: List<String> = listOf(), requested: List<String> = granted, system: Boolean = false): PackageInfo {
        val info = PackageInfo().apply {
            this.packageName = packageName
            requestedPermissions = requested.toTypedArray()
            // Flags follow the requested list by position: with requested [A, B] and granted [B],
            // flags are [0, GRANTED]; a granted name not requested gets no entry.
            requestedPermissionsFlags = IntArray(requested.size) { if (requested[it] in granted) PackageInfo.REQUESTED_PERMISSION_GRANTED else 0 }
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        }
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(info)
        pm.setApplicationIcon(packageName, ColorDrawable(0xFF1E88E5.toInt()))
        return info
    }
}
