/*
 * Wraps a NativeSimpleAd so it can be served through the NativeSimpleApi contract, with every
 * getter forwarding to the wrapped ad. Instances come only from prepare, which checks that the ad
 * is non-null, builds the wrapper and hands it to callback.onPrepared. Any exception on that path
 * is reported through callback.onApiError as a no-fill error. A tracker built from the same
 * options, ad and click handler is created once per wrapper.
 */
package com.naver.gfpsdk.mediation

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAd

internal class NdaNativeSimpleApi private constructor(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    private val nativeSimpleAd: NativeSimpleAd,
    clickHandler: ClickHandler,
    callback: NativeSimpleApi.Callback
) : NativeSimpleApi(nativeSimpleAdOptions, callback) {
    /**
     * Created once at construction, so every getTracker call returns this same instance bound to
     * the wrapped ad.
     */
    private val tracker: NativeSimpleAdTracker = NdaNativeSimpleAdTracker(nativeSimpleAdOptions, nativeSimpleAd, clickHandler)

    override fun getTracker(): NativeSimpleAdTracker = tracker

    override fun isAdInvalidated(): Boolean =
        nativeSimpleAd.isAdInvalidated

    override fun getImage(): Image? =
        nativeSimpleAd.getImageAsset("main_image")?.image

    override fun getMediaAltText(): String? =
        nativeSimpleAd.mediaAltText

    override fun getMediaData(): GfpMediaData =
        nativeSimpleAd.mediaData

    override fun getExtraText(key: String): String? {
        // Returns null when the ad has no label resource for the key; getExtraTextWithOption uses
        // the same lookup but keeps the full label options.
        return nativeSimpleAd.getLabelResource(key)?.text
    }

    override fun getExtraTextWithOption(key: String): LabelOption? {
        return nativeSimpleAd.getLabelResource(key)?.toLabelOption()
    }

    override fun getExtraImage(key: String): Image? {
        return nativeSimpleAd.getImageAsset(key)?.image
    }

    override fun getVisualKey(): String? =
        nativeSimpleAd.visualKey

    companion object {
        internal fun prepare(
            nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
            nativeSimpleAd: NativeSimpleAd?,
            clickHandler: ClickHandler,
            callback: NativeSimpleApi.Callback
        ) {
            // onPrepared is called inside the try, so an exception thrown by the callback itself
            // also ends in onApiError, after onPrepared has already run.
            try {
                val nonNullAd = Preconditions.checkNotNull(nativeSimpleAd, "NdaNativeSimpleAd is null.")
                val nativeSimpleAdapter = NdaNativeSimpleApi(nativeSimpleAdOptions, nonNullAd, clickHandler, callback)
                callback.onPrepared(nativeSimpleAdapter)
            } catch (e: Exception) {
                // Every failure maps to LOAD_NO_FILL_ERROR with the exception message, which may
                // be null, as the detail.
                val gfpError = GfpError.invoke(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    "GFP_NO_FILL",
                    e.message,
                    EventTrackingStatType.NO_FILL
                )
                callback.onApiError(gfpError)
            }
        }
    }

}
