/*
 * Helpers for choosing how to show a VAST companion. pickBestResource tries HTML, then iframe,
 * then static image resources and returns the first usable one as a Resource. scoreCompanion takes
 * that pick's priority and divides it down by how far the companion's aspect ratio and width are
 * from the screen's, so a companion with no usable resource scores 0.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCompanion
import kotlin.math.abs
import ads.vast.VastResources
import ads.vast.VastResources.Resource

/**
 * Entries must stay lowercase, because each static resource's creativeType is lowercased before
 * the membership test.
 */
@JvmField
internal val IMAGE_MIME_TYPES = listOf(
    "image/jpeg",
    "image/jpg",
    "image/png",
    "image/bmp",
    "image/gif",
)

inline fun <A : kotlin.Any> MutableCollection<A>.addIfNotNull(element: A?) {
    if (element != null) {
        add(element)
    }
}

// Prefers a non-blank HTML resource, then an iframe resource, then a static image resource.
internal fun VastResources.pickBestResource(): Resource? {
    return htmlResources
        .asSequence()
        .filter { it.isNotBlank() }
        .map {
            Resource.HtmlResource(it)
        }
        .firstOrNull()
        ?: iFrameResources
        .asSequence()
        .filter { it.isNotBlank() }
        .map {
            Resource.IFrameResource(it)
        }
        .firstOrNull()
        ?: staticResources
        .asSequence()
        .filter {
            it.creativeType.lowercase() in IMAGE_MIME_TYPES && it.content != null
        }
        .map {
            Resource.ImageResource(it.content.orEmpty())
        }
        .firstOrNull()

}

// The closer the companion's aspect ratio and width are to the screen's, the higher the score.
internal fun ResolvedCompanion.scoreCompanion(screenWidth: Int, screenHeight: Int): Double {
    val resource = pickBestResource() ?: return 0.0
    // Guards the division by height in each aspect ratio. A companion with no usable resource or
    // with zero height scores 0.0.
    if (screenHeight == 0 || height == 0) return 0.0
    val vastAspectRatio = width.toDouble() / height
    val screenAspectRatio = screenWidth.toDouble() / screenHeight
    // This is the relative width gap. For example, a screen width of 1080 and a companion width of
    // 300 give |780 / 1080| ≈ 0.722.
    val areaDiff = abs(
        (screenWidth - width)
                / screenWidth.toDouble()
    )
    val aspectDiff = abs(
        screenAspectRatio - vastAspectRatio
    )
    // With a 1080x1920 screen and a 300x250 companion, aspectDiff = |0.5625 − 1.2| = 0.6375. The
    // score is then priority / (1 + 0.6375 + 0.722) ≈ 0.424 × priority, while an exact match keeps
    // the full priority.
    val score = resource.priority / (1 + (aspectDiff + areaDiff))
    return score
}
