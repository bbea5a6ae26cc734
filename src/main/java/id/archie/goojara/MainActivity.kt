/*
 * Hosts the site in one WebView inside a Compose UI. onCreate builds the view, filters its traffic
 * through AdBlocker and copies load progress into Compose state. It then hands the view, reload
 * and path or search callbacks to GoojaraAppBoxContent.
 */
package id.archie.goojara

import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * This has no trailing slash, so paths given to the navigation callback must start with '/'.
 */
private const val BASE_URL = "https://ww1.goojara.to"

private const val START_URL = "$BASE_URL/"

class MainActivity : ComponentActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adBlocker = AdBlocker()
        val selectedTab = mutableStateOf(AppTab.Home)
        val pageProgress = mutableIntStateOf(0)
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                // A blocked request gets an empty text/plain body instead of network data, while
                // null lets WebView fetch normally.
                override fun shouldInterceptRequest(view: WebView, url: String) =
                    if (adBlocker.shouldBlockRequest(url)) WebResourceResponse("text/plain", null, "".byteInputStream()) else null

                // Returning true cancels the navigation.
                override fun shouldOverrideUrlLoading(view: WebView, url: String) = adBlocker.shouldBlockTopLevelNavigation(url)
            }
            webChromeClient = object : WebChromeClient() {
                // Progress (0–100) goes into Compose state, so the value read below recomposes as
                // the page loads.
                override fun onProgressChanged(view: WebView, newProgress: Int) { pageProgress.intValue = newProgress }
            }
            loadUrl(START_URL)
        }
        setContent {
            MaterialTheme(darkColorScheme(background = Ink)) {
                BoxWithConstraints {
                    GoojaraAppBoxContent(selectedTab, { webView.loadUrl(BASE_URL + it) }, webView, pageProgress.intValue, webView::reload) {
                        // Uri.encode escapes the query, so 'a b' becomes 'a%20b'.
                        webView.loadUrl("$BASE_URL/search?q=${Uri.encode(it)}")
                    }
                }
            }
        }
    }
}
