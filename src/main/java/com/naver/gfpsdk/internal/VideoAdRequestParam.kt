package com.naver.gfpsdk.internal

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest

class VideoAdRequestParam(
    val autoPlay: Boolean = true,
    val muted: Boolean = true,
    val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.DEFAULT,
    val showControls: Boolean = true,
    // Whether the player may offer a skip of a skippable ad
    val supportSkip: Boolean = false,
    // Whether the video's own click trackers are sent on a click (no clickable native media carries them)
    val renderClickTrackers: Boolean = true,
    // Whether a native-simple resolve goes on when an asset is empty
    val isBypassEmptyAssets: Boolean = false,
    val isNativeSimpleAd: Boolean = false,
) {
    /**
     * Multiple ads are never allowed, and the tag is placed in the extra bundle next to the load
     * timeout.
     */
    fun toVideoAdsRequest(source: VastRequestSource, tag: String): VideoAdsRequest =
        VideoAdsRequest(
            source = source,
            adWillAutoPlay = autoPlay,
            adWillPlayMuted = muted,
            false,
            maxRedirects = videoAdCommonParam.vastMaxRedirect,
            useVideoClicksTag = renderClickTrackers,
            extra = ResourceRequest.createBundle(tag).apply {
                // The load timeout is passed in the extras bundle rather than as a constructor
                // argument.
                putLong("video_load_timeout", videoAdCommonParam.videoLoadTimeout)
            },
        )
}
