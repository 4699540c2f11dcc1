/*
 * Fetches a video ad schedule once and reports the outcome to the schedule manager. The request is
 * built up front with a cancellation token, so destroy can cancel it. The failure callback treats
 * a CancellationException, like a parse error, as an internal error. A second call to execute
 * throws, and a response with no ad breaks is reported as an error rather than a loaded schedule.
 */
package com.naver.gfpsdk

import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.CancellationTokenSource
import com.naver.ads.network.Caller
import com.naver.ads.network.NetworkResponse
import com.naver.ads.network.ResponseParseException
import com.naver.ads.network.ServerErrorException
import com.naver.gfpsdk.internal.AdRequestFactory
import com.naver.gfpsdk.internal.VideoScheduleRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

internal class VideoScheduleProcessor(
    videoAdScheduleParam: VideoAdScheduleParam, private val videoAdScheduleManager: GfpVideoAdScheduleManager
) {
    /**
     * Set once by execute and never reset, so each instance sends at most one request.
     */
    private val executed = AtomicBoolean(false)

    /**
     * Its token is handed to the request, which ties the request to cancel calls made in destroy.
     */
    private val deferredController = CancellationTokenSource()
    private val deferredResult: CancellationToken = deferredController.getToken()

    @VisibleForTesting
    internal val videoScheduleCaller: VideoScheduleRequest =
        AdRequestFactory.createVideoScheduleRequest(videoAdScheduleParam, deferredResult)

    fun destroy() {
        // Cancels the token the request was built with; it does not reset executed.
        deferredController.cancel()
    }

    @Throws(IllegalStateException::class)
    fun execute() {
        // compareAndSet checks and marks in one atomic step, so when two calls race only one of
        // them enqueues.
        if (!executed.compareAndSet(false, true)) {
            throw IllegalStateException("You have already requested the VideoSchedule.")
        }

        videoScheduleCaller.enqueue(object : Caller.Callback<VideoScheduleResponse> {
            override fun onFailure(caller: Caller<VideoScheduleResponse>, exception: Exception) {
                // Server errors, unreadable responses or cancellation, and everything else map to
                // distinct subcodes. Anything not recognised is treated as a network failure.
                val subCode = when (exception) {
                    is ServerErrorException -> "GFP_SERVER_ERROR"
                    is ResponseParseException, is CancellationException -> "GFP_INTERNAL_ERROR"
                    else -> "GFP_NETWORK_ERROR"
                }
                // Every failure becomes a VIDEO_SCHEDULE_REQUEST_ERROR and only the subcode
                // differs; for example, a ServerErrorException gives GFP_SERVER_ERROR.
                videoAdScheduleManager.adScheduleError(GfpError.invoke(GfpErrorType.VIDEO_SCHEDULE_REQUEST_ERROR, subCode, exception.message))
            }

            override fun onResponse(caller: Caller<VideoScheduleResponse>, response: NetworkResponse<VideoScheduleResponse>) {
                val videoScheduleResponse = response.body
                // A schedule with zero ad breaks goes to the error path, so adScheduleLoaded only
                // ever receives non-empty schedules.
                videoScheduleResponse.takeIf { !it.adBreaks.isEmpty() }?.let {
                    videoAdScheduleManager.adScheduleLoaded(it)
                } ?: run {
                    NasLogger.warn(LOG_TAG, "videoAdSchedule is empty.")
                    videoAdScheduleManager.adScheduleError(
                        GfpError.invoke(
                            GfpErrorType.VIDEO_SCHEDULE_REQUEST_ERROR,
                            "GFP_AD_SCHEDULE_EMPTY",
                            "videoAdSchedule is empty."
                        )
                    )
                }
            }
        })
    }

    companion object {
        private val LOG_TAG = VideoScheduleProcessor::class.java.simpleName
    }
}
