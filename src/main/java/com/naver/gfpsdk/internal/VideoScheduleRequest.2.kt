package com.naver.gfpsdk.internal

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.Deferred
import com.naver.ads.network.BaseRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.VideoAdScheduleParam
import ads.core.ReportingFacade

/**
 * A request class to get video ad schedule from gfp server
 */
data class VideoScheduleRequest(
    val videoAdScheduleParam: VideoAdScheduleParam,
    private val cancellationToken: CancellationToken?
) : BaseRequest(cancellationToken) {

    override fun getCancellationToken(): CancellationToken? {
        return cancellationToken
    }

    override fun getRawRequestProperties(): Deferred<HttpRequestProperties> {
        return rawRequestProperties
    }

    /**
     * Built once when the request is created, so the URL and headers are fixed per instance. The
     * URL has the form
     * <gfpServerUrl>/vas?vsi=<id>&rl=<policy>&ct=<type>&vcl=<duration>&so=<offset>.
     */
    private val rawRequestProperties: Deferred<HttpRequestProperties> = run {
        // Construction throws if the URL cannot be built.
        val uri = Preconditions.checkNotNull(
            HttpUrlBuilder.parseUrl(Gfp.Api.gfpServerUrl)
                .appendPathSegments(VAS_PATH)
                .putQueryParam(SCHEDULE_ID_KEY, videoAdScheduleParam.adScheduleId)
                .putQueryParam(POLICY_KEY, videoAdScheduleParam.adSchedulePolicy)
                .putQueryParam(CHANNEL_TYPE_KEY, videoAdScheduleParam.channelType)
                .putQueryParam(DURATION_KEY, videoAdScheduleParam.duration)
                .putQueryParam(START_OFFSET_KEY, videoAdScheduleParam.contentStartOffset)
                .toUri()
        )
        val rawRequest = HttpRequestProperties.Builder().url(uri)
            .method(HttpMethod.GET)
            .header("User-Agent" to ReportingFacade.getSdkVersion())
            .build()
        // Returned as an already-completed task, so callers get the properties without waiting.
        DeferredUtils.completed(rawRequest)
    }

    /**
     * Each create call builds a new request with its own token, all sharing the same schedule
     * parameters.
     */
    class RequestFactory(private val videoAdScheduleParam: VideoAdScheduleParam) : Request.Factory {
        override fun create(cancellationToken: CancellationToken?): Request {
            return VideoScheduleRequest(videoAdScheduleParam, cancellationToken)
        }
    }

    companion object {
        const val VAS_PATH: String = "vas"
        const val SCHEDULE_ID_KEY: String = "vsi"   // video schedule id
        const val POLICY_KEY: String = "rl"
        const val CHANNEL_TYPE_KEY: String = "ct"
        const val DURATION_KEY: String = "vcl"  // video content length
        const val START_OFFSET_KEY: String = "so"
    }
}
