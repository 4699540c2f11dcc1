package app.image

import android.graphics.Bitmap
import android.util.LruCache
import androidx.annotation.WorkerThread
import com.naver.ads.deferred.DeferredQueue
import com.naver.ads.util.Preconditions
import image.ImageLoadListener
import image.ImageRequest
import java.util.concurrent.TimeUnit

/**
 * [InternalImageLoader] manages [ImageLoadTask] loading and caching bitmaps.
 *
 * It loads and caches Bitmaps from [ImageRequest].
 */
internal object InternalImageLoader {
  private val dispatcher: DeferredQueue = DeferredQueue.DEFAULT

  /**
   * Cache sizes are in KiB because sizeOf divides byteCount by 1024, so this cap is 20 MiB.
   */
  const val MAX_CACHE_SIZE = 20 * 1024
  /**
   * One eighth of the max heap, in KiB. For example, a 256 MiB heap gives 268435456 / 8192 =
   * 32768, so the 20480 cap wins.
   */
  private val maxLruCacheSize: Int
    get() = (Runtime.getRuntime().maxMemory() / 8192).toInt()

  /**
   * Returns a [LruCache] in app scope
   */
  @JvmStatic
  val bitmapCache: LruCache<String, Bitmap> by lazy {
    val size = minOf(MAX_CACHE_SIZE, maxLruCacheSize)
    BitmapLruCache(size)
  }

  /**
   * Loads the bitmap of the image request. And cache images in an LRU
   *
   * @param request [ImageRequest] to be loaded.
   * @param timeout The time in milliseconds to wait for a result.
   *  If 0 or less is given, waits without a time limit.
   *
   * @return [Bitmap] of the requested image.
   */
  @JvmStatic
  @WorkerThread
  @Throws(Exception::class)
  fun loadBitmap(request: ImageRequest, timeout: Long): Bitmap {
    // The caller blocks until the load finishes or times out.
    Preconditions.checkNotMainThread()

    val bitmap = synchronized(bitmapCache) {
      bitmapCache[request.key]
    }

    return if (bitmap == null) {
      // A non-positive timeout uses the BLOCKING queue with an unbounded wait. Otherwise the
      // default queue is used with a timed wait.
      if (timeout <= 0) {
        val task = ImageLoadTask(DeferredQueue.BLOCKING, request)
        DeferredQueue.BLOCKING.enqueue(task)
        task.awaitResult()
      } else {
        val task = ImageLoadTask(dispatcher, request)
        dispatcher.enqueue(task)
        task.awaitResultTimed(timeout, TimeUnit.MILLISECONDS)
      }
    } else {
      bitmap
    }
  }

  /**
   * Loads of bitmaps of the image requests asynchronously. And cache images in an LRU
   *
   * @param requests The collection of [ImageRequest] to be loaded.
   * @param callback [ImageLoadListener] to receive a response when each request completed.
   */
  @JvmStatic
  fun loadAll(requests: Collection<ImageRequest>, callback: ImageLoadListener) {
    // An empty collection is rejected here rather than silently ignored.
    Preconditions.checkNotEmpty(requests, "image requests")

    val tasks = mutableListOf<ImageLoadTask>()
    for (req in requests) {
      val bitmap = synchronized(bitmapCache) {
        bitmapCache[req.key]
      }
      // Cache hits are answered synchronously on the caller's thread, before any queued load
      // completes.
      if (bitmap != null) {
        // Respond immediately with cached bitmaps
        callback.onResponse(req, bitmap)
      } else {
        tasks.add(ImageLoadTask(dispatcher, req, callback))
      }
    }
    // Misses are queued together in one batch after every request has been checked.
    if (tasks.isNotEmpty()) {
      dispatcher.enqueueAll(tasks)
    }
  }

  /**
   * Enqueue a [ImageRequest], asynchronously.
   */
  @JvmStatic
  fun loadAsync(request: ImageRequest, callback: ImageLoadListener) {
    val bitmap = synchronized(bitmapCache) {
      bitmapCache[request.key]
    }
    if (bitmap != null) {
      callback.onResponse(request, bitmap)
    } else {
      val task = ImageLoadTask(dispatcher, request, callback)
      dispatcher.enqueue(task)
    }
  }

  /**
   * [BitmapLruCache] for [InternalImageLoader]
   *
   * @param maxSize for caches that do not override [BitmapLruCache.sizeOf], this is
   *        the maximum number of entries in the cache. For all other caches,
   *        this is the maximum sum of the sizes of the entries in this cache.
   */
  class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    /**
     * Integer division means a bitmap under 1 KiB counts as 0 toward maxSize.
     */
    override fun sizeOf(key: String?, value: Bitmap?) = value!!.byteCount / 1024
  }
}
