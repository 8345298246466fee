/*
 * Holds a tool entry's title, description, icon and click action.
 */
package ui.model

import android.graphics.drawable.Drawable

data class ToolItem(
    val title: String,
    val desc: String,
    val icon: Drawable,
    val onClick: () -> Unit
)
