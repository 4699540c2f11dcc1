/*
 * Wraps a log upload as a network request whose response body is kept unchanged as the string
 * inside a DefaultResponse. create stores the URL and body in a NeloRequestFactory, which the base
 * class uses to build the actual request.
 */
package com.naver.ads.internal

import com.naver.ads.network.BaseNetworkRequest
import com.naver.ads.network.DefaultResponse

internal class NeloLogRequest(
    requestFactory: NeloRequest.NeloRequestFactory,
) : BaseNetworkRequest<DefaultResponse>(requestFactory, null) {
    override fun unmarshalResponseBody(body: String): DefaultResponse {
        return DefaultResponse(body)
    }

    companion object {
        @JvmStatic
        fun create(
            neloUrl: String,
            requestBody: String,
        ): NeloLogRequest {
            return NeloLogRequest(NeloRequest.NeloRequestFactory(neloUrl, requestBody))
        }
    }
}
