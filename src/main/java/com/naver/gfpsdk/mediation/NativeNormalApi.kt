package com.naver.gfpsdk.mediation

import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.AdNetwork
import com.naver.gfpsdk.internal.DefaultLabelOption
import java.lang.ref.WeakReference

/**
 * Represents the normal native API.
 */
abstract class NativeNormalApi(
    val nativeAdOptions: GfpNativeAdOptions,
    internal val callback: Callback
) : NativeAssetProvider {

    companion object {
        private val LOG_TAG = NativeNormalApi::class.java.simpleName
    }

    /**
     * Held weakly so this API does not keep a detached ad view alive. getTrackedAdView returns
     * null once the view is collected.
     */
    private var trackedAdView: WeakReference<GfpNativeAdView>? = null

    /**
     * Inspector event id associated with this NativeAdApi object.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var inspectorEventId: String? = null

    open val adChoicesData: GfpAdChoicesData?
        get() = null

    /**
     * Returns the media data of the ad.
     */
    abstract val mediaData: GfpMediaData

    open val isCustomAdChoicesEnabled: Boolean
        get() = false

    /**
     * Returns true if the NativeAdAPI is already invalidated its ad.
     */
    abstract val isAdInvalidated: Boolean

    override fun getAdStyleOption(): AdStyleOption? = null

    override fun getTitleWithOption(): LabelOption? = toLabelOption(title)

    override fun getBodyWithOption(): LabelOption? = toLabelOption(body)

    override fun getAdvertiserNameWithOption(): LabelOption? = toLabelOption(advertiserName)

    override fun getCallToActionWithOption(): LabelOption? = toLabelOption(callToAction)

    override fun getNoticeWithOption(): LabelOption? = null

    override fun getSocialContextWithOption(): LabelOption? = toLabelOption(socialContext)

    override fun getNotice(): String? = null

    /**
     * Extra assets return null for every key unless a subclass overrides these methods.
     */
    override fun getExtraText(key: String): String? = null
    override fun getExtraTextWithOption(key: String): LabelOption? = null
    override fun getExtraImage(key: String): Image? = null

    /**
     * Prevent the further propagation of this ads because the user does not find this ad interesting.
     *
     * @param feedback The [AdMuteFeedback] object describing the reason to mute the ad.
     */
    open fun muteAd(feedback: AdMuteFeedback) {}

    /**
     * Null text yields null, so a missing asset gets no label option rather than an empty one.
     */
    fun toLabelOption(text: String?): LabelOption? {
        return text?.let { DefaultLabelOption(it) }
    }

    /**
     * Describes the objects which handle events ad 'NativeNormalAdLoader.load'.
     */
    interface Callback {
        /**
         * Called when a 'NativeNormalApi' is prepared.
         */
        fun onPrepared(api: NativeNormalApi)

        /**
         * Called when 'NativeAdApi.trackView' is about to be called.
         */
        fun onStartTrackingView()

        /**
         * Called when a view is successfully tracked.
         */
        fun onTrackViewSuccess(view: View)

        /**
         * Called when 'NativeAdApi.untrackView' is about to be called.
         */
        fun onUntrackView()

        /**
         * Called when an error occured from 'NativeNormalApi'.
         */
        fun onApiError(error: GfpError)
    }

    /** @suppress
     */
    abstract val tracker: NativeNormalAdTracker<out ViewGroup>

    abstract val renderType: AdNetwork

    /**
     * Returns alternate text description for the ad's media.
     */
    abstract val mediaAltText: String?

    /**
     * Returns alternate text description for the ad's icon.
     */
    abstract val iconAltText: String?

    open val visualKey: String?
        get() = null

    val innerAdViewClass: Class<out View>
        get() = tracker.getInnerAdViewClass()

    internal fun getTrackedAdView(): GfpNativeAdView? {
        return trackedAdView?.get()
    }

    /**
     * Register a [android.view.View] as a friendly obstruction view that occludes any ad view.
     */
    @Suppress("unused")
    fun registerFriendlyObstructionView(view: View) {
        // Stored weakly, with no duplicate check. The list is emptied only by untrackView.
        friendlyObstructionViews.add(WeakReference(view))
    }

    private val friendlyObstructionViews: MutableList<WeakReference<View>> = mutableListOf()

    /**
     * Register a [android.view.View] which represents the view rendered for this ad.
     *
     * @param adView The [GfpNativeAdView] that displaying this ad.
     */
    @Suppress("unused")
    fun trackView(adView: GfpNativeAdView, clickableViews: Map<String, View>) {
        try {
            // Tracking again only logs a warning. The earlier view is not untracked here; its
            // reference is simply replaced.
            if (getTrackedAdView() != null) {
                NasLogger.warn(LOG_TAG, "A 'GfpNativeAdView' already exists that has been tracked.")
            }
            trackedAdView = WeakReference(adView)

            // Start is signalled before the tracker runs. Success is reported only if the tracker
            // returns without throwing; otherwise the exception becomes a rendering error through
            // onApiError.
            callback.onStartTrackingView()
            tracker.trackView(adView, clickableViews, collectFriendlyObstructionViews())
            callback.onTrackViewSuccess(adView)
        } catch (e: Exception) {
            callback.onApiError(
                GfpError.invoke(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    e.message
                )
            )
        }
    }

    /**
     * Untrack a [android.view.View] rendered for this ad.
     *
     * @param adView The [GfpNativeAdView] that displaying this ad.
     */
    @Suppress("unused")
    fun untrackView(adView: GfpNativeAdView, isForced: Boolean) {
        try {
            // A mismatch only logs a warning. The given view is still untracked and the stored
            // reference is still cleared.
            if (getTrackedAdView() != adView) {
                NasLogger.warn(LOG_TAG, "Attempt to 'untrackView' with a different View than previously tracked.")
            }
            // Cleared before the tracker call, so the reference is dropped even if untracking
            // throws.
            trackedAdView = null

            tracker.untrackView(adView, isForced)
            callback.onUntrackView()
        } catch (e: Exception) {
            callback.onApiError(
                GfpError.invoke(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_UNTRACK",
                    e.message
                )
            )
        }
        // Runs outside the try, so registered obstructions are dropped even when untracking fails.
        // They must be registered again before the next trackView.
        friendlyObstructionViews.clear()
    }

    /**
     * Returns a new set of the views still alive. Collected references are skipped but stay in the
     * list, and duplicate views collapse into one entry.
     */
    fun collectFriendlyObstructionViews(): Set<View> {
        val friendlyObstructionViews = mutableSetOf<View>()
        for (ref in this.friendlyObstructionViews) {
            val view = ref.get()
            if (view != null) {
                friendlyObstructionViews.add(view)
            }
        }
        return friendlyObstructionViews
    }
}
