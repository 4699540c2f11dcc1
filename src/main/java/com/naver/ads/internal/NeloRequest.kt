/*
 * Describes one POST of a string body to a given URL, with JSON Accept and Content-Type headers
 * and a gzip Content-Encoding header. The request properties are built when the object is
 * constructed and are returned as an already completed Deferred, so nothing is awaited before
 * sending. NeloRequestFactory keeps the URL and body so that each call to create yields a new
 * request tied to the given cancellation token.
 */
package com.naver.ads.internal

import android.net.Uri
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.Deferred
import com.naver.ads.network.RawNetworkRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties

internal class NeloRequest(
    neloUrl: String,
    requestBody: String,
    override val cancellationToken: CancellationToken?,
) : RawNetworkRequest(cancellationToken) {

    /**
     * Uri.parse runs here, during construction, so the URL string is turned into a Uri once per
     * request object.
     */
    override val rawRequestProperties: Deferred<HttpRequestProperties> = DeferredUtils.completed(
        HttpRequestProperties.Builder()
            .uri(Uri.parse(neloUrl))
            .method(HttpMethod.POST)
            .headers(
                HttpHeaders()
                    .set("Accept", "application/json;charset=UTF-8")
                    .set("Content-Type", "application/json;charset=UTF-8")
                    .set("Content-Encoding", "gzip")
            )
            .body(requestBody)
            .timeout(TIMEOUT_MILLIS)
            .build()
    )

    internal class NeloRequestFactory(
        val neloUrl: String,
        val requestBody: String,
    ) : Request.Factory {
        override fun create(cancellationToken: CancellationToken?): Request {
            return NeloRequest(neloUrl, requestBody, cancellationToken)
        }
    }

    companion object {
        /**
         * 3 * 1000 gives 3000 milliseconds, passed to the builder's timeout.
         */
        const val TIMEOUT_MILLIS = 3 * 1000 // 3s
    }
}
