/*
 * Exposes the assets of a loaded NativeNormalAd through the NativeNormalApi accessors. Text and
 * label-option getters look up label resources under fixed keys such as "title" or "body", and
 * image getters look up image assets; each returns null when its key is absent. Instances can only
 * be made through prepare, which hands the result to callback.onPrepared. If the ad is null or
 * construction throws, prepare reports a no-fill error through onApiError instead.
 */
package com.naver.gfpsdk.mediation

import android.view.ViewGroup
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.AdNetwork
import com.naver.gfpsdk.internal.mediation.display.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.display.ThemedAdStyleOption

internal class NdaNativeNormalApi private constructor(
    options: GfpNativeAdOptions,
    private val nativeAd: NativeNormalAd,
    clickHandler: ClickHandler,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(options, callback) {

    /**
     * Combines the theme from the caller's options with the style the ad itself carries.
     */
    override fun getAdStyleOption(): AdStyleOption {
        return ThemedAdStyleOption(
            nativeAdOptions.theme,
            nativeAd.style
        )
    }

    override fun getAdvertiserName(): String? {
        return findText("advertiser")
    }

    override fun getAdvertiserNameWithOption(): LabelOption? {
        return findLabelOption("advertiser")
    }

    override fun getBody(): String? {
        return findText("body")
    }

    override fun getBodyWithOption(): LabelOption? {
        return findLabelOption("body")
    }

    override fun getCallToAction(): String? {
        return findText("call_to_action")
    }

    override fun getCallToActionWithOption(): LabelOption? {
        return findLabelOption("call_to_action")
    }

    /**
     * The extra getters pass any key straight to the same lookups, so getExtraText("x") reads the
     * label resource stored under "x".
     */
    override fun getExtraImage(key: String): Image? {
        return findImage(key)
    }

    override fun getExtraText(key: String): String? {
        return findText(key)
    }

    override fun getExtraTextWithOption(key: String): LabelOption? {
        return findLabelOption(key)
    }

    override fun getIcon(): Image? {
        return findImage("icon")
    }

    /**
     * Takes its value from the ad's mediaIconTag.
     */
    override val iconAltText: String? get() {
        return nativeAd.mediaIconTag
    }

    override fun getImage(): Image? {
        return findImage("main_image")
    }

    override val mediaAltText: String? get() {
        return nativeAd.mediaAltText
    }

    override val mediaData: GfpMediaData get() {
        return nativeAd.mediaData
    }

    override fun getNotice(): String? {
        return findText("notice")
    }

    override fun getNoticeWithOption(): LabelOption? {
        return findLabelOption("notice")
    }

    override val renderType: AdNetwork get() {
        return AdNetwork.NDA_NATIVE_NORMAL
    }

    override fun getSocialContext(): String? {
        return findText("social_context")
    }

    override fun getSocialContextWithOption(): LabelOption? {
        return findLabelOption("social_context")
    }

    override fun getTitle(): String? {
        return findText("title")
    }

    override fun getTitleWithOption(): LabelOption? {
        return findLabelOption("title")
    }

    override val visualKey: String? get() {
        return nativeAd.creativeIdValue
    }

    override val isAdInvalidated: Boolean get() {
        return nativeAd.isAdInvalidated
    }

    override val isCustomAdChoicesEnabled: Boolean get() {
        return nativeAdOptions.isCustomAdChoicesEnabled
    }

    /**
     * The feedback argument is not used. The renderer is told about the mute only when custom ad
     * choices are enabled; otherwise only a warning is logged.
     */
    override fun muteAd(feedback: AdMuteFeedback) {
        if (nativeAdOptions.isCustomAdChoicesEnabled) {
            nativeAd.renderer.onAdMuted()
        } else {
            NasLogger.warn(LOG_TAG, "Custom ad choices is not enabled.")
        }
    }

    /**
     * Uses the same gate as muteAd: with custom ad choices disabled, it logs a warning and returns
     * null.
     */
    override val adChoicesData: GfpAdChoicesData? get() {
        return if (nativeAdOptions.isCustomAdChoicesEnabled) {
            nativeAd.renderer.adChoicesData
        } else {
            NasLogger.warn(LOG_TAG, "Custom ad choices is not enabled.")
            null
        }
    }

    private fun findImage(key: String): Image? {
        return nativeAd.getImageAsset(key)?.image
    }

    /**
     * Reads the same label resource as findLabelOption, so the plain text and the option form of a
     * field always come from one entry.
     */
    private fun findText(key: String): String? {
        return nativeAd.getLabelResource(key)?.text
    }

    private fun findLabelOption(key: String): LabelOption? {
        return nativeAd.getLabelResource(key)?.toLabelOption()
    }

    /**
     * The tracker is built while the constructor runs, which happens inside prepare's try block;
     * an exception thrown here becomes a no-fill error.
     */
    override val tracker = NdaNativeNormalAdTracker(options, nativeAd, clickHandler)

    companion object {

        private val LOG_TAG = NdaNativeNormalApi::class.java.simpleName

        @JvmStatic
        internal fun prepare(
            nativeAdOptions: GfpNativeAdOptions,
            nativeAd: NativeNormalAd?,
            clickHandler: ClickHandler,
            callback: NativeNormalApi.Callback
        ) {
            // A null nativeAd makes checkNotNull throw with the message "NdaNativeAd is null.",
            // and that message becomes the error message of the no-fill error.
            try {
                callback.onPrepared(
                    NdaNativeNormalApi(
                        nativeAdOptions,
                        Preconditions.checkNotNull(nativeAd, "NdaNativeAd is null."),
                        clickHandler,
                        callback
                    )
                )
            } catch (e: Exception) {
                callback.onApiError(GfpError(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", e.message, EventTrackingStatType.NO_FILL))
            }
        }

    }
}
