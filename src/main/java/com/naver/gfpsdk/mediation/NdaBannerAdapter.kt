/*
 * Banner adapter for the NDA render types that hands rendering to an AdDisplayContainer. The
 * container is created from adInfo in preRequestAd and rendered in doRequestAd with this adapter
 * as its error and event listener. Its ad size and web view serve as the banner's size and view,
 * and destroy releases it. Renderer events map onto the base adapter's clicked, muted, loaded,
 * meta-changed and size-changed calls, and an unloaded event destroys the adapter. Impressions
 * that the superclass reports as counted resume the renderer.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdNetwork
import com.naver.gfpsdk.internal.AdViewType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.OmidManager
import com.naver.gfpsdk.internal.mediation.display.AdErrorListener
import com.naver.gfpsdk.internal.mediation.display.AdEvent
import com.naver.gfpsdk.internal.mediation.display.AdEvent.AdEventType
import com.naver.gfpsdk.internal.mediation.display.AdDisplayContainer
import com.naver.gfpsdk.internal.mediation.display.MarkupRenderingOptions
import mraid.MraidPlacementType

@Provider(
    creativeType = [AdViewType.BANNER],
    renderType = [
        AdNetwork.NDA_BANNER,
        AdNetwork.NDA_BANNER_JS,
        AdNetwork.NDA_BANNER_JS_TAG
    ]
)
internal class NdaBannerAdapter constructor(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter), AdEvent.Listener, AdErrorListener {

    /**
     * Null before preRequestAd and after destroy; every use goes through a safe call, so those
     * calls do nothing or return null then.
     */
    private var ndaAdRenderer: AdDisplayContainer? = null

    override fun preRequestAd() {
        super.preRequestAd()
        ndaAdRenderer = AdDisplayContainer.create(adInfo)
    }

    override fun doRequestAd() {
        val context = context
        // OMID is activated before the container renders.
        OmidManager.activate(context)
        ndaAdRenderer?.apply {
            setAdErrorListener(this@NdaBannerAdapter)
            setAdEventListener(this@NdaBannerAdapter)
            // The third option is true only when the ad's render type equals NDA_BANNER_JS_TAG's
            // value, ignoring case.
            render(
                context,
                MarkupRenderingOptions(
                    getClickHandler(),
                    MraidPlacementType.INLINE,
                    AdNetwork.NDA_BANNER_JS_TAG.value.equals(ad.renderType, ignoreCase = true),
                    layoutType,
                    bannerAdOptions
                )
            )
        }
    }

    override fun getAdSize(): GfpBannerAdSize? {
        return ndaAdRenderer?.adSize
    }

    override fun getAdView(): View? {
        return ndaAdRenderer?.adWebView
    }

    override fun destroy() {
        // The base adapter is torn down first, then the container is destroyed and dropped so
        // later calls see null.
        super.destroy()
        ndaAdRenderer?.destroy()
        ndaAdRenderer = null
    }

    /**
     * The error is logged with its code, sub code and message, then passed on through adError.
     */
    override fun onAdError(error: GfpError) {
        NasLogger.warn(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        val extras = adEvent.extras
        when (adEvent.type) {
            AdEventType.AD_CLICKED -> {
                adClicked()
            }

            AdEventType.AD_MUTED -> {
                adMuted()
            }

            AdEventType.MARKUP_AD_LOADED -> {
                adLoaded()
            }

            AdEventType.MARKUP_AD_META_CHANGED -> {
                adMetaChanged(extras)
            }

            AdEventType.MARKUP_AD_RESIZED -> {
                adSizeChanged()
            }

            // An unloaded markup destroys this adapter, which also releases the container.
            AdEventType.MARKUP_AD_UNLOADED -> {
                destroy()
            }

            else -> {
                // Any other event type is only logged.
                NasLogger.debug(LOG_TAG, "other ad event " + adEvent.type.name)
            }
        }
    }

    /**
     * Goes through the overridden adRenderedImpression, so a counted impression also resumes the
     * renderer.
     */
    override fun onImpress1px() {
        adRenderedImpression()
    }

    override fun adRenderedImpression(): Boolean {
        val adRenderedImpression = super.adRenderedImpression()
        // The renderer is resumed only when super reports the impression as counted; likewise
        // for the viewable impression below.
        if (adRenderedImpression) ndaAdRenderer?.resumeAd()
        return adRenderedImpression
    }

    override fun adViewableImpression(): Boolean {
        val adViewableImpression = super.adViewableImpression()
        if (adViewableImpression) ndaAdRenderer?.resumeAd()
        return adViewableImpression
    }

    companion object {
        private val LOG_TAG = NdaBannerAdapter::class.java.simpleName
    }
}
