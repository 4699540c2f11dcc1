/*
 * Builds a GET request for a reward callback. The constructor takes the URL from
 * RewardCallbackParam, adds one query parameter holding a Base64-encoded payload, and wraps the
 * finished request properties in an already-completed Deferred. buildParams gathers the payload
 * from the param fields, app info from ReportingFacade and the SDK properties. buildEncodedQuery
 * then drops null values, joins the pairs as key=value with '&', and encodes the UTF-8 bytes. The
 * nested factory keeps the param so a request can be created later with a cancellation token.
 */
package com.naver.gfpsdk.internal

import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.Deferred
import com.naver.ads.network.RawNetworkRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Preconditions
import ads.core.ReportingFacade

internal class RewardCallbackRequest(
    rewardCallbackParam: RewardCallbackParam,
    override val cancellationToken: CancellationToken?
) : RawNetworkRequest(cancellationToken) {

    class RewardCallbackRequestFactory(
        private val rewardCallbackParam: RewardCallbackParam
    ) : Request.Factory {
        override fun create(cancellationToken: CancellationToken?): Request {
            return RewardCallbackRequest(rewardCallbackParam, cancellationToken)
        }
    }

    override val rawRequestProperties: Deferred<HttpRequestProperties>

    init {
        val url = Preconditions.checkNotNull(
            HttpUrlBuilder.parse(rewardCallbackParam.requestUrl)
                .putQueryParam(KEY_PAYLOAD, buildEncodedQuery(rewardCallbackParam))
                .toUri()
        )
        // Every property is known at construction, so the properties are handed over as an
        // already-completed Deferred rather than computed later.
        rawRequestProperties = DeferredUtils.completed(
            HttpRequestProperties.Builder()
                .uri(url)
                .method(HttpMethod.GET)
                .headers(HttpHeaders().set("Content-Type", "application/json;charset=UTF-8"))
                .build()
        )
    }

    @VisibleForTesting
    fun buildParams(rewardCallbackParam: RewardCallbackParam): Map<String, Any?> {
        val appInfo = ReportingFacade.getAppInfo()
        val sdkProperties = GfpSdkComponents.sdkProperties
        return mapOf(
            KEY_REQUEST_ID to rewardCallbackParam.requestId,
            KEY_REWARD_TYPE to rewardCallbackParam.createdAt,
            KEY_APP_VERSION to appInfo.version,
            KEY_APP_NAME to appInfo.name,
            KEY_URL to rewardCallbackParam.adUnitId,
            KEY_APP_PACKAGE_NAME to rewardCallbackParam.adProviderName,
            KEY_PLACEMENT_ID to rewardCallbackParam.adProviderPlaceId,
            KEY_CAMPAIGN_ID to rewardCallbackParam.campaignId,
            KEY_CREATIVE_ID to rewardCallbackParam.creativeId,
            KEY_SDK_NAME to "Android",
            KEY_SDK_VERSION to sdkProperties.sdkVersion,
            KEY_STORE_NAME to rewardCallbackParam.generateToken()
        )
    }

    @VisibleForTesting
    fun buildEncodedQuery(rewardCallbackParam: RewardCallbackParam): String {
        // Example: {rid=a, cid=null, sn=Android} becomes "rid=a&sn=Android" before encoding.
        // Values go in as they are, with no URL escaping, so an '&' or '=' inside a value would
        // change the decoded pairs.
        val queryParams = buildParams(rewardCallbackParam)
            .filter { (_, value) -> value != null }
            .map { (key, value) -> "$key=$value" }
            .joinToString(PARAM_SEPARATOR)
            .toByteArray(charset = Charsets.UTF_8)
        // URL_SAFE uses '-' and '_' in place of '+' and '/', NO_PADDING drops the trailing '=',
        // and NO_WRAP keeps the output on one line, so the result can sit in a query value.
        return Base64.encodeToString(queryParams, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    companion object {
        private const val PARAM_SEPARATOR = "&"
        private const val KEY_REQUEST_ID = "rid"
        private const val KEY_REWARD_TYPE = "rt"
        private const val KEY_APP_VERSION = "av"
        private const val KEY_APP_NAME = "an"
        private const val KEY_URL = "u"
        private const val KEY_APP_PACKAGE_NAME = "apn"
        private const val KEY_PLACEMENT_ID = "pi"
        private const val KEY_CAMPAIGN_ID = "cid"
        private const val KEY_CREATIVE_ID = "crid"
        private const val KEY_SDK_NAME = "sn"
        private const val KEY_SDK_VERSION = "sv"
        private const val KEY_STORE_NAME = "stn"
        private const val KEY_PAYLOAD = "k"
    }
}
