package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.mediation.nda.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import image.ImageRequest

/**
 * Every collection defaults to empty, so lookups on a bare instance return null.
 * Resources of every kind share one map by key; each getter returns the resource only when it is
 * of the asked kind.
 */
internal class ResolvedAdData(
    override val mediaType: NativeAsset.MediaType? = null,
    private val resources: Map<String, KeyProvider> = LinkedHashMap(),
    private val imageRequests: List<ImageRequest> = ArrayList(),
    private val videoAdsRequests: List<VideoAdsRequest> = ArrayList(),
    override val slotInfo: SlotInfo? = null,
    override val slots: List<NativeSlot> = emptyList(),
    override val omidVendor: OmidVendor? = null,
    val bidPrice: String? = null,
) : ResolvedAd {
    override fun getConfigHolder(key: String): ConfigHolder? {
        // Labels, images and videos carry a link config; markup, property and tracking resources
        // do not.
        return resources[key] as? ConfigHolder
    }

    override fun getLabelResource(key: String): LabelResource? {
        return resources[key] as? LabelResource
    }

    override fun getImageAsset(key: String): ImageResource? {
        return resources[key] as? ImageResource
    }

    override fun getVideoResource(key: String): VideoResource? {
        return resources[key] as? VideoResource
    }

    override fun getMarkupResource(key: String): MarkupResource? {
        return resources[key] as? MarkupResource
    }

    override fun getPropertyResource(key: String): PropertyResource? {
        return resources[key] as? PropertyResource
    }

    override fun getTrackingResource(key: String): TrackingResource? {
        return resources[key] as? TrackingResource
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
            it.extras?.getString("tag") == key
        }
    }
}
