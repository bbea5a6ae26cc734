/*
 * Robolectric tests drive MainActivity through its Compose semantics tree and the Robolectric
 * shadow of its WebView. The view-created callback captures the root, which find searches after
 * idling the main looper; click and submit act through semantics actions. Assertions then read the
 * WebView's last loaded URL, its reload count or its client callbacks.
 */
package id.archie.goojara

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

private const val SITE = "https://ww1.goojara.to"

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var root: ViewRootForTest
    /**
     * The init block runs before the activity property below is built, so the callback is in place
     * before setup creates the Compose view.
     */
    init { ViewRootForTest.onViewCreatedCallback = { root = it } }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val web = activity.webView
    private val url get() = shadowOf(web).lastLoadedUrl

    /**
     * Idling first applies pending recomposition; matching is a substring of the config text, so
     * "current=" finds any progress node.
     */
    private fun find(label: String) = shadowOf(activity.mainLooper).idle().let {
        root.semanticsOwner.getAllSemanticsNodes(false).find { label in it.config.toString() }
    }

    /**
     * Uses the node itself or its nearest ancestor with OnClick, throwing if none has one.
     */
    private fun click(label: String) = generateSequence(find(label)) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!()

    private fun submit(query: String) = find("SetText")!!.config.run { get(SemanticsActions.SetText).action!!(AnnotatedString(query)); get(SemanticsActions.OnImeAction).action!!() }

    @Test fun start() {
        find("Movies")!!
        assertEquals("$SITE/", url)
        assertEquals(R.drawable.tv_banner, activity.applicationInfo.banner)
    }

    @Test fun tabsOnBottomBar() {
        assertTrue(find("Browse")!!.boundsInRoot.top > 300)
        click("Browse"); find("Reload")!!
        click("Search"); find("Query")!!
        click("Home"); find("Movies")!!
    }

    @Test @Config(qualifiers = "w800dp") fun tabsOnRail() = assertTrue(find("Browse")!!.boundsInRoot.top < 300)

    @Test fun home() {
        click("Series"); assertEquals("$SITE/watch-series", url); find("Reload")!!
    }

    @Test fun browse() {
        click("Series"); click("Start page"); assertEquals("$SITE/", url)
        // Progress 40 appears as current=0.4; at 100 no progress node remains.
        web.webChromeClient!!.onProgressChanged(web, 40); find("current=0.4")!!
        web.webChromeClient!!.onProgressChanged(web, 100); assertNull(find("current="))
        click("Reload"); assertEquals(1, shadowOf(web).reloadInvocations)
        activity.onBackPressed(); find("Query")!!
    }

    @Test fun search() {
        // A blank query loads nothing new and stays on the query screen.
        click("Search the site"); submit("  "); assertEquals("$SITE/", url); find("Query")!!
        submit(" a b "); assertEquals("$SITE/search?q=a%20b", url); find("Reload")!!
        click("Search"); find("Query")!!; activity.onBackPressed(); find("Movies")!!
    }

    @Test fun adBlockingAndNavigationGuard() {
        val blocked = listOf("https://doubleclick.net", "https://a.doubleclick.net", "https://xdoubleclick.net", "about:blank", SITE)
        // Exact doubleclick.net hosts and subdomains get an empty body (0 bytes), while
        // xdoubleclick.net, about:blank and the site return null and load normally.
        assertEquals(listOf(0, 0, null, null, null), blocked.map { web.webViewClient.shouldInterceptRequest(web, it)?.data?.available() })
        // Only the site itself is left to the WebView; other hosts and schemes are overridden.
        assertEquals(listOf(true, true, false), listOf("https://x.com", "http://goojara.to", SITE).map { web.webViewClient.shouldOverrideUrlLoading(web, it) })
    }
}
