/*
 * A fixed set of selectable tabs, each pairing a label with a filled Material icon.
 */
package id.archie.goojara

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

internal enum class AppTab(
    val label: String,
    val icon: ImageVector
) {
    /**
     * Home is the tab selected at launch, because MainActivity seeds its tab state with it.
     */
    Home("Home", Icons.Filled.Home),
    Browse("Browse", Icons.Filled.Movie),
    Search("Search", Icons.Filled.Search)
}
