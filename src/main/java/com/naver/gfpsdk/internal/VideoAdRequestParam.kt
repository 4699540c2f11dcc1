package com.naver.gfpsdk.internal

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest

class VideoAdRequestParam(
    val autoPlay: Boolean = true,
    val muted: Boolean = true,
    val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.DEFAULT,
    val showControls: Boolean = true
) {
    /**
     * continuousPlay is always false, and the tag is placed in localExtra next to the load
     * timeout.
     */
    fun toVideoAdsRequest(source: VastRequestSource, tag: String): VideoAdsRequest =
        VideoAdsRequest(
            source = source,
            autoPlay = autoPlay,
            muted = muted,
            false,
            maxRedirect = videoAdCommonParam.maxRedirect,
            continuousPlay = false,
            showControls = showControls,
            localExtra = ResolvedAd.createTagBundle(tag).apply {
                // The load timeout is passed in the extras bundle rather than as a constructor
                // argument.
                putLong("video_load_timeout", videoAdCommonParam.loadTimeout)
            },
        )
}
