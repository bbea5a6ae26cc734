/*
 * An immutable value holding the title, detail text, icon and path of one category entry.
 */
package id.archie.goojara

import androidx.compose.ui.graphics.vector.ImageVector

internal data class Category(
    val title: String,
    val detail: String,
    val icon: ImageVector,
    val path: String
)
