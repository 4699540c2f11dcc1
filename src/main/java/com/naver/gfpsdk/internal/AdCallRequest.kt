/*
 * Builds the HTTP GET request for an ad call and the URI it targets. Request properties are
 * derived lazily: when the reporting initialization deferred settles on a background executor, its
 * AdInfo (or the PROVIDER fallback) and the awaited signals bundle feed buildUriWithBundle. That
 * method assembles the query from the ad parameters and from app, device, user and SDK state. The
 * headers carry the SDK version string as User-Agent and a cookie string when one exists.
 * buildUriFromContext is a blocking path that awaits initialization and collects RTB signals
 * itself, while buildUri uses the fallback AdInfo and an empty bundle.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.naver.ads.deferred.CancellableCompletionSource
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.Deferred
import com.naver.ads.network.RawNetworkRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Preconditions
import com.naver.ads.util.toIntQuery
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.mediation.RtbProviderConfiguration
import consent.IabStrings
import ads.core.ReportingFacade
import app.ads.AdInfo

/**
 * Holds the ad parameters and a signals bundle that may still be pending; nothing is awaited until
 * rawRequestProperties is first read.
 */
internal data class AdCallRequest(
    val adParam: AdParam,
    val signalsBundleDeferred: Deferred<Bundle>,
    override val cancellationToken: CancellationToken?,
) : RawNetworkRequest(
    cancellationToken
) {
    /**
     * Computed once per instance on first access; the continuation runs on a background executor,
     * so the blocking await of the signals in buildUriWithDeferred stays off the caller's thread.
     */
    override val rawRequestProperties: Deferred<HttpRequestProperties> by lazy {
        ReportingFacade.getInitializationDeferred().continueWith(
            DeferredExecutors.backgroundExecutor(),
            {
                // A failed initialization or a null result both fall back to AdInfo.PROVIDER, so
                // the request is still built rather than failing.
                val adInfo = (if (it.isSuccessful) it.result else AdInfo.PROVIDER) ?: AdInfo.PROVIDER
                // Blocks this background thread until the signals deferred settles; a failed or
                // null bundle becomes an empty one, which only removes bundle-based bidder entries
                // from aap.
                val uri = buildUriWithDeferred(adParam, adInfo, signalsBundleDeferred)
                val headers = HttpHeaders().apply {
                    set("User-Agent", ReportingFacade.getSdkVersion())
                    // The Cookie header is set only when a cookie string exists, so requests
                    // without one carry no Cookie header at all.
                    GfpSdkComponents.userProperties.getCookieString()?.let { set("Cookie", it) }
                }

                HttpRequestProperties.Builder()
                    .uri(uri)
                    .method(HttpMethod.GET)
                    .headers(headers)
                    .build()
            }
        )
    }

    /**
     * Each create call yields a fresh request bound to the given cancellation token, while all
     * requests from one factory share the same signals deferred.
     */
    class AdCallRequestFactory(
        private val adParam: AdParam,
        private val signalsBundle: Deferred<Bundle>
    ) : Request.Factory {
        override fun create(cancellationToken: CancellationToken?): Request {
            return AdCallRequest(adParam, signalsBundle, cancellationToken)
        }
    }

    internal companion object {

        /**
         * The order here fixes the order of entries in the aap value, and any name not matched in
         * buildAdSignals contributes nothing.
         */
        private val bidderNames = listOf(
            "amznhb",
            "prebid",
            "fb",
            "vungle",
            "cb",
            "bm"
        )

        /**
         * Query keys as sent to the server; they are paired with values only through their use in
         * buildUriWithBundle.
         */
        private const val adUnitId = "u"

        private const val contentInfo = "cti"
        private const val refererUrl = "r"
        private const val currentPageUrl = "c"
        private const val customParams = "p"
        private const val adSignals = "aap"
        private const val videoSessionId = "vsi"
        private const val videoRequestId = "vri"
        private const val videoContentLength = "vcl"
        private const val videoStartDelay = "vsd"
        private const val videoRequestRate = "vrr"
        private const val blockAdvertiser = "ba"
        private const val blockExtension = "bx"
        private const val advertisingId = "ai"
        private const val optOut = "oo"
        private const val invalidTraffic = "iv"
        private const val invalidTrafficType = "ivt"
        private const val sdkVersion = "sv"
        private const val sdkName = "sn"
        private const val appVersion = "av"
        private const val appName = "an"
        private const val deviceIp = "dip"
        private const val userId = "uid"
        private const val yearOfBirth = "yob"
        private const val userCountry = "uct"
        private const val userLanguage = "ul"
        private const val gender = "g"
        private const val abTestGroup = "abt"
        private const val deviceLanguage = "dl"
        private const val deviceLatitude = "dlt"
        private const val deviceLongitude = "dln"
        private const val deviceDisplayType = "ddt"
        private const val deviceHeight = "dh"
        private const val deviceWidth = "dw"
        private const val deviceManufacturer = "dmk"
        private const val deviceModel = "dmd"
        private const val deviceColorRange = "dcrr"
        private const val timeOffset = "t"
        private const val omidPartner = "omp"
        private const val omidVersion = "omv"
        private const val networkType = "nt"
        private const val iabTcString = "iabtcstring"
        private const val iabUspString = "iabuspstring"
        private const val tagForChildDirected = "tfcd"
        private const val tagForUnderAge = "tfua"
        private const val userAgent = "ua"
        private const val contentId = "nid"
        private const val nativeCookies = "nc"
        private const val rewardCustomParams = "rcc"
        private const val userToken = "utn"

        private const val apiPath = "gfp/v1"
        /**
         * Sent under the ivt key, and only in the same step that sends iv.
         */
        private const val invalidTrafficTypeValue = 2
        private const val platformName = "Android"
        /**
         * Prefix of every entry inside the aap value.
         */
        private const val apParamKey = "gfp_ap"

        /**
         * Does not block: it skips initialization and signal collection, so aap can hold only the
         * parameters taken directly from adParam.
         */
        fun buildUri(adParam: AdParam): Uri {
            return buildUriWithBundle(adParam, AdInfo.PROVIDER, Bundle())
        }

        /**
         * Blocks twice, first on reporting initialization (any failure or null gives
         * AdInfo.PROVIDER) and then on collecting signals from active providers that are
         * RtbProviderConfiguration.
         */
        @WorkerThread
        fun buildUriFromContext(adParam: AdParam, context: Context): Uri {
            val adInfo = runCatching {
                DeferredUtils.await(ReportingFacade.getInitializationDeferred()) ?: AdInfo.PROVIDER
            }.getOrElse {
                AdInfo.PROVIDER
            }
            // The source is completed before it is passed on, so the later await in
            // buildUriWithDeferred returns at once.
            val signalCollector = CancellableCompletionSource<Bundle>()

            ProviderManager.activeProviders
                .filterIsInstance<RtbProviderConfiguration>()
                .let { collectableProviders ->
                    signalCollector.trySetResult(
                        ProviderManager.collectSignals(
                            context,
                            collectableProviders
                        )
                    )
                }

            return buildUriWithDeferred(adParam, adInfo, signalCollector.task)
        }

        @WorkerThread
        internal fun buildUriWithDeferred(
            adParam: AdParam,
            adInfo: AdInfo,
            signalsBundleDeferred: Deferred<Bundle>
        ): Uri {
            // runCatching covers a failed deferred and any exception from await; both cases yield
            // an empty bundle instead of aborting the URI.
            val signalsBundle = runCatching {
                DeferredUtils.await(signalsBundleDeferred) ?: Bundle()
            }.getOrElse {
                Bundle()
            }

            return buildUriWithBundle(adParam, adInfo, signalsBundle)
        }

        private fun buildUriWithBundle(
            adParam: AdParam,
            adInfo: AdInfo,
            signalsBundle: Bundle
        ): Uri {
            // Values are read at build time, so each call reflects the current app, device, user
            // and SDK state.
            val appInfo = ReportingFacade.getAppInfo()
            val device = ReportingFacade.resolveDeviceInfo()
            val sdkInfo = GfpSdkComponents.sdkProperties
            val userProperties = GfpSdkComponents.userProperties
            val valueHolder = GfpSdkComponents.valueHolder
            val preferences = GfpSdkComponents.preferences

            // Starts from the server URL plus apiPath. Some keys are added only conditionally: iv
            // and ivt require a non-blank adId, and the IAB strings are added only when non-blank.
            // tfcd and tfua are sent as 1 or 0 only when their flag is set. nc falls back to an
            // empty string when preferences is null.
            return Preconditions.checkNotNull(
                HttpUrlBuilder.parse(Gfp.Api.getGfpServerUrl())
                    .appendPathSegments(apiPath)
                    .putQueryParam(adUnitId, adParam.adUnitId)
                    .putQueryParam(contentInfo, adParam.serializedContentInfo)
                    .putQueryParam(refererUrl, adParam.getRefererPageUrl(false))
                    .putQueryParam(currentPageUrl, adParam.getCurrentPageUrl(false))
                    .putQueryParam(customParams, AdParam.getCustomParameterString(mutableMapOf<String, String>()
                                .apply {
                                    putAll(userProperties.customParameter)
                                    // Request-level entries are applied after user-level ones, so
                                    // the request wins on a shared key: user {a=1} and adParam
                                    // {a=2} send a=2.
                                    putAll(adParam.customParam)
                                }))
                    .putQueryParam(adSignals, buildAdSignals(signalsBundle, adParam))
                    .putQueryParam(videoSessionId, adParam.vsi)
                    .putQueryParam(videoRequestId, adParam.vri)
                    .putQueryParam(videoContentLength, adParam.vcl)
                    .putQueryParam(videoStartDelay, adParam.vsd)
                    .putQueryParam(videoRequestRate, adParam.vrr)
                    .putQueryParam(blockAdvertiser, adParam.blockAdvertiser)
                    .putQueryParam(blockExtension, adParam.blockExtension)
                    .putQueryParam(advertisingId, adInfo.adSource)
                    .putQueryParam(optOut, adInfo.isTrackingLimited.toIntQuery())
                    .putQueryParam(sdkVersion, sdkInfo.sdkVersion)
                    .putQueryParam(sdkName, platformName)
                    .putQueryParam(appVersion, appInfo.version)
                    .putQueryParam(appName, appInfo.name)
                    .putQueryParam(deviceIp, valueHolder.value)
                    .putQueryParam(userId, userProperties.id)
                    .putQueryParam(yearOfBirth, userProperties.yob)
                    .putQueryParam(userCountry, userProperties.country)
                    .putQueryParam(userLanguage, userProperties.language)
                    .putQueryParam(gender, userProperties.gender?.code)
                    .putQueryParam(abTestGroup, userProperties.abt)
                    .putQueryParam(deviceLanguage, device.language)
                    .putQueryParam(deviceLatitude, device.location?.latitude)
                    .putQueryParam(deviceLongitude, device.location?.longitude)
                    .apply { adInfo.adId?.takeIf { it.isNotBlank() }?.let {
                        // iv and ivt travel together; when adId is null or blank, neither is sent.
                        putQueryParam(invalidTraffic, it)
                        putQueryParam(invalidTrafficType, invalidTrafficTypeValue)
                    } }
                    .putQueryParam(deviceDisplayType, device.density)
                    .putQueryParam(deviceHeight, device.screenHeight)
                    .putQueryParam(deviceWidth, device.screenWidth)
                    .putQueryParam(deviceManufacturer, Build.MANUFACTURER)
                    .putQueryParam(deviceModel, Build.MODEL)
                    .putQueryParam(deviceColorRange, device.genderCode)
                    .putQueryParam(timeOffset, valueHolder.count)
                    .putQueryParam(omidPartner, sdkInfo.omidPartnerName)
                    .putQueryParam(omidVersion, sdkInfo.sdkVersion)
                    .putQueryParam(networkType, device.connectionType)
                    .apply { IabStrings.tcString?.takeIf { it.isNotBlank() }?.let { putQueryParam(iabTcString, it) } }
                    .apply { IabStrings.uspString?.takeIf { it.isNotBlank() }?.let { putQueryParam(iabUspString, it) } }
                    .apply { userProperties.tagForChildDirectedTreatment?.let { putQueryParam(tagForChildDirected, if (it) 1 else 0) } }
                    .apply { userProperties.tagForUnderAgeOfConsent?.let { putQueryParam(tagForUnderAge, if (it) 1 else 0) } }
                    .putQueryParam(userAgent, ReportingFacade.getSdkVersion())
                    .putQueryParam(contentId, userProperties.contentId)
                    .putQueryParam(nativeCookies, preferences?.getString("nac", "").orEmpty())
                    .putQueryParam(rewardCustomParams, adParam.rewardCustomParamString)
                    .putQueryParam(userToken, adParam.userToken)
                    .toUri()
            )
        }

        /**
         * Walks bidderNames in order, taking amznhb and prebid values from adParam and the rest
         * from bundle keys FAN, VUNGLE, CHARTBOOST and BIDMACHINE. Null or blank signals are
         * skipped; each remaining signal becomes "gfp_ap:<bidder>,<encoded signal>", and the
         * entries are joined with ";". Example: prebidParameter "x y" and FAN "abc", with nothing
         * else, give "gfp_ap:prebid,x%20y;gfp_ap:fb,abc". With no signals at all the result is an
         * empty string.
         */
        @VisibleForTesting
        fun buildAdSignals(signalsBundle: Bundle, adParam: AdParam): String {
            return bidderNames.fold(ArrayList<String>()) { list, bidderName ->
                when (bidderName) {
                    "amznhb" -> adParam.apsParameter
                    "prebid" -> adParam.prebidParameter
                    "fb" -> signalsBundle.getString("FAN")
                    "cb" -> signalsBundle.getString("CHARTBOOST")
                    "bm" -> signalsBundle.getString("BIDMACHINE")
                    "vungle" -> signalsBundle.getString("VUNGLE")
                    else -> null
                }?.takeIf { it.isNotBlank() }?.let { signal ->
                    "$apParamKey:$bidderName,${Uri.encode(signal)}"
                }?.also { signalString ->
                    list.add(signalString)
                }
                // The same list is returned at every step; entries are added only through the also
                // block above.
                list
            }.joinToString(";")
        }
    }
}
