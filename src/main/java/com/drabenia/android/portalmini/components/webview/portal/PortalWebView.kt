/*
 * A BaseWebView that creates its own PortalWebChromeClient and PortalWebViewClient, installs them
 * and keeps them in read-only fields. Each of the five constructors forwards its arguments to the
 * matching BaseWebView constructor and then repeats the same four steps. A change to client setup
 * therefore has to be made in every one.
 */
package com.drabenia.android.portalmini.components.webview.portal

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.drabenia.android.portalmini.components.webview.BaseWebView

class PortalWebView : BaseWebView {
    /**
     * Typed as the portal classes so callers can reach members such as setJsAlertCallback without
     * a cast.
     */
    val chromeClient: PortalWebChromeClient
    val viewClient: PortalWebViewClient

    constructor(context: Context): super(context) {
        chromeClient = PortalWebChromeClient()
        this.webChromeClient = chromeClient
        viewClient = PortalWebViewClient()
        this.webViewClient = viewClient
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        chromeClient = PortalWebChromeClient()
        this.webChromeClient = chromeClient
        viewClient = PortalWebViewClient()
        this.webViewClient = viewClient
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        chromeClient = PortalWebChromeClient()
        this.webChromeClient = chromeClient
        viewClient = PortalWebViewClient()
        this.webViewClient = viewClient
    }

    /**
     * Only valid on Lollipop and later, where the four-argument View constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        chromeClient = PortalWebChromeClient()
        this.webChromeClient = chromeClient
        viewClient = PortalWebViewClient()
        this.webViewClient = viewClient
    }

    /**
     * privateBrowsing is passed to BaseWebView unchanged; this class does not read it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, privateBrowsing: Boolean): super(context, attrs, defStyleAttr, privateBrowsing) {
        chromeClient = PortalWebChromeClient()
        this.webChromeClient = chromeClient
        viewClient = PortalWebViewClient()
        this.webViewClient = viewClient
    }
}
