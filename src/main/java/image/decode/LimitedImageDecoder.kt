package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.VisibleForTesting
import app.image.InputStreamResult
import app.image.Result
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

/**
 * Decodes in two passes: first the bounds, then the pixels, either downscaled or rejected when
 * over the byte limit.
 */
internal class LimitedImageDecoder(
    fetchResult: Result,
    @get:VisibleForTesting val backgroundColor: Int = 0,
    @get:VisibleForTesting val isDownscaling: Boolean = false
) : ImageDecoder(fetchResult) {

    class LimitedImageDecoderFactory(
        val backgroundColor: Int = 0,
        val downscaling: Boolean = false
    ) : ImageDecoderFactory {
        /** Creates a new [LimitedImageDecoder] for the given [fetchResult]. */
        override fun create(fetchResult: Result): ImageDecoder =
            LimitedImageDecoder(fetchResult, backgroundColor, downscaling)
    }

    @Throws(IOException::class)
    override fun decode(): Bitmap {
        return when(fetchResult){
            is InputStreamResult -> {
                return decodeStream(fetchResult.body)
            }
        }
    }

    @Throws(IOException::class)
    fun decodeStream(stream: InputStream): Bitmap {
        return stream.use {
            val maxBytes = MAX_BYTES
            try {
                BufferedInputStream(it).use {
                    // Limit the maximum number of bytes read so that we can reset the stream
                    // if it turns out we need to downscale the bitmap.
                    it.mark(MAX_BYTES)

                    val options = createOptions().apply {
                        inJustDecodeBounds = true
                    }
                    // The bounds-only pass allocates no pixels and just fills outWidth and
                    // outHeight.
                    BitmapFactory.decodeStream(it, null, options)

                    // If downscaling is enabled compute the sample size and reset the stream to
                    // be able to re-decode the bitmap. Otherwise, fail if the bitmap would
                    // exceed the limit.
                    if (isDownscaling) {
                        // Example with MAX_BYTES: 4000x3000 needs 48,000,000 bytes, which is too
                        // many, and 2000x1500 needs 12,000,000, so the size is 2.
                        options.inSampleSize =
                            calculateInSampleSize(options.outWidth, options.outHeight, maxBytes)
                    } else {
                        // BYTES_PER_PIXEL is a Double, so the size is a Double compared with
                        // maxBytes.
                        val bitmapSize = options.outWidth * options.outHeight * BYTES_PER_PIXEL
                        if (bitmapSize > maxBytes) {
                            // Example: 16,777,215 / 1024 / 1024 is about 16.0, so the message
                            // reads 16 mb.
                            val maxMbytes = (maxBytes / 1024 / 1024f).roundToInt()
                            throw IOException("Failed to decode bitmap. Bitmap size is bigger than $maxMbytes mb (w: ${options.outWidth}, h: ${options.outHeight}).")
                        }
                    }

                    // Decode the bitmap.
                    options.inJustDecodeBounds = false
                    // Rewinds to the mark so the second pass reads from the start; this throws
                    // IOException if the bounds pass read past MAX_BYTES.
                    it.reset()
                    // A null result reaches the elvis below and becomes IOException.
                    BitmapFactory.decodeStream(it, null, options)
                }
            } catch (e: OutOfMemoryError) {
                // Out-of-memory is rethrown as IOException so callers handle a single exception
                // type.
                throw IOException("Failed to decode bitmap.", e)
            }
        } ?: throw IOException("Failed to decode bitmap. bitmap is null.")
    }

    @VisibleForTesting
    fun createOptions(): BitmapFactory.Options = BitmapFactory.Options()

    /** Doubles the sample size until the decoded bitmap fits into [maxBytes]. */
    private fun calculateInSampleSize(
        width: Int,
        height: Int,
        maxBytes: Int
    ): Int {
        var inSampleSize = 1
        // Halves both sides each round, so the pixel count drops about fourfold per step.
        while ((width / inSampleSize) * (height / inSampleSize) * BYTES_PER_PIXEL > maxBytes) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    companion object {
        const val MAX_BYTES = 16_777_215 // 16 mb
        const val BYTES_PER_PIXEL = 4.0 // ARGB_8888
    }
}
