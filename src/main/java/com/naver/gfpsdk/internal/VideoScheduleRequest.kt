package com.naver.gfpsdk.internal

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.network.d_2
import com.naver.gfpsdk.VideoScheduleResponse
import org.json.JSONObject

internal class VideoScheduleRequest(
    requestFactory: VideoScheduleRequest2.RequestFactory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>
) : d_2<VideoScheduleResponse>(requestFactory, cancellationToken, tags) {
    override fun unmarshalResponseBody(body: String): VideoScheduleResponse? {
        // A body that is not a JSON object makes JSONObject throw here.
        return VideoScheduleResponse.createFromJSONObject(JSONObject(body))
    }
}
