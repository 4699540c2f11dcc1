/*
 * Fetches a video ad schedule from the GFP server and parses the JSON reply into a
 * VideoScheduleResponse. RequestFactory makes a new VideoScheduleRequestSpec for each cancellation
 * token, and VideoScheduleRequest hands that factory to BaseNetworkRequest while supplying the
 * body parsing. The spec builds a GET request to the vas path, with the schedule id, policy,
 * channel type, content duration and start offset as query parameters.
 */
package com.naver.gfpsdk.internal

import ads.core.ReportingFacade
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.BaseNetworkRequest
import com.naver.ads.network.RawNetworkRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.VideoAdScheduleParam
import com.naver.gfpsdk.VideoScheduleResponse
import org.json.JSONObject

internal class VideoScheduleRequest(
    requestFactory: VideoScheduleRequestSpec.RequestFactory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>
) : BaseNetworkRequest<VideoScheduleResponse>(requestFactory, cancellationToken, tags) {
    override fun unmarshalResponseBody(body: String): VideoScheduleResponse? {
        // JSONObject throws a JSONException when the body is not a valid JSON object.
        return VideoScheduleResponse.createFromJSONObject(JSONObject(body))
    }
}

/**
 * A request class to get video ad schedule from gfp server
 */
data class VideoScheduleRequestSpec(
    val videoAdScheduleParam: VideoAdScheduleParam,
    override val cancellationToken: CancellationToken?
) : RawNetworkRequest(cancellationToken) {

    /**
     * run executes once at construction, so the URL captures the server URL and the parameters as
     * they are when the spec is created.
     */
    override val rawRequestProperties: Deferred<HttpRequestProperties> = run {
        val uri = Preconditions.checkNotNull(
            HttpUrlBuilder.parse(Gfp.Api.getGfpServerUrl())
                .appendPathSegments(VAS_PATH)
                .putQueryParam(SCHEDULE_ID_KEY, videoAdScheduleParam.adScheduleId)
                .putQueryParam(POLICY_KEY, videoAdScheduleParam.adSchedulePolicy)
                .putQueryParam(CHANNEL_TYPE_KEY, videoAdScheduleParam.channelType)
                .putQueryParam(DURATION_KEY, videoAdScheduleParam.duration)
                .putQueryParam(START_OFFSET_KEY, videoAdScheduleParam.contentStartOffset)
                .toUri()
        )
        val rawRequest = HttpRequestProperties.Builder().uri(uri)
            .method(HttpMethod.GET)
            .headers("User-Agent" to ReportingFacade.getSdkVersion())
            .build()
        // Everything is built synchronously, so the Deferred is already complete when returned.
        DeferredUtils.completed(rawRequest)
    }

    class RequestFactory(private val videoAdScheduleParam: VideoAdScheduleParam) : Request.Factory {
        override fun create(cancellationToken: CancellationToken?): Request {
            return VideoScheduleRequestSpec(videoAdScheduleParam, cancellationToken)
        }
    }

    companion object {
        /**
         * Short query parameter names placed in the URL; renaming any of them changes what the
         * server receives.
         */
        const val VAS_PATH: String = "vas"
        const val SCHEDULE_ID_KEY: String = "vsi"   // video schedule id
        const val POLICY_KEY: String = "rl"
        const val CHANNEL_TYPE_KEY: String = "ct"
        const val DURATION_KEY: String = "vcl"  // video content length
        const val START_OFFSET_KEY: String = "so"
    }
}
