/*
 * Holds one app's permission summary, with a count, a status and an item type.
 */
package ui.model

data class PermissionItem(
    val appName: String,
    val packageName: String,
    val category: String,
    val permissions: String,
    val count: Int,
    val status: Int,
    val itemType: Int
)
