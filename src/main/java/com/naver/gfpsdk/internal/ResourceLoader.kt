/*
 * Loads a request's images and VAST video ads and reports one combined result. All image requests
 * go to InternalImageLoader.loadAll, and each video request gets its own VastParser. Every
 * callback either stores its result under the request's "tag" extra and marks a task completed, or
 * marks a task failed. A CompletionCounter sized by requestCount collects these reports, calling
 * onSuccess with the image and VAST maps from onAllTasksCompleted or onError from
 * onCompletedByError.
 */
package com.naver.gfpsdk.internal

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.naver.ads.util.CompletionCounter
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.raw.Extension
import com.naver.gfpsdk.ResolvedImage
import image.ImageLoadListener
import app.image.InternalImageLoader
import image.ImageRequest
import ads.rendering.AdError
import ads.vast.VastEventListener
import ads.vast.VastParser

internal object ResourceLoader {
    @JvmStatic
    fun load(resourceRequest: ResourceRequest, callback: ResultCallback) {
        // A zero or negative count succeeds at once with two empty maps, and no loader, parser or
        // counter is created.
        if (resourceRequest.requestCount <= 0) {
            callback.onSuccess(resourceRequest, ResourceResponse(mapOf(), mapOf()))
            return
        }

        // Both maps are filled from the loader callbacks, keyed by each request's "tag" extra, and
        // are passed as they stand to ResourceResponse when the counter finishes.
        val imageResponses: MutableMap<String, ImageResponse> = mutableMapOf()
        val resolvedVasts: MutableMap<String, ResolvedVast> = mutableMapOf()

        val completionCounter = object : CompletionCounter(resourceRequest.requestCount) {
            override fun onAllTasksCompleted() {
                callback.onSuccess(
                    resourceRequest,
                    ResourceResponse(imageResponses, resolvedVasts)
                )
            }

            // The counter's message is wrapped in an IllegalStateException, so the callback never
            // receives the maps on this path.
            override fun onCompletedByError(errorMessage: String) {
                callback.onError(resourceRequest, IllegalStateException(errorMessage))
            }
        }

        val imageRequestItems = resourceRequest.imageRequests
        if (imageRequestItems.isNotEmpty()) {
            InternalImageLoader.loadAll(imageRequestItems, object : ImageLoadListener {
                override fun onResponse(request: ImageRequest, response: Bitmap) {
                    // Without a tag the image is not stored anywhere, and the task fails with "Tag
                    // is required."
                    val tag = request.extras?.getString("tag")
                    if (tag != null) {
                        // A missing darkMode extra counts as false, so the image is treated as the
                        // default one.
                        val darkMode =
                            request.extras?.getBoolean("darkMode") == true
                        // Resources.getSystem() supplies the system display metrics for the
                        // drawable's density, while the width and height come from the bitmap in
                        // pixels.
                        val image = ResolvedImage(
                            BitmapDrawable(Resources.getSystem(), response),
                            request.uri,
                            request.scale,
                            response.width,
                            response.height,
                        )
                        // Results for one tag are merged in arrival order. For example, default A
                        // and then dark B gives default A with dark B. Dark B and then default C
                        // first gives B for both and ends with default C and dark B.
                        val imageResponse = imageResponses[tag]
                        if (imageResponse != null) {
                            val newResponse = if (darkMode) {
                                imageResponse.copy(darkModeImage = image)
                            } else {
                                imageResponse.copy(defaultImage = image)
                            }
                            imageResponses[tag] = newResponse
                            completionCounter.taskCompleted()
                        } else {
                            // The first image for a tag is also used as the default image
                            val defaultImage = image
                            // A dark-mode image that arrives first fills both slots, while a
                            // default image leaves the dark slot null until a dark one arrives.
                            val darkModeImage = if (darkMode) {
                                image
                            } else {
                                null
                            }
                            val citedImage = ImageResponse(defaultImage = defaultImage, darkModeImage = darkModeImage)
                            imageResponses[tag] = citedImage
                            completionCounter.taskCompleted()
                        }
                    } else {
                        completionCounter.taskFailed("Tag is required.")
                    }
                }

                override fun onFailure(request: ImageRequest, e: Exception) {
                    // Falls back to a fixed message when the exception has none.
                    completionCounter.taskFailed(e.message ?: "Failed to request image.")
                }
            })
        }

        val videoAdsRequests = resourceRequest.videoAdsRequests
        if (videoAdsRequests.isNotEmpty()) {
            // Each video request reports to the counter exactly once, through success, parse
            // failure, a missing tag or an unsupported source.
            videoAdsRequests.forEach { request ->
                val source = request.source
                if (source is VastRequestSource) {
                    // A new parser is created per request, each with the request-wide optimization
                    // options.
                    VastParser.create(resourceRequest.videoAdsOptimizationOptions)
                        .parse(
                            source, request, object : VastEventListener {
                                override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                                    // The tag comes from the request's extra, not from the parsed
                                    // VAST, and a missing tag fails the task even though parsing
                                    // succeeded.
                                    val tag = request.extra?.getString("tag")
                                    if (tag != null) {
                                        resolvedVasts[tag] = resolvedVast
                                        completionCounter.taskCompleted()
                                    } else {
                                        completionCounter.taskFailed("Tag is required.")
                                    }
                                }

                                override fun onFailedToParse(
                                    error: AdError,
                                    extensions: List<Extension>
                                ) {
                                    completionCounter.taskFailed(
                                        error.message ?: "Failed to parse ResolvedVast."
                                    )
                                }
                            })
                } else {
                    // A source of any other type is not parsed at all and counts as a failed task.
                    completionCounter.taskFailed("Source is not instance of VastRequestSource.")
                }
            }
        }
    }
}
