/*
 * Filters WebView traffic by refusing requests to listed ad hosts and allowing page navigation
 * only over HTTPS to goojara.to or its subdomains.
 */
package id.archie.goojara

import android.net.Uri

class AdBlocker {
    private val blockedHosts = setOf(
        "doubleclick.net",
        "googleadservices.com",
        "googlesyndication.com",
        "popads.net",
        "popcash.net",
        "adsterra.com",
        "exoclick.com"
    )

    fun shouldBlockRequest(url: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return false
        // A host matches an entry exactly or as a subdomain, so ads.popads.net matches and
        // fakepopads.net does not.
        return blockedHosts.any { blockedHost -> host == blockedHost || host.endsWith(".$blockedHost") }
    }

    fun shouldBlockTopLevelNavigation(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme != "https") return true

        // A URL with no host is refused, not allowed.
        val host = uri.host?.lowercase() ?: return true
        return host != "goojara.to" && !host.endsWith(".goojara.to")
    }
}
