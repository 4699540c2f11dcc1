package app.image

import android.graphics.Bitmap
import com.naver.ads.deferred.DeferredNodeItem
import com.naver.ads.deferred.DeferredQueue
import com.naver.ads.deferred.DeferredTask
import image.ImageLoadListener
import image.ImageRequest
import image.decode.PlainImageDecoder

/**
 * Loads one [ImageRequest] on its queue: fetches the bytes, decodes them with the request's decoder
 * (plain decoding when it has none), applies its transformation and caches the bitmap in
 * [InternalImageLoader.bitmapCache]. The listener, if any, is told on the main thread.
 */
internal class ImageLoadTask @JvmOverloads constructor(
    deferredQueue: DeferredQueue,
    private val request: ImageRequest,
    private val callback: ImageLoadListener? = null,
    private val fetcherFactory: Fetcher.Factory = UriFetcher.Factory()
) : DeferredTask<Bitmap>(deferredQueue, object : DeferredNodeItem(null) {}) {

    override fun execute(): Bitmap {
        val fetcher = fetcherFactory.create(request)
            ?: throw IllegalStateException("No fetcher for ${request.uri}")
        val decoderFactory = request.decoderFactory ?: PlainImageDecoder.PlainImageDecoderFactory()
        val decoded = decoderFactory.create(fetcher.perform()).decode()
        val bitmap = request.transformation?.transform(decoded) ?: decoded
        synchronized(InternalImageLoader.bitmapCache) {
            InternalImageLoader.bitmapCache.put(request.key, bitmap)
        }
        return bitmap
    }

    override fun onResult(result: Bitmap) {
        callback?.onResponse(request, result)
    }

    override fun onError(exception: Exception) {
        callback?.onFailure(request, exception)
    }
}
