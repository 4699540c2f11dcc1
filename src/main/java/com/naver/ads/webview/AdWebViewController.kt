/*
 * Builds plain web views for ad HTML. The Factory turns its base URL, placement type and click
 * handler, plus a requested size, into rendering options and a new controller. The controller
 * loads the markup and passes load results and errors straight to its controller listener.
 */
package com.naver.ads.webview

import android.content.Context
import android.net.Uri
import com.naver.ads.NasLogger
import com.naver.ads.util.BrowserFallbackHandler
import com.naver.ads.util.ClickHandler
import mraid.MraidPlacementType

/** Shows plain HTML ad content (such as a companion ad's) in an [AdWebView]. */
class AdWebViewController(context: Context, renderingOptions: AdWebViewRenderingOptions) :
    AdWebViewBase<AdWebView>(context, renderingOptions) {

    override fun createAdWebView(): AdWebView = AdWebView(applicationContext, renderingOptions)

    override fun fillContentInternal(adWebView: AdWebView, html: String) {
        adWebView.loadHtml(html)
    }

    override fun handleSuccessToLoad() {
        listener?.onAdLoaded()
    }

    override fun handleFailedToLoad(errorCode: AdWebViewErrorCode) {
        listener?.onAdError(errorCode)
    }

    /**
     * Commands sent through URLs that are not http(s) are only logged, and nothing else is done
     * with them.
     */
    override fun handleAdCommanded(uri: Uri) {
        NasLogger.info(LOG_TAG, "${uri.scheme} is not supported scheme.")
    }

    /**
     * Left empty, since the container keeps the size it was given at construction.
     */
    override fun handleConfigurationChange() {}

    class Factory @JvmOverloads constructor(
        private val baseUrl: String = "",
        private val mraidPlacementType: MraidPlacementType = MraidPlacementType.INLINE,
        private val clickHandler: ClickHandler = BrowserFallbackHandler(),
    ) : AdWebView2.Factory {

        /**
         * Each call builds a new controller with new options, but the factory's fields are reused,
         * so every controller it creates shares one click handler instance.
         */
        override fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebView2 =
            AdWebViewController(
                context,
                AdWebViewRenderingOptions(baseUrl, adWebViewSize, mraidPlacementType, clickHandler)
            )
    }

    private companion object {
        val LOG_TAG: String = AdWebViewController::class.java.simpleName
    }
}
