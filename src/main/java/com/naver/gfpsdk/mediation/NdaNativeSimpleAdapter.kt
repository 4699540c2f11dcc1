/*
 * Loads a simple native ad for the NDA_NATIVE_SIMPLE render type and turns its callbacks into base
 * adapter events. requestNativeAd starts creating the ad asynchronously and reports adRequested.
 * handleLoadResult then keeps the ad, registers this adapter for error, ad and expandable events,
 * records adResolveResult and passes the ad to NdaNativeSimpleApi.prepare, or reports a
 * LOAD_ERROR. Unlike the normal adapter, this one does not activate OMID, and it forwards
 * expandable events and the start of view tracking.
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
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdViewType
import com.naver.gfpsdk.internal.AdNetwork
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.display.AdErrorListener
import com.naver.gfpsdk.internal.mediation.display.AdEvent
import com.naver.gfpsdk.internal.mediation.display.AdEvent.AdEventType
import com.naver.gfpsdk.internal.mediation.display.NativeAdResolveException
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAd

@Provider(
    creativeType = [AdViewType.NATIVE],
    renderType = [AdNetwork.NDA_NATIVE_SIMPLE],
)
internal class NdaNativeSimpleAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle,
) : GfpNativeSimpleAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameters,
), AdEvent.Listener, AdErrorListener, ExpandableAdEvent.ExpandableAdEventListener {

    /**
     * Null until a load succeeds and again after destroy; the listener and prepare calls read it
     * with safe calls.
     */
    var nativeSimpleAd: NativeSimpleAd? = null

    override fun onImpress1px() {
        adRenderedImpression()
    }

    fun requestNativeAd() {
        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)
        NativeSimpleAd.create(
            context, adInfo, nativeSimpleAdOptions, autoPlayConfig, videoAdCommonParam
        ).addCompleteCallback { handleLoadResult(it) }
        adRequested()
    }

    private fun handleLoadResult(task: Deferred<NativeSimpleAd>) {
        try {
            nativeSimpleAd = Preconditions.requireNotNull(DeferredUtils.getResult(task))
            nativeSimpleAd?.setAdErrorListener(this)
            nativeSimpleAd?.setAdEventListener(this)
            nativeSimpleAd?.setExpandableAdEventListener(this)
            // The resolve result is stored in the adapter on success as well as on a resolve
            // failure.
            adResolveResult = nativeSimpleAd?.resolveResult
            NdaNativeSimpleApi.prepare(
                nativeSimpleAdOptions, nativeSimpleAd, getClickHandler(), this
            )
        } catch (e: Exception) {
            // The cause is unwrapped from DeferredException. Only a NativeAdResolveException
            // supplies a resolve result and an error sub-code; for any other cause adResolveResult
            // keeps its earlier value and the sub-code is "GFP_FAILED_TO_RESOLVE".
            val nativeAdResolveException =
                ExceptionUtils.unwrapException(e, DeferredException::class.java)
            val errorType: String
            if (nativeAdResolveException is NativeAdResolveException) {
                adResolveResult = nativeAdResolveException.resolveResult
                errorType = nativeAdResolveException.errorType
            }else{
                errorType = "GFP_FAILED_TO_RESOLVE"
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

    /**
     * The ad's callback that tracking has started is passed on to the base adapter's
     * startTrackingView.
     */
    public override fun onStartTrackingView() {
        startTrackingView()
    }

    override fun destroy() {
        super.destroy()
        nativeSimpleAd?.destroy()
        nativeSimpleAd = null
    }

    override fun doRequestAd() {
        requestNativeAd()
    }

    /**
     * Unlike the normal adapter, this one only logs and reports the error; there is no visibility
     * tracking to stop here.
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
        when (adEvent.type) {
            AdEventType.AD_CLICKED -> adClicked()
            // A mute is only reported; nothing else happens on the ad.
            AdEventType.AD_MUTED -> adMuted()
            AdEventType.PRIVACY_CLICKED -> privacyClicked()
            AdEventType.LAZY_RENDER_MEDIA_FAILED -> lazyRenderMediaFailed()
            else -> NasLogger.debug(LOG_TAG, "Do not handle event: ${adEvent.type.name}")
        }
    }

    /**
     * Expandable events are passed to the base adapter unchanged.
     */
    override fun onExpandableAdEvent(event: ExpandableAdEvent) {
        expandableAdEventFired(event)
    }

    override fun hasAdditionalImpressionEvents(): Boolean = true

    companion object {

        val LOG_TAG: String = NdaNativeSimpleAdapter::class.java.simpleName

    }
}
