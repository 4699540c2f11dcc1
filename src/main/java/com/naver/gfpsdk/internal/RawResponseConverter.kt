/*
 * Runs the reward callback HTTP request synchronously and turns the raw response into a
 * RewardCallbackResponse. executeRequest gets request properties from the factory, blocks until
 * they resolve, executes with a timeout and passes the result to parseRawResponse. Any status
 * other than 200 and any parsing error are thrown rather than returned.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.ResponseParseException
import com.naver.ads.network.UnexpectedResponseCodeException
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpResponse
import com.naver.ads.network.raw.executeFrom
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.internal.RewardCallbackRequest.RewardCallbackRequestFactory

internal object RawResponseConverter {

    @WorkerThread
    @JvmStatic
    fun executeRequest(
        requestFactory: RewardCallbackRequestFactory,
        timeout: Long?,
        cancellationToken: CancellationToken?,
    ): RewardCallbackResponse? {
        // DeferredUtils.await blocks the calling thread, hence the worker-thread requirement;
        // unresolved null properties fail the checkNotNull below.
        val requestProperties = requestFactory.create(cancellationToken).rawRequestProperties
        val httpRequest = HttpRequest(
            properties = Preconditions.checkNotNull(DeferredUtils.await(requestProperties), "HttpRequestProperties is null."),
            job = cancellationToken
        )
        // A null timeout falls back to 1000.
        val rawResponse = httpRequest.executeFrom(timeout ?: 1000L)

        return parseRawResponse(rawResponse)
    }

    @VisibleForTesting
    fun parseRawResponse(rawResponse: HttpResponse): RewardCallbackResponse? {
        // Only exactly 200 passes; for example, 204 throws even when a body is present.
        if (rawResponse.statusCode != 200) {
            throw UnexpectedResponseCodeException(rawResponse.statusCode, null)
        }

        // Every parse exception is rethrown wrapped, so getOrNull only ever yields parse's own
        // result.
        return runCatching {
            RewardCallbackResponse.parse(rawResponse.getBodyAsString())
        }.onFailure {
            throw ResponseParseException(it)
        }.getOrNull()
    }
}
