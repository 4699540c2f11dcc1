/*
 * Holds loaded images and resolved VAST documents keyed by request tag, and a missing tag gives
 * null. For images, the primary lookup returns the dark-mode variant and the fallback returns the
 * default one.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.video.vast.ResolvedVast
import com.naver.gfpsdk.ResolvedImage

data class ResourceResponse(
    private val images: Map<String, ImageResponse>,
    private val vasts: Map<String, ResolvedVast>,
) {
    fun getImageMap(): Map<String, ImageResponse> = images

    fun getVastMap(): Map<String, ResolvedVast> = vasts

    fun getVastByTag(tag: String): ResolvedVast? = vasts[tag]

    fun getImageByTag(tag: String): ResolvedImage? {
        return images[tag]?.darkModeImage
    }

    fun getFallbackImageByTag(tag: String): ResolvedImage? {
        return images[tag]?.defaultImage
    }
}
