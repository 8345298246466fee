/*
 * Holds a title, a description and a link for one library entry.
 */
package ui.model

data class LibraryItem(
    val title: String,
    val desc: String,
    val link: String
)
