/*
 * Execution entry points for HttpRequest that all delegate to RawNetworkCalls: one runs
 * asynchronously with a callback, the other two block a worker thread.
 */
package com.naver.ads.network.raw

import androidx.annotation.IntRange
import androidx.annotation.WorkerThread
import app.diagnostics.RawNetworkCalls

fun HttpRequest.executeWithCallback(callback: ResponseCallback) {
    RawNetworkCalls.executeAsync(this, callback)
}

@Suppress("RemoveRedundantQualifierName")
@WorkerThread
fun HttpRequest.execute(): HttpResponse {
    return executeFrom(offset = 0L)
}

@Suppress("NAME_SHADOWING", "RemoveRedundantQualifierName")
@WorkerThread
fun HttpRequest.executeFrom(
    @IntRange(from = 0L) offset: Long = 0L

): HttpResponse {
    // The offset is passed through unchanged, so execute() is the same call as executeFrom(0).
    return offset.let<Long, HttpResponse> { offset ->
        RawNetworkCalls.execute(this, offset)
    }
}
