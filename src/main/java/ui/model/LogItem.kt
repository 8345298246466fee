/*
 * Holds one logged permission event for an app, with its display values.
 */
package ui.model

data class LogItem(
    val allowed: Boolean,
    val packageName: String,
    val appName: String,
    val time: String,
    val permission: String,
    val statusColor: Int,
    val permIcon: Int
)
