/*
 * Groups image requests, video ad requests and optimization options into one request; for example,
 * two images and one video give a requestCount of 3. dispatchRequest passes the whole request,
 * together with the callback, to ResourceLoader.load.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import com.naver.ads.video.VideoAdsRequest
import image.ImageRequest
import ads.rendering.OptimizationOptions
import ads.vast.VastParser

data class ResourceRequest(
    val imageRequests: List<ImageRequest> = emptyList(),
    val videoAdsRequests: List<VideoAdsRequest> = emptyList(),
    val videoAdsOptimizationOptions: OptimizationOptions = VastParser.PreOptimizationOptions(),
) {
    /**
     * Computed once at construction from the two list sizes.
     */
    val requestCount = imageRequests.size + videoAdsRequests.size

    companion object {
        const val TAG_KEY = "tag"
        const val DARK_MODE_KEY = "darkMode"

        /**
         * Creates a [Bundle] holding the given request tag under [TAG_KEY].
         */
        @JvmStatic
        fun createBundle(tag: String): Bundle {
            return Bundle().apply { putString(TAG_KEY, tag) }
        }

        internal fun ResourceRequest.dispatchRequest(
            callback: ResultCallback,
        ) {
            ResourceLoader.load(this, callback)
        }
    }
}
