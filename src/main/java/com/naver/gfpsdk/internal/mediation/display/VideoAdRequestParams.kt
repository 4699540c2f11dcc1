/*
 * Per-ad video settings are turned into a VideoAdsRequest. Continuous play and preload are always
 * off. The load timeout is carried in the extra bundle under "video_load_timeout", next to the tag
 * bundle built from the tag. getVideoLoadTimeout reads it back from there.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.ResourceRequest
import com.naver.gfpsdk.internal.VideoAdCommonParam

internal class VideoAdRequestParams(
    val tag: String,
    val autoPlay: Boolean = true,
    val muted: Boolean = true,
    val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.default,
) {
    fun createRequest(source: VastRequestSource): VideoAdsRequest = VideoAdsRequest(
        source = source,
        autoPlay = autoPlay,
        muted = muted,
        continuousPlay = false,
        maxRedirect = videoAdCommonParam.maxRedirect,
        preload = false,
        extra = ResourceRequest.createTagBundle(tag).also { bundle ->
            bundle.putLong("video_load_timeout", videoAdCommonParam.loadTimeout)
        }
    )
}
