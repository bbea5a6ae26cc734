package id.archie.goojara

import android.view.View
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxWithConstraintsScope.GoojaraAppBoxContent(
    selectedTabState: MutableState<AppTab>,
    onLoadUrl: (String) -> Unit,
    webContent: View,
    pageProgress: Int,
    onReload: () -> Unit,
    onSearch: (String) -> Unit,
) {
    // Delegates to the caller's state, so tab changes made here persist in the caller's state.
    var selectedTab by selectedTabState
    // Side navigation rail on wide screens, bottom bar otherwise.
    val wideLayout = maxWidth >= 700.dp
    Scaffold(
        bottomBar = {
            if (!wideLayout) {
                NavigationBar {
                    // Tabs appear in AppTab declaration order, with the first letter of each name
                    // as the icon.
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
            // Shown on exactly the widths where the bottom bar is hidden, so only one navigation
            // control is ever visible.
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
            // Each screen takes weight(1f), so it fills whatever row width the rail leaves, or the
            // full width when there is no rail.
            when (selectedTab) {
                // Loads the path before switching to Browse, so the Browse screen opens on the
                // newly requested page.
                AppTab.Home -> HomeScreen(modifier = Modifier.weight(1f).fillMaxHeight(), onOpen = { path -> onLoadUrl(path); selectedTab = AppTab.Browse }, onOpenSearch = { selectedTab = AppTab.Search })
                // Back from Browse returns to Search, not Home, whichever tab led here.
                AppTab.Browse -> BrowseScreen(modifier = Modifier.weight(1f).fillMaxHeight(), webContent = webContent, pageProgress = pageProgress, onLoadUrl = onLoadUrl, onReload = onReload, onBack = { selectedTab = AppTab.Search })
                // Switches to Browse after handing off the query, so results show in the web view.
                AppTab.Search -> SearchScreen(modifier = Modifier.weight(1f).fillMaxHeight(), onSearch = { q -> onSearch(q); selectedTab = AppTab.Browse }, onBack = { selectedTab = AppTab.Home })
            }
        }
    }
}
