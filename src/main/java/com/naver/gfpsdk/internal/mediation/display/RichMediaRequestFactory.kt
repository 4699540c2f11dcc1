package com.naver.gfpsdk.internal.mediation.display

import android.net.Uri
import app.image.transform.ImageTransformation
import com.naver.gfpsdk.internal.ResourceRequest
import image.ImageRequest

/**
 * RichMediaRequestFactory is responsible for creating ImageRequest objects
 */
class RichMediaRequestFactory (
    val tag: String,
    private val renderConfig: ImageTransformation? = null,
    val darkMode: Boolean = false
) {
    /**
     * Creates an ImageRequest for the given source.
     *
     * @param source The URI of the image.
     * @return An ImageRequest object.
     */
    fun createRequest(source: Uri): ImageRequest {
        // The darkMode flag travels in the tag bundle next to the tag, so requests from light and
        // dark themes carry different tags.
        val tagBundle = ResourceRequest.createBundle(tag).apply {
            putBoolean("darkMode", darkMode)
        }

        return ImageRequest(source, 2.0, renderConfig, tagBundle)
    }
}
