/*
 * Network request that parses its response body as JSON into an InitializationResponse, while the
 * given factory builds the request.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.network.BaseNetworkRequest
import org.json.JSONObject

internal class JsonResponseRequest(
    requestFactory: InitializationRequest.InitializationRequestFactory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>
) : BaseNetworkRequest<InitializationResponse>(requestFactory, cancellationToken, tags) {

    override fun unmarshalResponseBody(body: String): InitializationResponse? {
        // JSONObject throws JSONException when the body is not a valid JSON object.
        return InitializationResponse.createFromJSONObject(JSONObject(body))
    }

}
