/*
 * Loads a normal native ad for the NDA_NATIVE_NORMAL render type and turns its callbacks into base
 * adapter events. doRequestAd activates OMID, then requestNativeAd starts creating the ad
 * asynchronously and reports adRequested. When the deferred completes, handleLoadResult either
 * keeps the ad, registers this adapter as its error and event listener, and passes it to
 * NdaNativeNormalApi.prepare with this adapter as the callback, or reports a LOAD_ERROR. After
 * that, ad events are mapped onto base adapter calls until destroy releases the ad.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredException
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.addCompleteCallback
import com.naver.ads.util.ExceptionUtils
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdViewType
import com.naver.gfpsdk.internal.AdNetwork
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.OmidManager
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.display.AdErrorListener
import com.naver.gfpsdk.internal.mediation.display.AdEvent
import com.naver.gfpsdk.internal.mediation.display.AdEvent.AdEventType
import com.naver.gfpsdk.internal.mediation.display.NativeAdResolveException
import com.naver.gfpsdk.internal.mediation.display.NativeNormalAd

@Provider(
    creativeType = [AdViewType.NATIVE],
    renderType = [AdNetwork.NDA_NATIVE_NORMAL],
)
internal class NdaNativeNormalAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle,
) : GfpNativeAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameters,
), AdEvent.Listener, AdErrorListener {

    /**
     * Null until a load succeeds and again after destroy; every use goes through a safe call, so
     * those calls do nothing while no ad is held.
     */
    var nativeAd: NativeNormalAd? = null

    /**
     * A one-pixel impression from the ad is reported as the rendered impression.
     */
    override fun onImpress1px() {
        adRenderedImpression()
    }

    /**
     * The base adapter records the viewable impression first, and then the loaded ad, if there is
     * one, sends its OMID impression.
     */
    public override fun adViewableImpression() {
        super.adViewableImpression()
        nativeAd?.invokeOmidImpression()
    }

    fun requestNativeAd() {
        // Video settings shared by all video ads are read from the extra parameters bundle given
        // to the adapter.
        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)
        NativeNormalAd.create(
            context, adInfo, nativeAdOptions, autoPlayConfig, videoAdCommonParam
        ).addCompleteCallback { handleLoadResult(it) }
        adRequested()
    }

    /**
     * Listeners are set before prepare, so events the ad raises while the API object is being
     * built already reach this adapter. A null result makes requireNotNull throw, and that case
     * ends in the same catch block as a failed deferred.
     */
    private fun handleLoadResult(task: Deferred<NativeNormalAd>) {
        try {
            val nativeAd = Preconditions.requireNotNull(DeferredUtils.getResult(task))
            this.nativeAd = nativeAd
            nativeAd.setAdErrorListener(this)
            nativeAd.setAdEventListener(this)
            NdaNativeNormalApi.prepare(
                nativeAdOptions, nativeAd, getClickHandler(), this
            )
        } catch (e: Exception) {
            // The DeferredException wrapper is removed to reach the real cause. If that cause is a
            // NativeAdResolveException, its errorType becomes the error sub-code; any other cause
            // gets "GFP_FAILED_TO_RESOLVE".
            val nativeAdResolveException =
                ExceptionUtils.unwrapException(e, DeferredException::class.java)
            val errorType = if (nativeAdResolveException is NativeAdResolveException) {
                nativeAdResolveException.errorType
            } else {
                "GFP_FAILED_TO_RESOLVE"
            }
            adError(
                GfpError(
                    GfpErrorType.LOAD_ERROR,
                    errorType,
                    nativeAdResolveException.message
                )
            )
        }
    }

    override fun destroy() {
        super.destroy()
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun doRequestAd() {
        OmidManager.activate(context)
        requestNativeAd()
    }

    /**
     * The error is logged and reported, and then visibility tracking on the ad is stopped.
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
        nativeAd?.finishTrackingVisibility()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEventType.AD_CLICKED -> adClicked()
            AdEventType.AD_SLOT_CLICKED -> {
                // The slot index arrives as a decimal string, so "2" becomes adSlotClicked(2). The
                // event is ignored if the extra is missing, and parseInt throws
                // NumberFormatException if the text is not numeric.
                val slotIndex: String? = adEvent.extras["slotIndex"] as String?
                if (slotIndex != null) {
                    adSlotClicked(Integer.parseInt(slotIndex))
                }
            }
            // Muting also stops visibility tracking on the ad.
            AdEventType.AD_MUTED -> {
                adMuted()
                nativeAd?.finishTrackingVisibility()
            }
            AdEventType.PRIVACY_CLICKED -> privacyClicked()
            AdEventType.LAZY_RENDER_MEDIA_FAILED -> lazyRenderMediaFailed()
            else -> NasLogger.debug(LOG_TAG, "Do not handle event: ${adEvent.type.name}")
        }
    }

    /**
     * Always returns true.
     */
    override fun hasAdditionalImpressionEvents(): Boolean = true

    companion object {

        val LOG_TAG: String = NdaNativeNormalAdapter::class.java.simpleName

    }
}
