/*
 * Pairs a resolved default image with an optional dark-mode variant.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.ResolvedImage

data class ImageResponse(
    val defaultImage: ResolvedImage,
    val darkModeImage: ResolvedImage? = null,
)
