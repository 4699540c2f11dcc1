/*
 * Wraps a resolved image for NDA mediation as a ResolvedImage with a fixed scale factor of 2.0,
 * with the required size defaulting to the natural width and height.
 */
package com.naver.gfpsdk.mediation

import android.graphics.drawable.Drawable
import android.net.Uri
import com.naver.gfpsdk.ResolvedImage

/**
 * An image class used by NDA mediation.
 */
internal class NdaImage @JvmOverloads constructor(
    drawable: Drawable?,
    uri: Uri,
    width: Int,
    height: Int,
    requiredWidth: Int = width,
    requiredHeight: Int = height
) : ResolvedImage(drawable, uri, IMAGE_SCALE_FACTOR, width, height, requiredWidth, requiredHeight) {

    companion object {
        const val IMAGE_SCALE_FACTOR = 2.0
    }

    /**
     * Copies the drawable, uri and natural size of an existing image and only replaces the
     * required size; the scale factor becomes 2.0 whatever the source used.
     */
    constructor(image: ResolvedImage, requiredWidth: Int, requiredHeight: Int) : this(
        drawable = image.drawable,
        uri = image.uri,
        width = image.width,
        height = image.height,
        requiredWidth = requiredWidth,
        requiredHeight = requiredHeight
    )
}
