package app.image.transform

import android.graphics.Bitmap

/**
 * A change applied to a loaded bitmap before it is cached and handed on. [key] tells
 * transformations apart in the cache key of a request.
 */
interface ImageTransformation {
    val key: String

    fun transform(input: Bitmap): Bitmap
}
