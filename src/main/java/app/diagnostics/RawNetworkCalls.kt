/*
 * Runs raw HTTP requests as operations on deferred queues, either blocking the calling worker
 * thread for the response or passing the result to a callback. A timeout of zero or less uses the
 * IO queue and waits with no limit, while a positive timeout uses the gateway queue with a timed
 * wait. executeAsync always uses the gateway queue and returns at once.
 */
package app.diagnostics

import androidx.annotation.IntRange
import androidx.annotation.WorkerThread
import com.naver.ads.deferred.DeferredQueue
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpResponse
import com.naver.ads.network.raw.ResponseCallback
import com.naver.ads.util.Preconditions
import java.util.concurrent.TimeUnit

object RawNetworkCalls {
    @JvmStatic
    @WorkerThread
    fun execute(
        request: HttpRequest,
        @IntRange(from = 0) timeoutMillis: Long,
    ): HttpResponse {
        Preconditions.checkNotMainThread()
        if (timeoutMillis <= 0) {
            val queue = DeferredQueue.IO_QUEUE
            val task = RawNetworkOperation(queue, request)
            queue.enqueue(task)
            return task.awaitResult()
        } else {
            val queue = DeferredQueue.NAS_GATEWAY_QUEUE
            val task = RawNetworkOperation(queue, request)
            queue.enqueue(task)
            return task.awaitResultTimed(timeoutMillis, TimeUnit.MILLISECONDS)
        }
    }

    @JvmStatic
    fun executeAsync(
        request: HttpRequest,
        callback: ResponseCallback,
    ) {
        val queue = DeferredQueue.NAS_GATEWAY_QUEUE
        queue.enqueue(RawNetworkOperation(queue, request, callback))
    }
}
