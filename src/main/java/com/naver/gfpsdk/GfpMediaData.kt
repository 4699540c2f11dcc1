package com.naver.gfpsdk

import com.naver.gfpsdk.internal.VideoController

/**
 * The interface GfpMediaData.
 */
interface GfpMediaData {
    /**
     * The aspect ratio of the media content.
     */
    val aspectRatio: Float

    /**
     * The type of the media content.
     */
    val mediaType: GfpMediaType

    /**
     * get the mediaContent as [VideoController]
     *
     * @return the media content controller as VideoController object if available, otherwise null.
     */
    fun getMediaContent(): VideoController?
}
