/*
 * Lays out the app shell: a scaffold whose navigation control switches among the home, browse and
 * search screens by writing into a tab state owned by the caller. Wide layouts put a side rail
 * inside the content row, and narrow ones use a bottom bar, so one navigation control shows at a
 * time. Home and search pass a path or query up through onLoadUrl or onSearch and then switch to
 * the browse tab. The browse tab embeds the caller's web view and shows its load progress, and
 * back presses step from browse to search to home.
 */
package id.archie.goojara

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun BoxWithConstraintsScope.GoojaraAppBoxContent(
    selectedTabState: MutableState<AppTab>,
    onLoadUrl: (String) -> Unit,
    webContent: View,
    pageProgress: Int,
    onReload: () -> Unit,
    onSearch: (String) -> Unit,
) {
    // Delegating to the caller's MutableState means every write to selectedTab sets
    // selectedTabState.value, so the owner sees tab changes and they survive recomposition.
    var selectedTab by selectedTabState
    // Side navigation rail on wide screens, bottom bar otherwise.
    val wideLayout = maxWidth >= 700.dp
    // The maxWidth check reads the BoxWithConstraintsScope receiver: a width of 699 dp gives the
    // bottom bar and 700 dp gives the rail.
    Scaffold(
        bottomBar = {
            if (!wideLayout) {
                NavigationBar {
                    // Each item's icon is the first character of the tab name, so Home shows "H".
                    AppTab.entries.forEach { tab ->
                        NavigationBarItem(
                            selected = selectedTab == tab,
                            onClick = { selectedTab = tab },
                            icon = { Text(tab.name.take(1)) },
                            label = { Text(tab.name) },
                        )
                    }
                }
            }
        },
        containerColor = Ink,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { insets ->
        Row(Modifier.fillMaxSize().padding(insets)) {
            if (wideLayout) {
                NavigationRail(containerColor = Color(0xFF111114)) {
                    AppTab.entries.forEach { tab ->
                        NavigationRailItem(
                            selected = selectedTab == tab,
                            onClick = { selectedTab = tab },
                            icon = { Text(tab.name.take(1)) },
                            label = { Text(tab.name) },
                        )
                    }
                }
            }
            // Each screen gets weight(1f), so it takes the row width left after the rail, or the
            // full width when there is no rail.
            when (selectedTab) {
                // The path is loaded before switching tabs, so the browse screen opens on a page
                // that is already loading.
                AppTab.Home -> HomeScreen(modifier = Modifier.weight(1f).fillMaxHeight(), onOpen = { path -> onLoadUrl(path); selectedTab = AppTab.Browse }, onOpenSearch = { selectedTab = AppTab.Search })
                // Back from Browse always goes to Search, even when Home opened the page.
                AppTab.Browse -> BrowseScreen(modifier = Modifier.weight(1f).fillMaxHeight(), webContent = webContent, pageProgress = pageProgress, onLoadUrl = onLoadUrl, onReload = onReload, onBack = { selectedTab = AppTab.Search })
                AppTab.Search -> SearchScreen(modifier = Modifier.weight(1f).fillMaxHeight(), onSearch = { q -> onSearch(q); selectedTab = AppTab.Browse }, onBack = { selectedTab = AppTab.Home })
            }
        }
    }
}

/**
 * Ink is the scaffold background.
 */
internal val Ink = Color(0xFF0B0B0E)

@Composable
internal fun HomeScreen(modifier: Modifier, onOpen: (String) -> Unit, onOpenSearch: () -> Unit) {
    Column(modifier) {
        // Each row passes its site-relative path to onOpen; resolving it is left to the caller.
        listOf(
            Category("Movies", "Films", Icons.Filled.Movie, "/watch-movies"),
            Category("Series", "TV shows", Icons.Filled.Tv, "/watch-series"),
        ).forEach { ListItem({ Text(it.title) }, Modifier.clickable { onOpen(it.path) }, supportingContent = { Text(it.detail) }, leadingContent = { Icon(it.icon, null) }) }
        ListItem({ Text("Search the site") }, Modifier.clickable(onClick = onOpenSearch))
    }
}

@Composable
internal fun BrowseScreen(modifier: Modifier, webContent: View, pageProgress: Int, onLoadUrl: (String) -> Unit, onReload: () -> Unit, onBack: () -> Unit) {
    // The handler is active only while this screen is composed, so system back switches tabs here
    // instead of reaching the activity.
    BackHandler(onBack = onBack)
    Column(modifier) {
        Row {
            TextButton({ onLoadUrl("/") }) { Text("Start page") }
            TextButton(onReload) { Text("Reload") }
        }
        // The bar hides at 100; a progress of 40 draws as 0.4f.
        if (pageProgress < 100) LinearProgressIndicator({ pageProgress / 100f })
        // The factory returns the caller's existing view instead of creating one, so each visit to
        // Browse reuses the same page object.
        AndroidView({ webContent }, Modifier.fillMaxSize())
    }
}

@Composable
internal fun SearchScreen(modifier: Modifier, onSearch: (String) -> Unit, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    // remember holds the query only while this screen is composed, so leaving the tab and coming
    // back starts empty.
    var query by remember { mutableStateOf("") }
    // "  cats " becomes "cats"; a blank query yields null, onSearch is not called, and the tab
    // stays on Search.
    fun submit() = query.trim().takeIf { it.isNotEmpty() }?.let(onSearch)
    Row(modifier) {
        // Both the keyboard's search action and the button go through submit, so they filter input
        // the same way.
        OutlinedTextField(
            query, { query = it }, Modifier.weight(1f), label = { Text("Query") }, singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search), keyboardActions = KeyboardActions(onSearch = { submit() }),
        )
        TextButton({ submit() }) { Text("Search") }
    }
}
