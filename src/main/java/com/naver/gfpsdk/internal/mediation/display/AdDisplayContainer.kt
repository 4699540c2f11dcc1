/*
 * Turns an AdInfo into a markup ad that can be displayed, and forwards pause, resume, size and
 * view requests to the web-view controller of its MarkupAdAdapter. The create method checks the
 * markup and puts it into the template when it is not a whole HTML page. It then checks the
 * response size and stores the result as a single "main_markup" resource. The same ResolvedAdData
 * goes to both the container and its adapter. The accessors below read the controller again on
 * every call, so they follow its current state.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.view.View
import com.naver.ads.util.Preconditions
import com.naver.ads.webview.AdWebViewSize
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.internal.AdInfo
import java.util.regex.Pattern

internal class AdDisplayContainer(
    resolvedAd: ResolvedAd,
    private val renderer: MarkupAdAdapter
) :
    AbstractRenderingAd<MarkupRenderingOptions>(resolvedAd) {
    override val adRenderer: RenderableAd<MarkupRenderingOptions>
        get() = renderer

    fun pauseAd() {
        adController?.pauseAd()
    }

    fun resumeAd() {
        adController?.resumeAd()
    }

    val adSize: GfpBannerAdSize?
        get() = adController?.bannerAdSize

    val adWebView: View?
        get() = adController?.adWebViewContainer

    /**
     * This is read from the renderer on every access and is never cached. While it is null,
     * pauseAd and resumeAd do nothing, and adSize and adWebView return null.
     */
    private val adController: NdaAdWebView2?
        get() = renderer.webViewController

    companion object {
        const val ADM_PLACEHOLDER = "{{adm}}"
        const val SDK_INIT_PLACEHOLDER = "<!--{{SDK_INIT_CODE}}-->"
        const val BRIDGE_SCRIPT = "<script>window.gladBridge = {RUNTIME: 'InApp'};</script>"
        const val PRIV_URL_PLACEHOLDER = "%%PRIV_URL%%"
        const val MUTE_URL_PLACEHOLDER = "%%MUTE_URL%%"
        /**
         * matches() must cover the whole string. [\s\S]+ can cross line breaks, but the outer .*
         * cannot. So a line break before "<html" or after "</html>" means the markup does not
         * match, and it is put into the template.
         */
        private val HTML_PATTERN: Pattern =
            Pattern.compile(".*<html[\\s\\S]+</html>.*")

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun create(adInfo: AdInfo): AdDisplayContainer {
            // The markup is trimmed before the blank check, and the trimmed text is the one that
            // gets used. Whitespace-only adm fails here.
            val markup =
                Preconditions.checkNotBlank(
                    adInfo.adm.trim(), "Ad Markup is blank."
                )
            var adMarkup = markup
            // Markup that is not a full HTML document is embedded into the template
            if (!HTML_PATTERN.matcher(markup).matches()) {
                val (privUrl, muteUrl) = adInfo.adChoice?.let { adChoice ->
                    adChoice.privacy to adChoice.mute
                } ?: ("" to "")
                // The other placeholders are replaced before the adm placeholder is checked and
                // the markup is inserted. So any of those placeholder strings inside the ad markup
                // itself stay as they are. Every occurrence of each placeholder is replaced.
                adMarkup =
                    Preconditions.checkNotBlank(
                        adInfo.template, "Template is blank."
                    )
                        .replace(SDK_INIT_PLACEHOLDER, BRIDGE_SCRIPT)
                        .replace(PRIV_URL_PLACEHOLDER, privUrl)
                        .replace(MUTE_URL_PLACEHOLDER, muteUrl).apply {
                            Preconditions.checkState(
                                contains(ADM_PLACEHOLDER),
                                "Template has no target string for replacing adm."
                            )
                        }.replace(ADM_PLACEHOLDER, markup)
            }
            // A size that is null, or has a zero or negative side such as 320x0, is rejected
            // before any resource is built.
            val adSize = Preconditions.checkNotNull(adInfo.responseSize, "Response size is null.").apply {
                Preconditions.checkState(
                    width > 0 && height > 0,
                    "Invalid response size."
                )
            }
            val resolvedAdData = ResolvedAdData(resources = mapOf(
                "main_markup" to MarkupResource(
                    key = "main_markup",
                    markup = adMarkup,
                    baseUrl = adInfo.resolvedBaseUrl,
                    responseSize = AdWebViewSize(adSize.width, adSize.height)
                )
            ))
            return AdDisplayContainer(
                resolvedAdData, MarkupAdAdapter(
                    resolvedAdData
                )
            )
        }
    }
}
