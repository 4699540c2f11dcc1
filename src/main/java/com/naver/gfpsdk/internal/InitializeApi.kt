/*
 * Network request for initialization that reads the response body as JSON and builds an
 * AdCallResponse from it.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.network.BaseNetworkRequest
import org.json.JSONObject

internal class InitializeApi(
    requestFactory: AdCallRequest.AdCallRequestFactory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>,
) : BaseNetworkRequest<AdCallResponse>(requestFactory, cancellationToken, tags) {
    override fun unmarshalResponseBody(body: String): AdCallResponse? {
        // Body text that is not valid JSON makes this constructor throw JSONException.
        val jsonObject = JSONObject(body)
        return AdCallResponse.createFromJSONObject(jsonObject)
    }
}
