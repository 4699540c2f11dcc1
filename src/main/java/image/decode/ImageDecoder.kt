/*
 * Base for decoders that turn one fetched Result into a Bitmap; factories build one decoder per
 * result.
 */
package image.decode

import android.graphics.Bitmap
import app.image.Result
import java.io.IOException

abstract class ImageDecoder(val fetchResult: Result) {

    fun interface ImageDecoderFactory {
        fun create(fetchResult: Result): ImageDecoder
    }

    @Throws(IOException::class)
    abstract fun decode(): Bitmap
}
