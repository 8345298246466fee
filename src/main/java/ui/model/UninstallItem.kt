/*
 * Holds an app's name, its package name and its origin.
 */
package ui.model

data class UninstallItem(
    val app: String,
    val packageName: String,
    val origin: String
)
