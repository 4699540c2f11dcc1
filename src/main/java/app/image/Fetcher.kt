/*
 * Subclasses perform a blocking fetch of their ImageRequest on a worker thread, and a Factory may
 * return null instead of a Fetcher.
 */
package app.image

import androidx.annotation.WorkerThread
import image.ImageRequest

/**
 * Abstraction for fetching an image
 */
internal abstract class Fetcher(val request: ImageRequest) {
  @WorkerThread
  abstract fun perform(): Result

  interface Factory {
    fun create(request: ImageRequest): Fetcher?
  }
}
