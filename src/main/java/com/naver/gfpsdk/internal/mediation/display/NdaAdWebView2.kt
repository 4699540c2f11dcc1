/*
 * Hosts an NDA ad in a web view: filling in the HTML creates an NdaWebViewController, and ad
 * commands and pause/resume calls are routed to it. Exactly one load outcome goes to the listener.
 * If useJsTag is off, the page-load event finishes the load. If it is on, a GFP_TAG command sent
 * by the page reports success or failure. Size changes from the controller are checked against the
 * banner layout type, applied to the container and announced through onAdResize. Factory builds
 * the rendering options from its settings and the size it is asked for.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.net.Uri
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.util.BrowserFallbackHandler
import com.naver.ads.util.ClickHandler
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebView2
import com.naver.ads.webview.AdWebViewBase
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.ads.webview.AdWebViewSize
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.internal.OmidManager
import mraid.MraidPlacementType

internal class NdaAdWebView2(
    context: Context,
    adWebViewRenderingOptions: AdWebViewRenderingOptions,
    private val ndaOptions: NdaAdWebViewRenderingOptions
) :
    AdWebViewBase<NdaAdWebView>(context, adWebViewRenderingOptions) {

    /**
     * Stays null until fillContentInternal runs, and again after destroy, so the safe calls below
     * do nothing in those windows.
     */
    var renderer: NdaWebViewController? = null
    /**
     * When true, a page load alone does not complete loading, and the page must send a JS-tag
     * command instead.
     */
    private val finishOnPageLoad: Boolean = ndaOptions.useJsTag

    // Ensures that only the first load result (loaded or error) is reported to the listener.
    private var adLoaded = false

    /**
     * Every assignment replaces the container's centered layout params, even if the value is the
     * same, but onAdResize fires only when the size actually differs.
     */
    var adWebViewSize: AdWebViewSize = adWebViewRenderingOptions.adWebViewSize
        set(value) {
            val width = value.widthPixels(suggestedContext)
            val height = value.heightPixels(suggestedContext)
            val layoutParams = RelativeLayout.LayoutParams(width, height).also {
                it.addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            adWebViewContainer.layoutParams = layoutParams
            val isChange = field != value
            field = value
            if (isChange) {
                listener?.onAdResize()
            }
        }

    /**
     * The third argument is true only when the width is -1, the value that the resize checks
     * accept as fluid width.
     */
    val bannerAdSize: GfpBannerAdSize
        get() = GfpBannerAdSize(adWebViewSize.width, adWebViewSize.height, adWebViewSize.width == -1)

    override fun createAdWebView() = NdaAdWebView(applicationContext, renderingOptions)

    /**
     * The controller is released before the base class tears down the web view it was built
     * around.
     */
    override fun destroy() {
        renderer?.destroy()
        renderer = null
        super.destroy()
    }

    override fun handleFailedToLoad(errorCode: AdWebViewErrorCode) {
        notifyAdError(errorCode)
    }

    /**
     * The controller hears about the page load first, and only then may finishLoad report success.
     */
    override fun handleSuccessToLoad() {
        renderer?.handlePageLoad()

        // handled the case theres is no-jsTag option at this point.
        if (!finishOnPageLoad) {
            finishLoad()
        }
    }

    override fun handleConfigurationChange() {}

    override fun fillContentInternal(adWebView: AdWebView, html: String) {
        renderer = NdaWebViewController(
            suggestedContext,
            adWebViewContainer,
            adWebView,
            renderingOptions,
            ndaOptions,
            object : NdaWebViewController.Listener {
                override fun onResize(width: Int, height: Int) {
                    // Width -1 passes only on a fluid-width layout, and height -1 only on a
                    // fluid-height layout. For example, with FIXED, width -1 and height 250, the
                    // width falls back to the configured width and the height stays 250.
                    val (isWidthValid, isHeightValid) = with(ndaOptions) {
                        when (layoutType) {
                            BannerViewLayoutType.FIXED -> ({ width > 0 }) to { height > 0 }
                            BannerViewLayoutType.FLUID_WIDTH -> ({ width == -1 || width > 0 }) to { height > 0 }
                            BannerViewLayoutType.FLUID_HEIGHT -> ({ width > 0 }) to { height == -1 || height > 0 }
                            BannerViewLayoutType.FLUID -> ({ width == -1 || width > 0 }) to { height == -1 || height > 0 }
                        }
                    }
                    val realWidth = if (isWidthValid()) width else renderingOptions.adWebViewSize.width
                    val realHeight = if (isHeightValid()) height else renderingOptions.adWebViewSize.height
                    // Assigning the property runs its setter, which relayouts the container and
                    // may notify onAdResize.
                    adWebViewSize = AdWebViewSize(realWidth, realHeight)
                }

                override fun onAdMetaChanged(params: Map<String, String?>) {
                    listener?.onAdMetaChanged(params)
                }

                override fun onAdMuted() {
                    listener?.onAdMuted()
                }
            })
        // The OMID script is injected into the HTML before it is loaded.
        adWebView.loadHtml(OmidManager.injectOmidScript(html))
    }

    override fun handleAdCommanded(uri: Uri) {
        // GFP_TAG commands decide the load result, mediator and mute commands go to the
        // controller, and any other scheme is only logged.
        when (AdWebViewScheme.parse(uri.scheme)) {
            AdWebViewScheme.GFP_TAG -> handleAdTag(uri)
            AdWebViewScheme.GLAD_MEDIATOR, AdWebViewScheme.GLAD_AD_MUTE -> {
                renderer?.handleCommand(uri)
            }

            else -> {
                NasLogger.info(logTag, "${uri.scheme} is not supported scheme.")
            }
        }
    }

    @VisibleForTesting
    fun handleAdTag(uri: Uri) {
        // Without the JS-tag option, the page-load event has already settled the load result, so
        // tag commands are dropped.
        if (!finishOnPageLoad) {
            NasLogger.info(logTag, "\"${uri.scheme} is not supported scheme.\"")
            return
        }
        // The URI host selects the load result, and results not listed here are ignored.
        when (LoadResult.find(uri.host)) {
            LoadResult.FINISH_LOAD -> finishLoad()
            LoadResult.FAIL_LOAD -> notifyAdError(AdWebViewErrorCode.FAILED_TO_LOAD)
            LoadResult.NOT_SUPPORTED -> NasLogger.info(logTag, "${uri.host} is not supported JS-Tag command.")
            else -> {}
        }
    }

    @VisibleForTesting
    fun finishLoad() {
        if (!adLoaded) {
            // OMID measurement starts before the listener hears onAdLoaded.
            adWebView?.startOmidMeasurement()
            listener?.onAdLoaded()
            adLoaded = true
        }
    }

    @VisibleForTesting
    fun notifyAdError(errorCode: AdWebViewErrorCode) {
        if (!adLoaded) {
            listener?.onAdError(errorCode)
            adLoaded = true
        }
    }

    fun pauseAd() {
        renderer?.pauseExposure()
    }

    fun resumeAd() {
        renderer?.resetExposure()
        adWebView?.finishOmidSession()
    }

    /**
     * JvmOverloads lets Java callers leave out the placement type and the click handler. Kotlin
     * callers doing the same must name the options argument.
     */
    internal class Factory @JvmOverloads constructor(
        private val baseUrl: String,
        private val mraidPlacementType: MraidPlacementType = MraidPlacementType.INLINE,
        private val clickHandler: ClickHandler = BrowserFallbackHandler(),
        private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
    ) : AdWebView2.Factory {

        override fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebView2 {
            // A new set of options is built on each create call, so each web view carries the size
            // it was asked for.
            val adWebViewRenderingOptions =
                AdWebViewRenderingOptions(baseUrl, adWebViewSize, mraidPlacementType, clickHandler)
            return NdaAdWebView2(context, adWebViewRenderingOptions, ndaAdWebViewRenderingOptions)
        }
    }

    companion object {
        private val logTag = NdaAdWebView2::class.java.simpleName

        @VisibleForTesting
        fun release() {}

        @VisibleForTesting
        fun warmUp() {}
    }
}
