/*
 * Holds one video ad event: its type, the selected ad, which may be null, and string event data.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.SelectedAd
import ads.rendering.AdEvent
import ads.rendering.VideoAdEventType

internal data class VideoAdEventImpl(
    override val ad: SelectedAd?,
    override val type: VideoAdEventType,
    override val adData: Map<String, String>
) : AdEvent
