/*
 * Holds a media type, an aspect ratio that defaults to -1, and an optional video controller, which
 * it returns as the media content.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpMediaType

data class MediaDataImpl @JvmOverloads constructor(
    override val mediaType: GfpMediaType = GfpMediaType.UNKNOWN,
    override val aspectRatio: Float = -1.0f,
    val videoController: VideoController? = null,
) : GfpMediaData {
    override fun getMediaContent(): VideoController? = videoController
}
