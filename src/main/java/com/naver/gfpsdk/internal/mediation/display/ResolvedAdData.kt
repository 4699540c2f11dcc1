package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.SlotInfo
import image.ImageRequest

/**
 * Every collection defaults to empty, so lookups on a bare instance return null.
 */
class ResolvedAdData(
    override val mediaType: NativeAsset.MediaType? = null,
    private val imageRequests: List<ImageRequest> = ArrayList(),
    private val videoAdsRequests: List<VideoAdsRequest> = ArrayList(),
    private val resolvedLabelResources: Map<String, LabelResource> = LinkedHashMap(),
    private val resolvedImageResources: Map<String, ImageAsset> = LinkedHashMap(),
    private val resolvedVideoResources: Map<String, VideoResource> = LinkedHashMap(),
    private val resolvedMarkupResources: Map<String, MarkupResource> = LinkedHashMap(),
    private val resolvedPropertyResources: Map<String, PropertyResource> = LinkedHashMap(),
    private val resolvedTrackingResources: Map<String, TrackingResource> = LinkedHashMap(),
    override val adInfo: SlotInfo? = null,
    override val slots: List<SlotEntry> = emptyList(),
    override val slotInfo: OmidVendor? = null
) : ResolvedAd {
    override fun getResource(key: String): ConfigHolder? {
        // Only labels, images and videos are searched, in that order. A key present in several
        // maps returns the label first.
        return resolvedLabelResources[key] ?: resolvedImageResources[key] ?: resolvedVideoResources[key]
    }

    override fun getLabelResource(key: String): LabelResource? {
        return resolvedLabelResources[key]
    }

    override fun getImageResource(key: String): ImageAsset? {
        return resolvedImageResources[key]
    }

    override fun getVideoResource(key: String): VideoResource? {
        return resolvedVideoResources[key]
    }

    override fun getMarkupResource(key: String): MarkupResource? {
        return resolvedMarkupResources[key]
    }

    override fun getPropertyResource(key: String): PropertyResource? {
        return resolvedPropertyResources[key]
    }

    override fun getTrackingResource(key: String): TrackingResource? {
        return resolvedTrackingResources[key]
    }

    override fun getVideoAdsRequest(key: String): VideoAdsRequest? {
        // Returns the first request whose extra "tag" equals key. Requests without extras never
        // match, and the result is null when nothing matches.
        return videoAdsRequests.find {
            it.extra?.getString("tag") == key
        }
    }

    override fun getImageRequest(key: String): ImageRequest? {
        return imageRequests.find {
            it.extra?.getString("tag") == key
        }
    }
}
