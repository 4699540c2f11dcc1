package image

import android.net.Uri
import android.os.Bundle
import app.image.transform.ImageTransformation
import image.decode.ImageDecoder

/**
 * One image to load: its [uri], the pixel [scale] it was made for, an optional [transformation],
 * [extras] the caller reads back in its listener, and the decoder to use (plain decoding when null).
 */
data class ImageRequest @JvmOverloads constructor(
    val uri: Uri,
    val scale: Double = 1.0,
    val transformation: ImageTransformation? = null,
    val extras: Bundle? = null,
    val decoderFactory: ImageDecoder.ImageDecoderFactory? = null,
) {
    /** The cache key: the same uri at another scale or with another transformation is another bitmap. */
    val key: String
        get() = "$uri#$scale" + (transformation?.let { "#${it.key}" } ?: "")
}
