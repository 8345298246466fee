/*
 * Immutable record of one app's name, package, status, permissions, origin, category and risk
 * flag.
 */
package com.zalnezo.guard.modal

data class AppInfo(
    val appName: String,
    val packageName: String,
    val status: String,
    val allowedPermissions: ArrayList<String>,
    val allPermissions: ArrayList<String>,
    val origin: String,
    val category: String,
    val risky: Boolean
)
