package image

import android.graphics.Bitmap

/**
 * Told on the main thread when an [ImageRequest] has loaded or failed.
 */
interface ImageLoadListener {
    fun onResponse(request: ImageRequest, response: Bitmap)

    fun onFailure(request: ImageRequest, e: Exception)
}
