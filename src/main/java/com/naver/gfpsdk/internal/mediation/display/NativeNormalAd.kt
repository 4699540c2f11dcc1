/*
 * Wraps a resolved native display ad together with its renderer and an optional OMID visibility
 * tracker. The companion's create runs resolveNativeAd on a background thread; it checks the ad
 * style, builds slot info and per-slot ads, resolves the native data, picks a media renderer and
 * wraps everything in a NativeNormalAdRenderer. On an instance, createVisibilityTracker has to run
 * before startTrackingVisibility, or the latter does nothing. finishTrackingVisibility drops the
 * tracker, so after it, destroy or untrackView, a new tracker must be created before tracking can
 * start again.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.content.Context
import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.Deferred
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AdStyleSlots
import com.naver.gfpsdk.internal.AdStyleType
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.NativeAsset.MediaType
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.Orientation
import com.naver.gfpsdk.internal.OmidVisibilityTracker
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.Style
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.VideoAdRequestParam
import com.naver.gfpsdk.mediation.NativeAdResolveResult

/**
 * Passes the resolved ad, TTL, tag, renderer and creative id to ResolvedAdBase, and adds
 * mediaIconTag and style for callers to read.
 */
internal class NativeNormalAd internal constructor(
    resolvedAd: ResolvedAd,
    resolveResult: NativeAdResolveResult,
    ttlMillis: Long,
    tag: String?,
    val mediaIconTag: String?,
    override val renderer: NativeNormalAdRenderer,
    val style: Style?,
    private val creativeId: String?,
) : ResolvedAdBase<ClickEventParams>(
    resolvedAd,
    resolveResult,
    ttlMillis,
    tag,
    renderer,
    creativeId,
) {

    /**
     * Null until createVisibilityTracker finds an OMID vendor, and set back to null by
     * finishTrackingVisibility.
     */
    @VisibleForTesting
    var visibilityTracker: OmidVisibilityTracker? = null

    override val creativeIdValue: String?
        get() = creativeId

    /**
     * Stops visibility tracking before the base class tears down the rest of the ad.
     */
    override fun destroy() {
        finishTrackingVisibility()
        super.destroy()
    }

    /**
     * Does nothing while visibilityTracker is null. A tracker that is already tracking only has
     * its view and obstructions swapped. Otherwise each obstruction is registered with its
     * position in the set as its index, then tracking starts on composerView.
     */
    fun startTrackingVisibility(
        composerView: View?,
        obstructionViews: Set<View>,
    ) {
        NasLogger.debug(TAG, "startTrackingVisibility")
        if (visibilityTracker != null && visibilityTracker!!.tracking) {
            visibilityTracker?.updateTrackedView(composerView, obstructionViews)
        } else {
            // Obstructions are added before startTracking so they are in place when tracking
            // begins.
            visibilityTracker?.let { visibilityTracker ->
                obstructionViews.forEachIndexed { index, obstructionView ->
                    visibilityTracker.addObstruction(obstructionView, index)
                }
                visibilityTracker.startTracking(composerView)
            }
        }
    }

    /** Binds the ad to the views in [params] so they show it and handle its clicks. */
    fun trackClicks(context: Context, params: ClickEventParams) {
        render(context, params)
    }

    /** Ends what [trackClicks] and [startTrackingVisibility] started on the ad view. */
    fun untrackView() {
        finishTrackingVisibility()
        // The renderer is destroyed only after the tracker has been finished and cleared.
        renderer.destroy()
    }

    /**
     * Because the field is cleared, later startTrackingVisibility calls do nothing until
     * createVisibilityTracker runs again.
     */
    fun finishTrackingVisibility() {
        NasLogger.debug(TAG, "finishTrackingVisibility")
        visibilityTracker?.finishTracking()
        visibilityTracker = null
    }

    /**
     * The impression is recorded only if a tracker exists, but renderer.release() runs in every
     * case.
     */
    fun invokeOmidImpression() {
        NasLogger.debug(TAG, "invokeOmidImpression")
        visibilityTracker?.recordImpression()
        renderer.release()
    }

    /**
     * Errors from creating the tracker are logged and not rethrown. When the vendor is null, any
     * existing tracker that is not tracking is kept. When the vendor is present, such a tracker is
     * replaced.
     */
    fun createVisibilityTracker() {
        runCatching {
            visibilityTracker?.let { visibilityTracker ->
                if (visibilityTracker.tracking) {
                    // already tracking
                    return
                }
            }
            resolvedAd.omidVendor?.let { omidVendor ->
                visibilityTracker = OmidVisibilityTracker.createNativeDisplayTracker(omidVendor)
            } ?: run {
                NasLogger.debug(TAG, "Doesn't create visibility tracker(OmidVendor is null)")
            }
        }.onFailure {
            NasLogger.warn(TAG, "Failed to create visibility tracker: ${it.message}")
        }
    }

    companion object {
        const val TAG = "NativeNormalAd"

        /**
         * All resolution, including the blocking await in resolveNativeAd, runs inside
         * DeferredUtils.asyncOnBackground, off the caller's thread.
         */
        @JvmStatic
        fun create(
            context: Context,
            adInfo: AdInfo,
            nativeAdOptions: GfpNativeAdOptions,
            autoPlayConfig: AutoPlayConfig,
            videoAdCommonParam: VideoAdCommonParam,
        ): Deferred<NativeNormalAd> {
            return DeferredUtils.asyncOnBackground {
                resolveNativeAd(
                    adInfo,
                    videoAdCommonParam,
                    nativeAdOptions,
                    autoPlayConfig,
                    context,
                )
            }
        }

        /**
         * Writes adInfo.creativeId into the options' QoE tracking info in place and returns that
         * same mediaOptions object. If qoeTrackingInfo is null, nothing is written.
         */
        @VisibleForTesting
        fun resolveTrackingInfo(
            adInfo: AdInfo,
            nativeAdOptions: GfpNativeAdOptions,
        ): GfpNativeVideoOptions {
            nativeAdOptions.mediaOptions.qoeTrackingInfo?.creativeId =
                adInfo.creativeId
            return nativeAdOptions.mediaOptions
        }

        /**
         * Picks a renderer from slotInfo. HORIZONTAL_LINE orientation gives
         * VerticalTwoPartMediaRenderer. Any other non-null slotInfo gives RichMediaRenderer. A
         * null slotInfo gives OutStreamVideoRenderer, with ImageRenderer as a fallback. A
         * constructor that throws is logged and yields null, and only the out-stream branch has a
         * fallback.
         */
        fun createRenderer(
            slotInfo: SlotInfo?,
            resolvedAd: ResolvedAd,
            nativeAdOptions: GfpNativeAdOptions,
            adInfo: AdInfo,
            autoPlayConfig: AutoPlayConfig,
        ): MediaRenderer? =
            if (slotInfo?.orientation == Orientation.HORIZONTAL_LINE) {
                runCatching {
                    // slotInfo!! cannot fail here, because the orientation matched
                    // HORIZONTAL_LINE, which needs a non-null slotInfo.
                    VerticalTwoPartMediaRenderer(
                        adInfo = adInfo,
                        resolvedAd = resolvedAd,
                        nativeAdOptions = nativeAdOptions,
                        autoPlayConfig = autoPlayConfig,
                        slotInfo = slotInfo!!,
                    )
                }.onFailure {
                    NasLogger.debug(TAG, "Failed to create VerticalTwoPartMediaRenderer(${it.message}")
                }.getOrNull()
            } else if (slotInfo != null) {
                runCatching {
                    RichMediaRenderer(
                        resolvedAd = resolvedAd,
                        nativeAdOptions = nativeAdOptions,
                        slotsType = slotInfo,
                    )
                }.onFailure {
                    NasLogger.debug(TAG, "Failed to create SlotsRenderer(${it.message}")
                }.getOrNull()
            } else {
                runCatching {
                    OutStreamVideoRenderer(
                        resolvedAd = resolvedAd,
                        videoOptions = resolveTrackingInfo(adInfo, nativeAdOptions),
                        autoPlayConfig = autoPlayConfig,
                    )
                }.onFailure {
                    NasLogger.debug(TAG, "Failed to create OutStreamVideoRenderer(${it.message}")
                }.getOrElse {
                    // Reached only when OutStreamVideoRenderer construction threw. If
                    // ImageRenderer also throws, the result is null.
                    runCatching {
                        ImageRenderer(resolvedAd, AspectRatioImageView.ImageViewFactory())
                    }.onFailure {
                        NasLogger.debug(TAG, "Failed to create ImageRenderer(${it.message}")
                    }.getOrNull()
                }
            }

        /**
         * Runs on the background thread started by create.
         */
        @Throws(NativeAdResolveException::class)
        private fun resolveNativeAd(
            adInfo: AdInfo,
            videoAdCommonParam: VideoAdCommonParam,
            nativeAdOptions: GfpNativeAdOptions,
            autoPlayConfig: AutoPlayConfig,
            context: Context,
        ): NativeNormalAd {
            val adStyleType: AdStyleType = ResolvedAdBase.getAdStyleType(adInfo)
            // Only BANNER_NATIVE and FEED_NATIVE styles pass. Any other style type makes
            // checkArgument fail before any slot or media work starts.
            Preconditions.checkArgument(
                AdStyleType.BANNER_NATIVE == adStyleType ||
                    AdStyleType.FEED_NATIVE == adStyleType,
                "Not supported ad style type. $adStyleType.",
            )
            val adLayout: AdStyleSlots? = ResolvedAdBase.getAdLayout(adInfo)
            var slotInfo: SlotInfo? = null
            val nativeSlots = mutableListOf<NativeSlot>()
            // Slots are built only when the layout has a type; otherwise slotInfo stays null and
            // nativeSlots stays empty. A null SlotInfo.create result reaches the
            // NullPointerException catch and becomes GFP_NOT_SUPPORTED_SLOTS_TYPE. A failed
            // validator reaches the IllegalStateException catch and becomes
            // GFP_INVALID_SLOTS_RESPONSE.
            adLayout?.type?.let { type ->
                try {
                    slotInfo =
                        Preconditions.checkNotNull(SlotInfo.create(type, adInfo.adStyle?.id))
                    Preconditions.checkState(slotInfo!!.validator(adInfo.slots))
                } catch (e: NullPointerException) {
                    throw NativeAdResolveException(
                        "GFP_NOT_SUPPORTED_SLOTS_TYPE",
                        "Not supported slots type. $type",
                    )
                } catch (e: IllegalStateException) {
                    throw NativeAdResolveException(
                        "GFP_INVALID_SLOTS_RESPONSE",
                        "Invalid slots response for $slotInfo.",
                    )
                }
                // Each slot ad gets its position and the total count. For example, three slot ads
                // become slots with indexes 0, 1 and 2, each with count 3.
                val slots = slotInfo!!.adsProvider(adInfo.slots)
                val count = slots.size
                nativeSlots.addAll(
                    slots.mapIndexed { index, ad ->
                        ResolvedAdBase.createSlot(ad, index, count, NdaUtils.getNativeTheme(nativeAdOptions), slotInfo)
                    },
                )
            }
            val nativeData = adInfo.nativeData
            val media = nativeData?.media
            // Click trackers are rendered when there is no native data, no media, or the media is
            // marked unclickable.
            val renderClickTrackers = nativeData == null || media == null || media.unclickable
            val videoAdRequestParam =
                VideoAdRequestParam(
                    supportSkip = true,
                    autoPlay = true,
                    videoAdCommonParam = videoAdCommonParam,
                    renderClickTrackers = renderClickTrackers,
                )

            val resolvedData = ResolvedAdBase.getNativeData(adInfo)
            // With rich media enabled and image media, the ad is built directly, without an image
            // request factory or video parameters. Otherwise the asynchronous resolution is
            // awaited on this background thread, and checkNotNull rejects a null result.
            val resolvedAd =
                if (nativeAdOptions.isRichMediaEnabled &&
                    resolvedData.media?.type == MediaType.IMAGE
                ) {
                    ResolvedAdBase.buildNativeAd(
                        resolvedNativeData = resolvedData,
                        nativeAdOptions = nativeAdOptions,
                        slotInfo = slotInfo,
                        slots = nativeSlots.toList(),
                        omidData = adInfo.omid,
                    )
                } else {
                    Preconditions.checkNotNull(
                        DeferredUtils.await(
                            ResolvedAdBase.resolveNativeNormalAd(
                                resolvedNativeData = resolvedData,
                                nativeAdOptions = nativeAdOptions,
                                requestFactory = ResolvedAdBase.getDefaultImageRequestFactory(),
                                videoAdRequestParam = videoAdRequestParam,
                                slotInfo = slotInfo,
                                slots = nativeSlots.toList(),
                                omidData = adInfo.omid,
                            ),
                        ),
                    )
                }

            val mediaRenderer = createRenderer(slotInfo, resolvedAd, nativeAdOptions, adInfo, autoPlayConfig)

            // When the options ask for a media view, a missing renderer fails the whole resolution
            // instead of producing an ad with no media.
            if (nativeAdOptions.hasMediaView() && mediaRenderer == null) {
                throw IllegalStateException("MediaRenderer is required.")
            }

            return NativeNormalAd(
                resolvedAd = resolvedAd,
                resolveResult = NativeAdResolveResult.NOT_PREMIUM,
                ttlMillis = adInfo.expireTimeMillis,
                tag = ResolvedAdBase.getMediaTag(resolvedData),
                mediaIconTag = ResolvedAdBase.getIconTag(resolvedData)?.takeIf {
                    it.isNotBlank()
                } ?: run {
                    context.resources.getString(R.string.gfp__ad__native_image_ad_desc)
                },
                renderer = NativeNormalAdRenderer(
                    resolvedAd = resolvedAd,
                    gfpAdChoicesData = ResolvedAdBase.getAdChoicesData(adInfo, context),
                    theme = NdaUtils.getNativeTheme(nativeAdOptions),
                    renderer = mediaRenderer,
                    adChoicesRenderer = null,
                ),
                style = resolvedData.ext?.style,
                creativeId = ResolvedAdBase.getAdStyle(adInfo)?.key,
            )
        }

        /**
         * Template ads carry a ttlMillis of -1, have no AdChoices, no style and no creative
         * id, and always use an image renderer at the template's slot index.
         */
        @JvmStatic
        fun createForTemplate(
            resolvedAdForTemplate: NativeSlot,
            nativeAdOptions: GfpNativeAdOptions,
        ): NativeNormalAd =
            NativeNormalAd(
                resolvedAd = resolvedAdForTemplate,
                resolveResult = NativeAdResolveResult.NOT_PREMIUM,
                ttlMillis = -1,
                tag = resolvedAdForTemplate.getImageAsset("main_image")?.image?.uri?.toString(),
                mediaIconTag = resolvedAdForTemplate.getImageAsset("icon")?.image?.uri?.toString(),
                renderer = NativeNormalAdRenderer(
                    resolvedAd = resolvedAdForTemplate,
                    gfpAdChoicesData = null,
                    theme = NdaUtils.getNativeTheme(nativeAdOptions),
                    renderer = ImageRenderer(
                        resolvedAd = resolvedAdForTemplate,
                        imageViewFactory = AspectRatioImageView.ImageViewFactory(),
                    ),
                    adChoicesRenderer = null,
                    slotIndex = resolvedAdForTemplate.slotIndex,
                ),
                style = null,
                creativeId = null,
            )
    }
}
