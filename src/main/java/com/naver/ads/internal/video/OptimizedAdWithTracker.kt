/*
 * Wraps a resolved VAST ad as a SelectedAd that is also a VastAdTracker, copying the ad's fields
 * into the wrapper. The create factory picks one linear or non-linear creative and pairs it with
 * that creative's tracker in a parcelable wrapper. createOptimized first runs each linear creative
 * through optimizeLinear, which filters and reorders its media files. It then rebuilds the
 * creative list and returns a linear or a non-linear variant. Both factories work on copies of the
 * ad's lists rather than changing them. createOptimized throws when the ad has neither a linear
 * nor a non-linear creative.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ads.rendering.MediaFileOrdering
import ads.rendering.OptimizationOptions
import vast.AdType
import vast.MediaDelivery

internal sealed class OptimizedAdWithTracker(
    ad: ResolvedAd,
) : VastAdTracker(ad), SelectedAd {

    /**
     * Each property is read from ad once, at construction.
     */
    override val impressionUrlTemplates: List<String> = ad.impressionUrlTemplates
    override val id: String? = ad.id
    override val sequence: Int? = ad.sequence
    override val adPodInfo: ResolvedAdPodInfo = ad.adPodInfo
    override val adType: AdType = ad.adType
    override val adServingId: String? = ad.adServingId
    override val categories: List<Category> = ad.categories
    override val expires: Int? = ad.expires
    override val viewableImpression: ViewableImpression? = ad.viewableImpression
    override val adSystem: AdSystem? = ad.adSystem
    override val adTitle: String? = ad.adTitle
    override val description: String? = ad.description
    override val advertiser: Advertiser? = ad.advertiser
    override val pricing: Pricing? = ad.pricing
    override val survey: String? = ad.survey
    override val errorUrlTemplates: List<String> = ad.errorUrlTemplates
    /**
     * toMutableList makes a new list, so adding or removing entries here leaves ad.creatives as it
     * was; the creative objects themselves are shared.
     */
    override val creatives: MutableList<ResolvedCreative> = ad.creatives.toMutableList()
    override val extensions: List<Extension> = ad.extensions
    override val adVerifications: List<Verification> = ad.adVerifications
    override val blockedAdCategories: List<String> = ad.blockedAdCategories
    override val followAdditionalWrappers: Boolean = ad.followAdditionalWrappers
    override val allowMultipleAds: Boolean = ad.allowMultipleAds
    override val fallbackOnNoAd: Boolean? = ad.fallbackOnNoAd
    override val adChoices: ResolvedAdChoices? = ad.adChoices

    /**
     * Recomputed on every access, so it reflects the current contents of creatives.
     */
    val companions: List<ResolvedCompanion>
        get() = creatives.mapNotNull { it as? ResolvedCompanion }

    companion object {
        @JvmStatic
        fun create(ad: ResolvedAd): ParcelableOptimizedAd {
            // The first linear creative wins; otherwise the first non-linear one.
            val selectedCreative: ResolvedCreative? =
                ad.creatives.filterIsInstance<ResolvedLinear>().getOrNull(0)
                    ?: ad.creatives.filterIsInstance<ResolvedNonLinear>().getOrNull(0)

            // This separate tracker exists only to look up the chosen creative's tracker; tracking
            // is null when the ad has no linear or non-linear creative, and create does not throw
            // in that case.
            val adTracker = VastAdTracker(ad)
            val tracking = selectedCreative?.let { adTracker.getTracker(it) }

            return ParcelableOptimizedAd(
                ad = ad,
                creative = selectedCreative,
                tracking = tracking
            )
        }

        @JvmStatic
        fun createOptimized(
            ad: ResolvedAd,
            optimizationOptions: OptimizationOptions
        ): CreativeOptimizedAd<*> {
            // Companions go first in the rebuilt list, then linear and non-linear creatives in
            // document order; any other creative type is dropped.
            val companions: List<ResolvedCompanion> =
                ad.creatives.filterIsInstance<ResolvedCompanion>()

            var selectedLinear: ResolvedLinear? = null
            var selectedNonLinear: ResolvedNonLinear? = null
            val creatives: MutableList<ResolvedCreative> = companions.toMutableList()
            ad.creatives.forEach {
                if (it is ResolvedLinear) {
                    val optimizedLinear = optimizeLinear(it, optimizationOptions)
                    creatives.add(optimizedLinear)
                    // Whichever of linear or non-linear appears first wins, unlike create, which
                    // always prefers linear: for [NonLinear A, Linear B], create picks B but
                    // createOptimized picks A.
                    if (selectedLinear == null && selectedNonLinear == null) {
                        selectedLinear = optimizedLinear
                    }
                } else if (it is ResolvedNonLinear) {
                    creatives.add(it)
                    if (selectedNonLinear == null && selectedLinear == null) {
                        selectedNonLinear = it
                    }
                }
            }

            val bundle = AdResult.ResolvedAdBundle(
                ad = ad,
                creatives = creatives
            )
            // Copying to vals allows smart casts below, because the vars are assigned inside the
            // forEach lambda.
            val linear = selectedLinear
            val nonLinear = selectedNonLinear
            return when {
                linear != null -> {
                    // The first media file of the optimized linear is the top-ranked survivor of
                    // optimizeLinear. If every file was filtered out, checkNotNull is given null
                    // here.
                    LinearOptimizedAd(
                        bundle,
                        linear,
                        Preconditions.checkNotNull(
                            linear.mediaFiles.getOrNull(0),
                            "MediaFile is required."
                        ),
                        optimizationOptions.maxBitrateKbps,
                    )
                }

                nonLinear != null -> {
                    ResolvedNonLinearAd(
                        bundle,
                        nonLinear,
                    )
                }

                else -> {
                    // error throws IllegalStateException when the ad has neither a linear nor a
                    // non-linear creative.
                    error("Required at least on of the following creatives: Linear, NonLinear.")
                }
            }
        }

        // Keeps media files with an allowed MIME type and a non-blank URI:
        // streaming files first, then progressive files in the preferred order.
        fun optimizeLinear(
            linear: ResolvedLinear,
            optimizationOptions: OptimizationOptions
        ): ResolvedLinear {
            // This is a new list, so clearing it later does not touch linear.mediaFiles.
            val mediaFiles = linear.mediaFiles.toMutableList()
            val allowedFiles: MutableList<MediaFile> = ArrayList()
            val optimizedFiles: MutableList<MediaFile> = ArrayList()
            val progressiveFiles: MutableList<MediaFile> = ArrayList()
            val streamingFiles: MutableList<MediaFile> = ArrayList()
            for (mediaFile in mediaFiles) {
                // Matching is an exact string comparison of the file's type against the option
                // values, so a file with a null type is never allowed.
                val isValidMimeType = optimizationOptions.mimeTypes
                    .map { mimeType -> mimeType.value }
                    .contains(mediaFile.type)
                // A null, empty or whitespace-only URI excludes the file.
                val isValidUri = !mediaFile.uri.isNullOrBlank()
                if (isValidMimeType && isValidUri) {
                    allowedFiles.add(mediaFile)
                }
            }

            for (mediaFile in allowedFiles) {
                // Files whose delivery is neither progressive nor streaming, including a null
                // delivery, are dropped here.
                when (mediaFile.delivery) {
                    MediaDelivery.PROGRESSIVE -> progressiveFiles.add(mediaFile)
                    MediaDelivery.STREAMING -> streamingFiles.add(mediaFile)
                    else -> {}
                }
            }

            // Only progressive files are sorted. Streaming files keep their original relative
            // order.
            progressiveFiles.sortWith(
                MediaFileOrdering.Ordering.comparator(optimizationOptions)
            )

            // Streaming files always come before progressive files: [progressive A, streaming B,
            // progressive C] becomes [B, then A and C in comparator order].
            optimizedFiles.addAll(streamingFiles)
            optimizedFiles.addAll(progressiveFiles)

            mediaFiles.clear()
            mediaFiles.addAll(optimizedFiles)

            // The list may be empty if no file passed the filters.
            return LinearWithMediaFiles(linear, mediaFiles)
        }
    }

    /**
     * These are the results of createOptimized, and each exposes a non-null creative of type T
     * together with its tracker.
     */
    sealed class CreativeOptimizedAd<T : ResolvedCreative>(ad: ResolvedAd) :
        OptimizedAdWithTracker(ad) {

        abstract val creative: T
        abstract val tracking: CreativeTracker
    }

    /**
     * Only ad, creative and tracking go into the parcel. Both creative and tracking may be null,
     * as create produces.
     */
    @Parcelize
    class ParcelableOptimizedAd(
        override val ad: ResolvedAd,
        val creative: ResolvedCreative?,
        val tracking: CreativeTracker?
    ) : OptimizedAdWithTracker(ad) {

        /**
         * These size, bitrate and linear fields are excluded from parceling, so after unparceling
         * they return to 0 or false.
         */
        @IgnoredOnParcel
        override var linearWidth: Int = 0

        @IgnoredOnParcel
        override var linearHeight: Int = 0

        @IgnoredOnParcel
        override var nonLinearWidth: Int = 0

        @IgnoredOnParcel
        override var nonLinearHeight: Int = 0

        @IgnoredOnParcel
        override var linearBitrate: Int = 0

        @IgnoredOnParcel
        override var isLinear: Boolean = false
    }
}
