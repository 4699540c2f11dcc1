/*
 * Decodes a fetched InputStreamResult into a full-size Bitmap with default BitmapFactory options,
 * reporting memory exhaustion and undecodable data as IOException.
 */
package image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.InputStreamResult
import app.image.Result
import java.io.IOException
import java.io.InputStream

internal class PlainImageDecoder(fetchResult: Result): ImageDecoder(fetchResult) {
    class PlainImageDecoderFactory:ImageDecoderFactory{
        override fun create(fetchResult: Result): ImageDecoder {
            return PlainImageDecoder(fetchResult)
        }
    }

    @Throws(IOException::class)
    private fun decodeStream(stream: InputStream): Bitmap {
        // use closes the stream after decoding, whether decoding succeeds or throws.
        return stream.use{
            try {
                // A null result means the data could not be decoded; the elvis after use turns it
                // into an IOException.
                BitmapFactory.decodeStream(it,null,null)
            }catch (e:OutOfMemoryError){
                throw IOException("Failed to decode bitmap.",e)
            }
        } ?: throw IOException("Failed to decode bitmap. bitmap is null.")
    }

    @Throws(IOException::class)
    override fun decode(): Bitmap = when(fetchResult){
        is InputStreamResult -> decodeStream(fetchResult.body)
    }
}
