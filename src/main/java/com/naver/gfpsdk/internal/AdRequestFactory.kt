/*
 * Builds network callers for ad endpoints, each from a request factory plus an optional
 * cancellation token and tag map. createRequest is the general one: it wraps a fixed set of HTTP
 * request properties in a raw request and returns a caller whose response is a DefaultResponse
 * built from the body string. The other three methods do not build requests themselves. Each hands
 * a ready-made factory to a caller class of its own type, passing the token and tags through
 * unchanged.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.network.Request
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.BaseNetworkRequest
import com.naver.ads.network.Caller
import com.naver.ads.network.DefaultResponse
import com.naver.ads.network.RawNetworkRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.VideoAdScheduleParam

internal object AdRequestFactory {

    @JvmStatic
    @JvmOverloads
    fun createRequest(
        httpRequestProperties: HttpRequestProperties,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap<Any, Any>()
    ): Caller<DefaultResponse> {
        val requestFactory = object : Request.Factory {
            // The factory ignores the token passed to createRequest and uses the one handed to
            // create, so each request gets whatever token the caller supplies at creation time.
            override fun create(cancellationToken: CancellationToken?): Request = object : RawNetworkRequest(cancellationToken) {
                // The properties are wrapped in an already-completed deferred, so they are
                // available at once and every created request reuses the same object.
                override val rawRequestProperties = DeferredUtils.completed(httpRequestProperties)
            }
        }
        return object : BaseNetworkRequest<DefaultResponse>(requestFactory, cancellationToken, tags) {
            /**
             * The raw body string is handed straight to DefaultResponse.
             */
            override fun unmarshalResponseBody(body: String) = DefaultResponse(body)
        }
    }

    @JvmStatic
    fun createTaggedRequest(
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap<Any, Any>()
    ): JsonResponseRequest {
        return JsonResponseRequest(
            InitializationRequest.InitializationRequestFactory(),
            cancellationToken,
            tags
        )
    }

    @JvmStatic
    fun createSignalsRequest(
        adParam: AdParam,
        signalsBundleDeferred: Deferred<Bundle>,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap<Any, Any>()
    ): InitializeApi {
        // adParam and the signals deferred are passed to the factory as they are; nothing here
        // waits for the bundle.
        return InitializeApi(
            AdCallRequest.AdCallRequestFactory(adParam, signalsBundleDeferred),
            cancellationToken,
            tags
        )
    }

    @JvmStatic
    fun createVideoScheduleRequest(
        videoAdScheduleParam: VideoAdScheduleParam,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap<Any, Any>()
    ): VideoScheduleRequest {
        return VideoScheduleRequest(
            VideoScheduleRequestSpec.RequestFactory(videoAdScheduleParam),
            cancellationToken,
            tags
        )
    }
}
