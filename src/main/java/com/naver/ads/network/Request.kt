package com.naver.ads.network

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.network.raw.HttpRequestProperties

/** The spec of one HTTP request: its properties, ready when the deferred completes. */
interface Request {
    val cancellationToken: CancellationToken?
    val rawRequestProperties: Deferred<HttpRequestProperties>

    /** Builds a new request for each call, with the caller's cancellation token. */
    interface Factory {
        fun create(cancellationToken: CancellationToken?): Request
    }
}

/** Base of request specs. */
abstract class RawNetworkRequest(override val cancellationToken: CancellationToken?) : Request
