/*
 * Builds the POST request sent to the GFP server's initialization path. The constructor resolves
 * the URL, computes the JSON body once through requestJson, and wraps the finished request
 * properties in an already-completed Deferred. The body has three sections: providers, listing C2S
 * render types; configs, holding the per-format request timeouts; and context, carrying publisher,
 * app and device details. putValue turns values into strings and writes a placeholder for null.
 * The nested factory creates requests from the shared SDK properties.
 */
package com.naver.gfpsdk.internal

import android.net.Uri
import android.os.Build
import ads.core.ReportingFacade
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.RawNetworkRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.checkNotNull
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.properties.SdkProperties
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class InitializationRequest(
    val sdkProperties: SdkProperties,
    override val cancellationToken: CancellationToken?,
) : RawNetworkRequest(cancellationToken) {

    /**
     * This is already complete once construction finishes, so callers awaiting it get the prebuilt
     * properties at once.
     */
    override val rawRequestProperties: Deferred<HttpRequestProperties>

    init {
        // checkNotNull makes construction fail rather than build a request with no URI.
        val uri: Uri = HttpUrlBuilder.parse(Gfp.Api.getGfpServerUrl())
            .appendPathSegments(INITIALIZATION_PATH)
            .toUri()
            .checkNotNull()
        // requestJson is read here only once, so device and preference values are captured at
        // construction time and later changes do not alter this request.
        rawRequestProperties = DeferredUtils.completed(
            HttpRequestProperties.Builder()
                .uri(uri)
                .method(HttpMethod.POST)
                .headers(HttpHeaders().set("Content-Type", "application/json;charset=UTF-8"))
                .jsonBody(requestJson)
                .build()
        )
    }

    /**
     * This is computed on every read and not cached, so each access rereads app info, device info
     * and preferences.
     */
    val requestJson: JSONObject
        get() {
            val appInfo = ReportingFacade.getAppInfo()
            val deviceInfo = ReportingFacade.resolveDeviceInfo()
            val fastPrefs = GfpSdkComponents.preferences

            val json = JSONObject()

            JSONArray()
                .apply {
                    // Providers whose type has no C2S render type are dropped. The array holds one
                    // object with a type field for each remaining provider, and it may be empty.
                    ProviderManager.allProviders
                        .map {
                            it.providerType.c2sRenderType?.value
                        }
                        .filterNotNull()
                        .forEach {
                            put(
                                JSONObject().apply {
                                    putValue(this, KEY_TYPE, it)
                                }
                            )
                        }
                }.also {
                    // The providers array is added even when it is empty.
                    json.put(KEY_PROVIDERS, it)
                }

            JSONObject()
                .apply {
                    // Each timeout goes through putValue, so it becomes its string form, or
                    // UNKNOWN when null.
                    putValue(this, KEY_BANNER_AD_REQUEST_TIMEOUT, sdkProperties.bannerAdRequestTimeout)
                    putValue(this, KEY_VIDEO_AD_REQUEST_TIMEOUT, sdkProperties.videoAdRequestTimeout)
                    putValue(this, KEY_UNIFIED_AD_REQUEST_TIMEOUT, sdkProperties.unifiedAdRequestTimeout)
                    putValue(this, KEY_REWARDED_AD_REQUEST_TIMEOUT, sdkProperties.rewardedAdRequestTimeout)
                    putValue(this, KEY_INTERSTITIAL_AD_REQUEST_TIMEOUT, sdkProperties.interstitialAdRequestTimeout)
                }.also {
                    json.put(KEY_CONFIGS, it)
                }

            JSONObject()
                .apply {
                    putValue(this, KEY_PUBLISHER_CD, GfpPreferences.publisherCd.value)
                    // serviceCd is the only context value that is omitted when empty, because
                    // putOpt skips a null value; every other context key is always written.
                    putOpt(KEY_SERVICE_CD, GfpPreferences.serviceCd.value.takeIf { it.isNotEmpty() })
                    // A missing preferences store and an absent nac entry both yield an empty
                    // string rather than UNKNOWN.
                    putValue(this, KEY_NAC, fastPrefs?.getString(KEY_NAC, "") ?: "")
                    putValue(this, KEY_OS, OS_ANDROID)
                    putValue(this, KEY_OS_VERSION, Build.VERSION.RELEASE)
                    putValue(this, KEY_APP_NAME, appInfo.name)
                    putValue(this, KEY_APP_VERSION, appInfo.version)
                    putValue(this, KEY_SDK_VERSION, sdkProperties.sdkVersion)
                    putValue(this, KEY_BUNDLE, appInfo.platform)
                    putValue(this, KEY_MANUFACTURER, Build.MANUFACTURER)
                    putValue(this, KEY_DEVICE_MODEL, Build.MODEL)
                    putValue(this, KEY_NETWORK_TYPE, deviceInfo.connectionType)
                    putValue(this, KEY_CARRIER, deviceInfo.carrier)
                    putValue(this, KEY_LOCALE, deviceInfo.locale)
                    putValue(this, KEY_COUNTRY, deviceInfo.country)
                    putValue(this, KEY_SCREEN_WIDTH, deviceInfo.screenWidth)
                    putValue(this, KEY_SCREEN_HEIGHT, deviceInfo.screenHeight)
                    putValue(this, KEY_DENSITY, deviceInfo.density)
                }.also {
                    json.put(KEY_CONTEXT, it)
                }

            return json
        }

    /**
     * Strings are stored as they are, other non-null values as their toString text, and null as
     * UNKNOWN; for example, 3000L becomes "3000".
     */
    @Throws(JSONException::class)
    fun putValue(json: JSONObject, key: String, value: Any?) {
        (value as? String)?.let { json.put(key, it) }
            ?: value?.let { json.put(key, it.toString()) }
            ?: json.put(key, VALUE_UNKNOWN)
    }

    companion object {
        const val INITIALIZATION_PATH = "is/v2"

        /**
         * Written by putValue for any null value.
         */
        const val VALUE_UNKNOWN = "UNKNOWN"
        const val OS_ANDROID = "Android"

        const val KEY_PROVIDERS = "providers"
        const val KEY_TYPE = "type"
        const val KEY_CONFIGS = "configs"
        const val KEY_BANNER_AD_REQUEST_TIMEOUT = "bannerAdRequestTimeout"
        const val KEY_VIDEO_AD_REQUEST_TIMEOUT = "videoAdRequestTimeout"
        const val KEY_UNIFIED_AD_REQUEST_TIMEOUT = "unifiedAdRequestTimeout"
        const val KEY_REWARDED_AD_REQUEST_TIMEOUT = "rewardedAdRequestTimeout"
        const val KEY_INTERSTITIAL_AD_REQUEST_TIMEOUT = "interstitialAdRequestTimeout"
        const val KEY_CONTEXT = "context"
        const val KEY_PUBLISHER_CD = "publisherCd"
        const val KEY_SERVICE_CD = "serviceCd"
        const val KEY_OS = "os"
        const val KEY_OS_VERSION = "osVersion"
        const val KEY_APP_NAME = "appName"
        const val KEY_APP_VERSION = "appVersion"
        const val KEY_SDK_VERSION = "sdkVersion"
        const val KEY_BUNDLE = "bundle"
        const val KEY_MANUFACTURER = "manufacturer"
        const val KEY_DEVICE_MODEL = "deviceModel"
        const val KEY_NETWORK_TYPE = "networkType"
        const val KEY_CARRIER = "carrier"
        const val KEY_LOCALE = "locale"
        const val KEY_COUNTRY = "country"
        const val KEY_SCREEN_WIDTH = "screenWidth"
        const val KEY_SCREEN_HEIGHT = "screenHeight"
        const val KEY_DENSITY = "density"
        const val KEY_NAC = "nac"
    }

    /**
     * Creates each request from the shared SDK properties held by GfpSdkComponents.
     */
    class InitializationRequestFactory : Request.Factory {
        override fun create(cancellationToken: CancellationToken?): Request {
            return InitializationRequest(GfpSdkComponents.sdkProperties, cancellationToken)
        }
    }
}
