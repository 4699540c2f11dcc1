/*
 * Renders a markup ad by loading its main markup into an NdaAdWebView2 and turning the web view's
 * callbacks into ad events, errors, clicks and mutes. render creates the web view and attaches the
 * listener, so no callback can arrive before it runs. destroy detaches the listener and releases
 * the web view. Failures while building the web view and errors reported by it both reach
 * onAdError as GfpError values.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.mediation.display.AdEvent.AdEventType

internal class MarkupAdAdapter(resolvedAd: ResolvedAd) :
    AbstractAdRenderer<MarkupAdRenderingOptions>(resolvedAd) {

    /**
     * The markup is read from the resolved ad under the key "main_markup" and checked for null
     * when the adapter is constructed.
     */
    private val markup: MarkupResource =
        Preconditions.checkNotNull(resolvedAd.getMarkupResource("main_markup"), "Main markup is required.")

    /**
     * Set during render and cleared in destroy. It stays null if the NdaAdWebView2 constructor
     * throws.
     */
    var webViewController: NdaAdWebView2? = null
        private set

    override fun render(
        context: Context,
        renderingOptions: MarkupAdRenderingOptions,
        callback: RenderableAd.Listener
    ) {
        super.render(context, renderingOptions, callback)
        try {
            // Built from the markup's base URL and response size plus the caller's placement type
            // and click handler. The host parameter and theme come from the banner options.
            val controller = AdWebViewRenderingOptions(
                markup.baseUrl,
                markup.responseSize,
                renderingOptions.mraidPlacementType,
                renderingOptions.clickHandler
            )
            val ndaRenderingOptions = NdaAdWebViewRenderingOptions(
                useJsTag = renderingOptions.useJsTag,
                layoutType = renderingOptions.layoutType,
                hostParam = renderingOptions.bannerAdOptions.getOrCreateHostParam(),
                resolvedTheme = renderingOptions.bannerAdOptions.getBannerTheme().resolvedTheme
            )
            NdaAdWebView2(context, controller, ndaRenderingOptions).apply {
                // Stored before the listener is attached and the content is filled, so destroy can
                // still release the web view if a later step throws.
                webViewController = this
                setControllerListener(WebViewListener())
                fillContent(markup.markup)
            }
        } catch (throwable: Throwable) {
            // Any creation failure becomes a LOAD_ERROR. A message containing "webview" in any case
            // is reported as a missing WebView provider, and everything else as an internal error.
            val (errorCode, errorMessage) = if (
                throwable.message?.contains(
                        "webview",
                        ignoreCase = true
                    ) == true
            ) {
                "GFP_MISSING_WEBVIEW_PROVIDER" to "Missing WebView provider."
            } else {
                "GFP_INTERNAL_ERROR" to "Unable to create AdWebViewController."
            }
            onAdError(GfpError(GfpErrorType.LOAD_ERROR, errorCode, errorMessage))
        }
    }

    override fun destroy() {
        super.destroy()
        // The listener is detached before the web view is destroyed, so the released web view no
        // longer forwards callbacks to this adapter.
        webViewController?.setControllerListener(null)
        webViewController?.destroy()
        webViewController = null
    }

    private inner class WebViewListener : AdWebViewControllerListener {
        override fun onAdError(errorCode: AdWebViewErrorCode) {
            // The when covers every AdWebViewErrorCode. Only FAILED_TO_LOAD becomes a load error
            // coded GFP_NO_FILL, and the rest become internal errors. The web view's own message
            // is used as the error message.
            val (type, message) = when (errorCode) {
                AdWebViewErrorCode.FAILED_TO_LOAD -> GfpErrorType.LOAD_ERROR to "GFP_NO_FILL"
                AdWebViewErrorCode.WEBVIEW_NOT_AVAILABLE, AdWebViewErrorCode.RENDER_PROCESS_GONE_WITH_CRASH, AdWebViewErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED -> GfpErrorType.INTERNAL_ERROR to "GFP_INTERNAL_ERROR"
            }
            this@MarkupAdAdapter.onAdError(GfpError(type, message, errorCode.message))
        }

        override fun onAdLoaded() {
            // Lifecycle events go to the callback as AdEvents and are dropped while no callback is
            // set. Clicks and mutes go through the adapter's own handlers instead.
            callback?.onAdEvent(createAdEvent(AdEventType.MARKUP_AD_LOADED))
        }

        override fun onAdResize() {
            callback?.onAdEvent(createAdEvent(AdEventType.MARKUP_AD_RESIZED))
        }

        override fun onAdClicked() {
            this@MarkupAdAdapter.onAdClicked()
        }

        override fun onAdMuted() {
            this@MarkupAdAdapter.onAdMuted()
        }

        override fun onAdUnloaded() {
            callback?.onAdEvent(createAdEvent(AdEventType.MARKUP_AD_UNLOADED))
        }

        override fun onAdMetaChanged(params: Map<String, String>) {
            callback?.onAdEvent(createAdEvent(AdEventType.MARKUP_AD_META_CHANGED, params))
        }
    }
}
