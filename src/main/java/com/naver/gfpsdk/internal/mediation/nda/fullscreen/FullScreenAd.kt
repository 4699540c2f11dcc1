/*
 * Turns VAST markup into a resolved video ad and shows it full screen inside a registered
 * activity. loadFullScreenAd runs on a background thread. It checks the markup, then awaits
 * getResolvedAd, which sends a VideoAdsRequest built with createBundle through ResourceLoader and
 * collects the resolved VAST entries into ResolvedAdData. It then picks a reward or interstitial
 * video type and pairs the ad with a FullScreenVideoRenderer. The companion keeps a weak reference
 * to the host activity, so setActivity must run before showAd. showAd lays out the screen, renders
 * into its media view and links the container back to the ad.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.CancellableCompletionSource
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Preconditions
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.ResolvedAdView
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.InspectorEventProvider
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.ResourceRequest
import com.naver.gfpsdk.internal.ResourceResponse
import com.naver.gfpsdk.internal.ResourceLoader
import com.naver.gfpsdk.internal.ResultCallback
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.services.adcall.InterstitialInfo
import com.naver.gfpsdk.internal.mediation.display.AbstractRenderingAd
import com.naver.gfpsdk.internal.mediation.display.AbstractAdRenderer
import com.naver.gfpsdk.internal.mediation.display.ClickTarget
import com.naver.gfpsdk.internal.mediation.display.InterstitialCompanionAdViewGroup
import com.naver.gfpsdk.internal.mediation.display.FullScreenAdRenderingOptions
import com.naver.gfpsdk.internal.mediation.display.MarkupAdAdapter
import com.naver.gfpsdk.internal.mediation.display.NdaMediaView
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.internal.mediation.display.ResolvedAdData
import com.naver.gfpsdk.internal.mediation.display.RewardVideoCompanionAdViewGroup
import com.naver.gfpsdk.internal.mediation.display.VideoResource
import com.naver.gfpsdk.mediation.nda.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Couples a resolved ad with its renderer and full-screen type; pause, resume, configuration and
 * release calls reach the renderer only when it is a FullScreenVideoRenderer.
 */
internal class FullScreenAd(
    resolvedAd: ResolvedAd,
    private val renderer: AbstractAdRenderer<out ClickTarget>,
    private val fullScreenType: FullScreenType,
) : AbstractRenderingAd<ClickTarget>(resolvedAd), InspectorEventProvider {

    companion object {
        const val ELAPSED_TIME_KEY = "elapsed_time"

        @Volatile
        internal var activityRef: WeakReference<Activity>? = null

        /**
         * The code here only resets this to false, after the resolved ad has been awaited and
         * before the type is chosen.
         */
        internal val loadingFlag = AtomicBoolean(false)

        /** Whether the companion (end card) may be shown after the video; on unless cleared. */
        private val companionEnabled = AtomicBoolean(true)

        /** Whether the reward close icon may take the text's click action; on unless cleared. */
        private val renderingFlag = AtomicBoolean(true)

        /**
         * Hands out the shared AtomicBoolean itself, so callers read or change the flag in place
         * rather than a copy.
         */
        @JvmStatic
        fun companionEnabled(): AtomicBoolean = companionEnabled

        @JvmStatic
        fun renderingFlag(): AtomicBoolean = renderingFlag

        /**
         * Bridges ResourceLoader's callback into a Deferred. The completion source is completed by
         * exactly one of onSuccess or onError. Timeout example: an adInfo.timeout of 0 becomes
         * 5000 ms, while 3000 stays 3000.
         */
        @JvmStatic
        internal fun getResolvedAd(
            adm: String,
            adInfo: AdInfo,
            fullScreenAdOption: FullScreenAdOption,
        ): Deferred<ResolvedAd> {
            val timeout = if (adInfo.timeout > 0) adInfo.timeout else 5000L
            // The markup is given as an XML source, and audio muting follows the SDK-wide setting.
            // For reward ads, companionAdWillDisplayWithOutSkip is set to true.
            val videoAdsRequest = VideoAdsRequest(
                VastRequestSource.XmlSource(adm),
                true,
                GfpSdk.getSdkProperties().muteAudio,
                false,
                fullScreenAdOption.videoAdCommonParam.vastMaxRedirect,
                timeout,
                false,
                extra = createBundle(adInfo, fullScreenAdOption),
                companionAdWillDisplayWithOutSkip = fullScreenAdOption.isRewardAd,
            )
            val resourceRequest = ResourceRequest(
                videoAdsRequests = listOf(videoAdsRequest),
            )
            val source: CancellableCompletionSource<ResolvedAd> =
                CancellableCompletionSource<ResolvedAd>()
            ResourceLoader.load(resourceRequest, object : ResultCallback {
                override fun onSuccess(request: ResourceRequest, response: ResourceResponse) {
                    // LinkedHashMap keeps the order in which the positions arrive; a later entry
                    // with the same position replaces the earlier one.
                    val resources = LinkedHashMap<String, VideoResource>()
                    runCatching {
                        for ((position, resolvedVast) in response.getVastMap()) {
                            // Every resource shares the same link from the ad's native media data;
                            // it is null if nativeData, media or link is null.
                            val link: NativeData.Link? = adInfo.nativeData?.media?.link
                            val resource = VideoResource(position, link, resolvedVast)
                            resources[position] = resource
                        }
                    }.onSuccess {
                        // The media type here is always VIDEO, so in loadFullScreenAd the type
                        // choice for an ad built this way depends only on isRewardAd.
                        source.setResult(
                            ResolvedAdData(
                                NativeAsset.MediaType.VIDEO,
                                resources = resources,
                                videoAdsRequests = resourceRequest.videoAdsRequests,
                                bidPrice = adInfo.bidPrice,
                            ),
                        )
                    }.onFailure {
                        // Any failure while building resources is rethrown as
                        // IllegalArgumentException carrying the original message and cause.
                        source.setException(IllegalArgumentException(it.message, it))
                    }
                }

                override fun onError(request: ResourceRequest, exception: Exception) {
                    // Loader errors pass through unchanged, unlike failures while building
                    // resources, which get wrapped.
                    source.setException(exception)
                }
            })
            return source.task
        }

        @JvmStatic
        fun loadFullScreenAd(
            adInfo: AdInfo,
            fullScreenAdOption: FullScreenAdOption,
        ): Deferred<FullScreenAd> =
            DeferredUtils.asyncOnBackground {
                // Markup that is empty or only whitespace fails here with this message, before any
                // request is made.
                val adm = Preconditions.checkNotBlank(
                    adInfo.adm.trim(),
                    "Ad info(VAST) is blank.",
                )
                // Blocks this background thread until the loader answers; an exception set on the
                // source surfaces from this await.
                val resolvedAd = Preconditions.checkNotNull(
                    DeferredUtils.await(
                        getResolvedAd(
                            adm,
                            adInfo,
                            fullScreenAdOption,
                        ),
                    ),
                )

                loadingFlag.set(false)
                // Example: isRewardAd true with VIDEO gives REWARD_VIDEO, and false with VIDEO
                // gives INTERSTITIAL_VIDEO. Any other media type throws. REWARD_MARKUP is never
                // chosen on this path.
                val fullScreenType: FullScreenType =
                    if (fullScreenAdOption.isRewardAd && resolvedAd.mediaType == NativeAsset.MediaType.VIDEO) {
                        FullScreenType.REWARD_VIDEO
                    } else if (!fullScreenAdOption.isRewardAd && resolvedAd.mediaType == NativeAsset.MediaType.VIDEO) {
                        FullScreenType.INTERSTITIAL_VIDEO
                    } else {
                        throw IllegalArgumentException(
                            "Invalid full screen type. isRewardAd: ${fullScreenAdOption.isRewardAd}, mediaType: ${resolvedAd.mediaType}",
                        )
                    }
                // The renderer gets the same type and options, so the views it creates match the
                // chosen type.
                val renderer = FullScreenVideoRenderer(resolvedAd, fullScreenType, fullScreenAdOption)
                FullScreenAd(resolvedAd, renderer, fullScreenType)
            }

        @JvmStatic
        @Synchronized
        fun setActivity(activity: Activity) {
            // Clears the old reference first, so only one activity is held at a time.
            clearActivity()
            activityRef = WeakReference(activity)
        }

        @JvmStatic
        @Synchronized
        fun clearActivity() {
            activityRef?.clear()
            activityRef = null
        }

        /** Returns the registered activity, or clears it when it is no longer usable. */
        @JvmStatic
        fun getActivity(): Activity? {
            if (isActivityAvailable()) {
                return activityRef?.get()
            }
            // Dropping a stale reference means later calls return null right away instead of
            // holding a destroyed activity.
            clearActivity()
            return null
        }

        @JvmStatic
        private fun isActivityAvailable(): Boolean {
            // The reference or its target may be null, so null is checked before isDestroyed and
            // isFinishing.
            return activityRef?.get().let { it != null && !it.isDestroyed && !it.isFinishing }
        }

        /**
         * Builds the extra options read by the video player. Reward keys are added only for reward
         * ads that carry rewardedInfo. Example: rewardGrantSec 30 is stored as 30000 ms. A
         * showCloseButton of 1 gives true, and any other value gives false.
         */
        @VisibleForTesting
        internal fun createBundle(
            adInfo: AdInfo,
            fullScreenAdOption: FullScreenAdOption,
        ): Bundle {
            val bundle = Bundle()
            if (fullScreenAdOption.isRewardAd) {
                adInfo.rewardedInfo?.let { rewardedInfo ->
                    bundle.putBoolean("show_close_button", rewardedInfo.showCloseButton == 1)
                    bundle.putLong(
                        "reward_grant",
                        rewardedInfo.rewardGrantSec * 1000L,
                    )
                    bundle.putBoolean("prevent_leave", rewardedInfo.preventLeave == 1)
                    // The key is absent, not false, when no server-to-server callback exists.
                    if (rewardedInfo.s2sCallback != null) {
                        bundle.putBoolean("exist_reward_callback", true)
                    }
                }
            }
            // Skip settings appear only when interstitial info was supplied.
            fullScreenAdOption.interstitialInfo?.let {
                bundle.putInt("skipAfter", it.skipAfter)
                bundle.putInt("skipMin", it.skipMin)
            }
            bundle.putLong("video_load_timeout", fullScreenAdOption.videoAdCommonParam.videoLoadTimeout)
            bundle.putString("tag", "main_video")
            bundle.putInt("is_ad_choice_needed", fullScreenAdOption.isPrivacyNeeded)
            // The privacy URL is put only when the ad choice and its privacy value are both
            // present.
            adInfo.adChoice?.privacy
                ?.let { bundle.putString("alternative_privacy_url", it) }
            return bundle
        }
    }

    /**
     * Renames the JVM getter so it does not clash with the getInspectorEventId override below,
     * which would otherwise have the same signature.
     */
    @get:JvmName("getInspectorEventIdValue")
    var inspectorEventId: String? = null

    override fun getInspectorEventId(): String? = inspectorEventId

    /**
     * The renderer is stored with an out projection, and this cast lets the base class use it with
     * ClickTarget. Because of erasure, the cast is not checked at runtime.
     */
    override val adRenderer: AbstractAdRenderer<ClickTarget>
        @Suppress("UNCHECKED_CAST")
        get() {
            return renderer as AbstractAdRenderer<ClickTarget>
        }

    @VisibleForTesting
    fun getFullScreenType(): FullScreenType {
        return this.fullScreenType
    }

    /**
     * Returns null for any other renderer, which turns the four forwarding methods below into
     * no-ops.
     */
    fun getFullScreenRenderer(): FullScreenVideoRenderer? {
        return renderer as? FullScreenVideoRenderer
    }

    fun pauseRenderer() {
        getFullScreenRenderer()?.pauseAd()
    }

    fun resumeRenderer() {
        getFullScreenRenderer()?.resumeAd()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        getFullScreenRenderer()?.dispatchConfigurationChanged(newConfig)
    }

    fun notifyResumed() {
        getFullScreenRenderer()?.releaseResources()
    }

    /**
     * The given options are not passed on as they are; options derived from them go to the base
     * render.
     */
    override fun render(context: Context, renderingOptions: ClickTarget) {
        super.render(
            context,
            when (fullScreenType) {
                // Both video types get full-screen options. The options must be
                // FullScreenAdRenderingOptions, or the cast throws ClassCastException.
                FullScreenType.INTERSTITIAL_VIDEO,
                FullScreenType.REWARD_VIDEO -> (renderingOptions as FullScreenAdRenderingOptions).toFullScreenRenderingOptions()

                else -> (renderingOptions as FullScreenAdRenderingOptions).createDefaultOptions()
            },
        )
    }

    /**
     * Needs setActivity to have been called with a live activity. Failures are reported through
     * adErrorListener rather than thrown, and nothing is reported if no listener is set.
     */
    fun showAd(clickHandler: ClickHandler) {
        val activity = getActivity()
        if (null == activity) {
            adErrorListener?.onAdError(
                GfpError(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Activity is null, destroyed, or finishing",
                ),
            )
            return
        }
        // Any exception in this block, such as a missing view or a failed cast, is passed to the
        // listener with its message.
        runCatching {
            // Replaces the activity's whole content with the full-screen layout before the views
            // inside it are looked up.
            activity.setContentView(R.layout.gfp__ad__fullscreen_ad_activity)
            val videoView: NdaMediaView = activity.findViewById(R.id.gfp__ad__fullscreen_ad_media_view)
            this.render(activity, FullScreenAdRenderingOptions(clickHandler, videoView))

            val adContainer: FullScreenAdInspectorOpenActionDetectLayer =
                activity.findViewById(R.id.gfp__ad__fullscreen_ad_container)
            // Links the container to this ad, so the container can reach it later.
            adContainer.fullScreenAd = this
            // Only the markup type adds its web view container here; a renderer that is not a
            // MarkupAdAdapter makes the cast throw, and that is caught above.
            if (fullScreenType == FullScreenType.REWARD_MARKUP) {
                val renderer = renderer as MarkupAdAdapter
                adContainer.addView(renderer.webViewController?.adWebViewContainer)
            }
        }.onFailure { e ->
            adErrorListener?.onAdError(
                GfpError(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_INTERNAL_ERROR",
                    e.message,
                ),
            )
        }
    }

    class FullScreenRendererFactory(
        private val fullScreenType: FullScreenType,
        private val fullScreenAdOption: FullScreenAdOption,
    ) : ResolvedAdView.Factory {
        /**
         * INTERSTITIAL_VIDEO gets an InterstitialAdView built with the options; every other type
         * gets a RewardVideoAdViewGroup.
         */
        override fun create(context: Context): ResolvedAdView {
            return if (fullScreenType == FullScreenType.INTERSTITIAL_VIDEO) {
                InterstitialAdView(
                    context,
                    fullScreenAdOption,
                )
            } else {
                RewardVideoAdViewGroup(context)
            }
        }
    }

    class CompanionAdViewFactory(private val fullScreenType: FullScreenType) :
        ResolvedCompanionAdViewGroup.Factory() {
        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>,
        ): ResolvedCompanionAdViewGroup {
            // Chooses the end-card group by the same rule as the factory above: interstitial for
            // INTERSTITIAL_VIDEO, reward for every other type.
            return if (fullScreenType == FullScreenType.INTERSTITIAL_VIDEO) {
                InterstitialCompanionAdViewGroup(
                    context,
                    companionAdSlot,
                    companion,
                    companionCreatives,
                )
            } else {
                RewardVideoCompanionAdViewGroup(
                    context,
                    companionAdSlot,
                    companion,
                    companionCreatives,
                )
            }
        }
    }

    internal enum class FullScreenType {
        REWARD_VIDEO,
        REWARD_MARKUP,
        INTERSTITIAL_VIDEO,
    }

    /**
     * isPrivacyNeeded is passed as is to the is_ad_choice_needed key; interstitialInfo defaults to
     * null, which leaves out the skip keys.
     */
    internal data class FullScreenAdOption(
        val isPrivacyNeeded: Int,
        val isRewardAd: Boolean,
        val videoAdCommonParam: VideoAdCommonParam,
        val interstitialInfo: InterstitialInfo? = null,
    )
}
