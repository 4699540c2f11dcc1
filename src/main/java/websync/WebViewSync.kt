package websync

import android.webkit.CookieManager
import android.webkit.WebView

/**
 * Keeps the web views' cookies in step with the cookie store: a view switched in is let take part
 * in cookies, and [sync] writes the cookies to storage (on pause, resume and page finish).
 */
object WebViewSync {

    fun attach(view: WebView) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
    }

    fun sync() {
        CookieManager.getInstance().flush()
    }
}
