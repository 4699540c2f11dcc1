/*
 * Runs one ad mediation pass. It gets a waterfall response, either fetched over the network or
 * passed in, stores the response's ads in a queue, and takes them off one at a time. For each ad
 * it finds a registered adapter class that matches the ad's render, creative, product and sub
 * render types, then builds it by reflection. Either request or requestWithResponse must be called
 * first, because they store the listener, product type and adapter classes that every later step
 * reads. The queue, the shared eventExtras bundle and the current ad's eventReporter are the state
 * that carries over between picks. Every outcome goes to the MediationCallback: a picked adapter,
 * a pick error, a no-fill, a timeout or a cancellation.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.CancellableCompletionSource
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.CancellationTokenSource
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.Caller
import com.naver.ads.network.CallerState
import com.naver.ads.network.NetworkResponse
import com.naver.ads.network.ResponseParseException
import com.naver.ads.network.ServerErrorException
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.util.DelayedCallbackScheduler
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.Provider
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.concurrent.CancellationException

/**
 * T is the adapter base type. Every class in adapterClasses must declare a constructor taking
 * exactly (Context, AdParam, Ad, EventReporter, Bundle), or createAdapter reports it as not found.
 */
internal class MediationProcessor<T : GfpAdAdapter>(
    private val context: Context,
    private val adParam: AdParam,
    private val adCallEvent: AdCallEvent,
) {
    /**
     * Holds the ads that have not been tried yet, in waterfall order. poll removes the head, so
     * each ad is tried at most once, and each non-empty response replaces the whole queue.
     */
    @VisibleForTesting
    internal val adQueue: Queue<Ad> = LinkedList()
    /**
     * Posts the timeout callback on the main looper. It is cancelled only through
     * cancelRequestTimer or cancel, so it can still fire after a successful pick unless the owner
     * stops it.
     */
    @VisibleForTesting
    internal val requestTimer = DelayedCallbackScheduler(Handler(Looper.getMainLooper()))
    /**
     * The same Bundle instance is handed to every adapter constructor, so the values written from
     * the response are visible to all adapters. cancel empties it.
     */
    @VisibleForTesting
    internal val eventExtras = Bundle()

    /**
     * Cancelling this source cancels the one token shared by the signal completion source and the
     * ad call request.
     */
    private val requestCanceller = CancellationTokenSource()
    private val deferredAdCall: CancellationToken = requestCanceller.getToken()
    private val adapterDeferred = CancellableCompletionSource<Bundle>(deferredAdCall)
    @VisibleForTesting
    internal val adCallRequest = AdRequestFactory.createSignalsRequest(adParam, adapterDeferred.task, deferredAdCall)

    /**
     * Holds the client-side render types of known providers. An ad whose render type is in this
     * set is rejected in createAdapter.
     */
    @VisibleForTesting
    internal var supportedRenderTypes: Set<AdNetwork> = setOf()
    @VisibleForTesting
    internal var productType: AdFormat? = null
    @VisibleForTesting
    internal var adapterClasses: Set<Class<out T>> = emptySet()
    /**
     * Stays null until validation succeeds. It is the base for both the response time and the
     * timeout's responseTimeMillis.
     */
    private var adCallStartTime: Long? = null
    /**
     * Stays 0 until a non-empty response arrives, and notifyEvent leaves it out of logs while it
     * is 0.
     */
    private var adCallResTime = 0L
    @VisibleForTesting
    internal var adTracking: EventTracking? = null
    /**
     * Replaced for every picked ad, so errors are reported against the trackers of the ad being
     * tried.
     */
    @VisibleForTesting
    internal var eventReporter: EventReporter? = null
    private var mediationLogListener: EventReporter.EventReportListener? = null
    @VisibleForTesting
    internal var mediationListener: MediationCallback<T>? = null

    fun request(
        productType: AdFormat,
        adapterClasses: Set<Class<out T>>,
        requestTimeoutMillis: Long,
        mediationListener: MediationCallback<T>
    ) {
        // The listener is stored before validation, so when the adapter set is empty,
        // failMediation still reaches it. The early return then skips the timer, signal collection
        // and the network call.
        try {
            this.mediationListener = mediationListener
            this.productType = productType
            this.adapterClasses = validateAdapterClasses(adapterClasses)
            supportedRenderTypes = computeSupportedRenderTypes()
            adCallStartTime = System.currentTimeMillis()
        } catch (gfpErrorException: GfpErrorException) {
            NasLogger.warn(LOG_TAG, gfpErrorException.message)
            failMediation(gfpErrorException.gfpError)
            return
        }
        // The timer is scheduled only after validation has passed, so a setup failure never
        // produces a second, timeout failure.
        requestTimer.schedule(requestTimeoutMillis, object : DelayedCallbackScheduler.Callback { override fun doAction() = reachedToRequestTimeout() })

        // Collects adapter signals off the main thread. The result completes the source whose task
        // the request was built from.
        DeferredUtils.asyncOnBackground {
            adapterDeferred.trySetResult(ProviderManager.collectSignalsForAdapters(context, adapterClasses))
        }

        GfpSdkComponents.logEvent(
            category = "mediationProcessor.request",
            data = mapOf(
                "productType" to productType.value,
                "adapterClasses" to adapterClasses.joinToString(separator = ",") { it.name },
                "adUnitId" to adParam.adUnitId,
                "requestTimeoutMillis" to requestTimeoutMillis
            )
        )

        adCallRequest.enqueue(object : Caller.Callback<AdCallResponse> {

            // Reports the raw request, then splits its query into a map without URL decoding. For
            // example, "a=1&b&c=x=y" gives {a=1, b="", c=x}. A repeated key keeps its last value,
            // and any exception gives an empty map.
            override fun onPreRequest(rawRequest: HttpRequest) {
                adCallEvent.reportRequest(rawRequest)
                // query string of the request as key/value pairs
                val parameters = rawRequest.properties.uri.query?.let { parameters ->
                    runCatching {
                        parameters.split("&")
                            .associate {
                                val parts = it.split("=")
                                when {
                                    parts.size == 1 -> parts[0] to ""
                                    parts.size >= 2 -> parts[0] to parts[1]
                                    else -> "" to ""
                                }
                            }
                    }.getOrDefault(emptyMap())
                } ?: emptyMap()
                notifyAdCallRequested(parameters, adapterClasses)
            }

            override fun onResponse(caller: Caller<AdCallResponse>, response: NetworkResponse<AdCallResponse>) {
                adCallEvent.reportWaterFall(response)
                val adCallResponse = response.body

                handleAdCallResponse(adCallResponse)
            }

            override fun onFailure(caller: Caller<AdCallResponse>, exception: Exception) {
                // Only parse failures use LOAD_PARSE_WF_ERROR. Server, cancellation and other
                // failures all use LOAD_REQUEST_WF_ERROR and differ only in the sub code.
                val (errorType, errorSubCode) = when (exception) {
                    is ServerErrorException -> GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_SERVER_ERROR"
                    is ResponseParseException -> GfpErrorType.LOAD_PARSE_WF_ERROR to "GFP_INTERNAL_ERROR"
                    is CancellationException -> GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_INTERNAL_ERROR"
                    else -> GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_NETWORK_ERROR"
                }
                NasLogger.warn(LOG_TAG, exception.message)
                failMediation(GfpError(errorType, errorSubCode, exception.message))
            }
        })
    }

    /**
     * Does the same validation as request but skips signal collection and the network call. It
     * reports an empty query map, starts the timer and then handles the given response on the
     * calling thread, so the listener can be called before this method returns.
     */
    fun requestWithResponse(
        productType: AdFormat,
        adCallResponse: AdCallResponse,
        adapterClasses: Set<Class<out T>>,
        requestTimeoutMillis: Long,
        mediationListener: MediationCallback<T>
    ) {
        try {
            this.mediationListener = mediationListener
            this.productType = productType
            this.adapterClasses = validateAdapterClasses(adapterClasses)
            supportedRenderTypes = computeSupportedRenderTypes()
            adCallStartTime = System.currentTimeMillis()
        } catch (gfpErrorException: GfpErrorException) {
            NasLogger.warn(LOG_TAG, gfpErrorException.message)
            failMediation(gfpErrorException.gfpError)
            return
        }
        notifyAdCallRequested(mapOf(), adapterClasses)
        requestTimer.schedule(requestTimeoutMillis, object : DelayedCallbackScheduler.Callback { override fun doAction() = reachedToRequestTimeout() })
        handleAdCallResponse(adCallResponse)
    }

    fun setMediationLogListener(mediationLogListener: EventReporter.EventReportListener) {
        this.mediationLogListener = mediationLogListener
    }

    /**
     * Logs first, while productType and adCallResTime are still set. The listener is told about
     * the cancelled call before it is set to null. That callback happens only while the request
     * has not finished.
     */
    fun cancel() {
        GfpSdkComponents.logEvent(
            category = "mediationProcessor.cancel",
            data = mapOf(
                "productType" to productType?.value,
                "adUnitId" to adParam.adUnitId,
                "adCallResTime" to adCallResTime
            )
        )

        if (CallerState.FINISHED != adCallRequest.state) {
            requestCanceller.cancel()
            mediationListener?.onCancelledAdCall()
        }
        clearAdQueue()
        cancelRequestTimer()
        eventExtras.clear()
        mediationLogListener = null
        mediationListener = null
        adTracking = null
        eventReporter = null
    }

    fun clearAdQueue() {
        adQueue.clear()
    }

    fun cancelRequestTimer() {
        requestTimer.cancel()
    }

    /**
     * Takes the union of all providers and active providers. Providers without a client-side
     * render type are dropped, and toSet merges duplicates.
     */
    private fun computeSupportedRenderTypes(): Set<AdNetwork> {
        return (ProviderManager.allProviders + ProviderManager.activeProviders)
            .mapNotNull { configuration -> configuration.providerType.c2sRenderType }
            .toSet()
    }

    @VisibleForTesting
    internal fun handleAdCallResponse(adCallResponse: AdCallResponse) {
        // Runs before the empty check, so a no-fill response can still clear a stale cache.
        GfpSdkComponents.clearCacheIfStale(adCallResponse.config)

        // eventExtras is filled before processAds because adapters receive the bundle when they
        // are constructed. Example: a start time of 1000 and a current time of 1350 store an
        // adCallResTime of 350.
        if (adCallResponse.ads.isNotEmpty()) {
            notifyAdCallResponse(adCallResponse)
            adTracking = adCallResponse.eventTracking
            adQueue.clear()
            adQueue.addAll(adCallResponse.ads)
            adCallStartTime?.also {
                adCallResTime = System.currentTimeMillis() - it
            }
            eventExtras.apply {
                putLong(EVENT_EXTRAS_ADCALL_RESPONSE_TIME, adCallResTime)
                putInt(EVENT_EXTRAS_GFP_NO, adCallResponse.randomNumber)
                putInt(EVENT_EXTRAS_VIDEO_SKIP_MIN, adCallResponse.videoSkipMin)
                putInt(EVENT_EXTRAS_VIDEO_SKIP_AFTER, adCallResponse.videoSkipAfter)
                // Keys that come from config are written only when config is present, and the
                // auto-play key only when its config exists.
                adCallResponse.config?.also {
                    putParcelable(EVENT_EXTRAS_ACTIVE_VIEW_IMPRESSION_TYPE, ActiveViewImpressionType.fromWaterfall(it.viewableImpConfig))
                    it.autoPlayConfig?.also { config -> putParcelable(EVENT_EXTRAS_VIDEO_AUTO_PLAY_CONFIG, config) }
                    putInt(EVENT_EXTRAS_VIDEO_ADCHOICE, it.adChoice)
                }
            }
            mediationListener?.onReceivedAdCallResponse(adCallResponse)
            processAds()
        } else {
            NasLogger.warn(LOG_TAG, EMPTY_ADS_MESSAGE)
            failMediation(GfpError(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", EMPTY_ADS_MESSAGE))
        }
    }

    @VisibleForTesting
    @Throws(GfpErrorException::class)
    internal fun validateAdapterClasses(adapterClasses: Set<Class<out T>>): Set<Class<out T>> {
        // 1. adapterClasses validation
        // 2. throw GfpErrorException if adapterClasses is invalid
        // 3. return adapterClasses
        if (adapterClasses.isEmpty()) {
            throw GfpErrorException("There is no adapter available.", GfpErrorType.INTERNAL_ERROR, "GFP_NOT_REGISTERED_PROVIDER")
        }
        return adapterClasses
    }

    /**
     * Also serves as the entry point for trying the next ad in the queue. An empty queue ends
     * mediation with the same no-fill error as an empty response.
     */
    fun processAds() {
        if (adQueue.isEmpty()) {
            failMediation(GfpError(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", EMPTY_ADS_MESSAGE))
            return
        }

        pickAdapter()
    }

    @VisibleForTesting
    internal fun failWithEmptyRenderType() {
        val noFillError = GfpError(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Empty render type.")
        notifyEmptyRenderType(noFillError)
        eventReporter?.apply {
            reportAttached(EventReporterQueries.Builder().build())
            reportRenderedImpression(EventReporterQueries.Builder().build())
            reportViewableImpression(EventReporterQueries.Builder().build())
            reportLoadError(
                EventReporterQueries.Builder()
                    .setResponseTimeMillis(0)
                    .setAdCallResTimeMillis(adCallResTime)
                    .setEventTrackingStatType(EventTrackingStatType.NORMAL)
                    .build()
            )
        }
        mediationListener?.onFailedToMediate(noFillError)
    }

    @VisibleForTesting
    internal fun pickAdapter() {
        // These are assigned inside the try block. Any exception there, including a failed
        // checkNotNull, becomes a GFP_RECEIVED_INVALID_PROPERTY pick error that carries the
        // exception's message.
        val ad: Ad
        val renderType: AdNetwork
        val creativeType: AdViewType
        val productType: AdFormat
        val subRenderType: NotFoundReason
        try {
            // poll returns null when the queue is empty, which is reported as "Ad is null.".
            ad = Preconditions.checkNotNull(adQueue.poll(), "Ad is null.")
            notifyAdPick(ad)
            // The reporter is created before the property checks, so handleAdapterPickError can
            // report the error against this ad's trackers.
            eventReporter = createEventReporter(ad)

            Preconditions.checkNotNull(ad.adInfo, "AdInfo is null.")

            renderType = Preconditions.checkNotNull(
                AdNetwork.fromValue(ad.renderType),
                "Invalid render type."
            )

            creativeType = Preconditions.checkNotNull(
                AdViewType.fromValue(ad.creativeType),
                "Invalid creative type."
            )

            productType = Preconditions.checkNotNull(
                this.productType, "Invalid product type."
            )

            // The code may be absent, but if fromCode returns null for it, the ad fails as an
            // invalid property.
            val subRenderTypeCode = ad.adInfo?.sdkRequestInfo?.get("c2sSubRenderType")
            subRenderType = Preconditions.checkNotNull(
                NotFoundReason.fromCode(subRenderTypeCode),
                "Invalid sub render type."
            )
        } catch (e: Exception) {
            handleAdapterPickError(GfpError(GfpErrorType.INTERNAL_ERROR, "GFP_RECEIVED_INVALID_PROPERTY", e.message))
            return
        }
        // An EMPTY render type skips the adapter lookup entirely.
        if (AdNetwork.EMPTY == renderType) {
            failWithEmptyRenderType()
            return
        }
        try {
            // The eventReporter assertion holds because the reporter was assigned earlier in this
            // same call. onPickedAd runs only if onPickedAdapter returns without throwing. An
            // AdapterException thrown by the listener itself is also turned into a pick error.
            mediationListener?.onPickedAdapter(
                createAdapter(context, adParam, ad, renderType, creativeType, productType, subRenderType, eventReporter!!)
            )
            mediationListener?.onPickedAd(ad)
        } catch (e: AdapterException) {
            NasLogger.warn(LOG_TAG, e.message ?: "Not found adapter.")
            handleAdapterPickError(e.toGfpError())
        }
    }

    @VisibleForTesting
    @Throws(AdapterNotFoundException::class, BlacklistedProviderError::class)
    internal fun createAdapter(
        context: Context,
        adParam: AdParam,
        ad: Ad,
        renderType: AdNetwork,
        creativeType: AdViewType,
        productType: AdFormat,
        subRenderType: NotFoundReason,
        eventReporter: EventReporter,
    ): T {
        // The first matching class, in the set's iteration order, wins. AdapterException subtypes
        // are rethrown unchanged so their details are kept. Any other Throwable, such as a missing
        // constructor or a failed invocation, becomes an AdapterNotFoundException without the sub
        // render type.
        try {
            // render types of c2s providers are not served by an adapter here
            if (renderType in supportedRenderTypes) {
                throw BlacklistedProviderError(renderType, creativeType, productType)
            }
            val adapterClass = adapterClasses.firstOrNull { adapterClass ->
                matchesAdapterClass(adapterClass, renderType, creativeType, productType, subRenderType)
            } ?: throw AdapterNotFoundException(renderType, creativeType, productType, subRenderType)
            val creator = adapterClass
                .getDeclaredConstructor(
                    Context::class.java,
                    AdParam::class.java,
                    Ad::class.java,
                    EventReporter::class.java,
                    Bundle::class.java
                )
            return creator.newInstance(context, adParam, ad, eventReporter, eventExtras)
        } catch (e: AdapterException) {
            throw e
        } catch (t: Throwable) {
            NasLogger.debug(LOG_TAG, "failed to create adapter. cause: %s", t)
            throw AdapterNotFoundException(renderType, creativeType, productType)
        }
    }

    @VisibleForTesting
    internal fun createEventReporter(ad: Ad): EventReporter {
        // The response-level trackers get the ad's encrypted postfix. Missing trackers become
        // empty containers, so a reporter is always created. The log listener may be null.
        val adnetworkTrackers = adTracking?.typedEvents
            ?.applyPostfix(ad.encrypted)
            ?: EventTrackerContainer()
        val adTrackers = ad.eventTracking?.typedEvents ?: run {
            NasLogger.debug(LOG_TAG, "ad.eventTracking is null")
            EventTrackerContainer()
        }

        return EventReporter(
            adnetworkTrackers, adTrackers, mediationLogListener
        )
    }

    @VisibleForTesting
    internal fun notifyEvent(
        eventType: MediationEventType,
        error: GfpError? = null
    ) {
        // An event such as TRIED_TO_PICK_ADAPTER is logged under the category
        // "mediationProcessor.tried_to_pick_adapter". Locale.ROOT keeps the lowercase form the
        // same on every device locale, for example Turkish.
        GfpSdkComponents.logEvent(
            category = "mediationProcessor.${eventType.name.lowercase(Locale.ROOT)}",
            data = mutableMapOf<String, Any?>(
                "productType" to productType?.value,
                "adUnitId" to adParam.adUnitId
            ).apply {
                adCallResTime.takeIf { it != 0L }?.run { put("adCallResTime", this) }
                error?.also {
                    put("errorCode", it.errorCode)
                    put("errorSubCode", it.errorSubCode)
                    put("errorMessage", it.errorMessage)
                }
            }
        )
    }

    /**
     * Each notify helper pairs an SDK log event with the matching adCallEvent report, so the two
     * records stay in step.
     */
    private fun notifyAdCallRequested(
        queryParameters: Map<String, String>,
        adapterClasses: Set<Class<out T>>
    ) {
        notifyEvent(MediationEventType.REQUESTED_AD_CALL)
        adCallEvent.reportAdapterRequest(queryParameters, adapterClasses)
    }

    private fun notifyAdCallResponse(adCall: AdCallResponse) {
        notifyEvent(MediationEventType.RECEIVED_AD_CALL_RESPONSE)
        adCallEvent.reportResponse(adCall)
    }

    private fun notifyAdPick(ad: Ad) {
        notifyEvent(MediationEventType.TRIED_TO_PICK_ADAPTER)
        adCallEvent.reportAd(ad)
    }

    private fun notifyEmptyRenderType(error: GfpError) {
        notifyEvent(MediationEventType.REACHED_TO_EMPTY_RENDER_TYPE, error)
        adCallEvent.reportAdCallError(error)
    }

    private fun notifyMediationError(error: GfpError) {
        notifyEvent(MediationEventType.OCCURRED_MEDIATION_ERROR, error)
        adCallEvent.reportLoadError(error)
    }

    @VisibleForTesting
    internal fun failMediation(error: GfpError) {
        notifyMediationError(error)
        mediationListener?.onFailedToMediate(error)
    }

    @VisibleForTesting
    internal fun handleAdapterPickError(gfpError: GfpError) {
        notifyMediationError(gfpError)
        eventReporter?.apply {
            reportLoadError(
                EventReporterQueries.Builder()
                    .setError(gfpError)
                    .setResponseTimeMillis(0)
                    .setAdCallResTimeMillis(adCallResTime)
                    .build()
            )
        }
        mediationListener?.onErrorDuringAdapterPick(gfpError)
    }

    @VisibleForTesting
    internal fun reachedToRequestTimeout() {
        val gfpError = GfpError(
            GfpErrorType.LOAD_REQUEST_TIMEOUT_ERROR,
            "GFP_REQUEST_TIMEOUT",
            stat = EventTrackingStatType.TIMEOUT
        )

        eventReporter?.reportLoadError(
            EventReporterQueries(
                error = gfpError,
                responseTimeMillis = adCallStartTime?.run { System.currentTimeMillis() - this } ?: 0L,
                adCallResTimeMillis = adCallResTime
            )
        )

        failMediation(gfpError)
    }

    /**
     * Each name, lowercased, becomes the suffix of a mediationProcessor log category.
     */
    internal enum class MediationEventType {
        REQUESTED_AD_CALL,
        RECEIVED_AD_CALL_RESPONSE,
        TRIED_TO_PICK_ADAPTER,
        OCCURRED_MEDIATION_ERROR,
        REACHED_TO_EMPTY_RENDER_TYPE;
    }

    /**
     * The keys under which handleAdCallResponse writes values into eventExtras for adapters to
     * read.
     */
    companion object {
        @VisibleForTesting
        internal const val EVENT_EXTRAS_ADCALL_RESPONSE_TIME = "adcall_response_time"
        @VisibleForTesting
        internal const val EVENT_EXTRAS_GFP_NO = "gfp_no"
        @VisibleForTesting
        internal const val EVENT_EXTRAS_VIDEO_SKIP_AFTER = "video_skip_after"
        @VisibleForTesting
        internal const val EVENT_EXTRAS_VIDEO_SKIP_MIN = "video_skip_min"
        @VisibleForTesting
        internal const val EVENT_EXTRAS_ACTIVE_VIEW_IMPRESSION_TYPE = "active_vew_impression_type"
        @VisibleForTesting
        internal const val EVENT_EXTRAS_VIDEO_AUTO_PLAY_CONFIG = "video_auto_play_config"
        @VisibleForTesting
        internal const val EVENT_EXTRAS_VIDEO_ADCHOICE = "video_adchoice"
        @VisibleForTesting
        internal const val EMPTY_ADS_MESSAGE = "Ads is empty."
        private val LOG_TAG = MediationProcessor::class.java.simpleName

        /**
         * An adapter class with no registered provider never matches.
         */
        private fun matchesAdapterClass(
            adapterClass: Class<out GfpAdAdapter>,
            renderType: AdNetwork,
            creativeType: AdViewType,
            productType: AdFormat,
            subRenderType: NotFoundReason
        ): Boolean {
            return matchesProvider(ProviderManager.findProvider(adapterClass), renderType, creativeType, productType, subRenderType)
        }

        private fun matchesProvider(
            provider: Provider?,
            renderType: AdNetwork,
            creativeType: AdViewType,
            productType: AdFormat,
            subRenderType: NotFoundReason
        ): Boolean {
            if (provider == null) return false
            // All four must match: the render and creative types must be in the provider's sets,
            // and the product and sub render types must be equal to the provider's.
            return renderType in provider.renderType &&
                creativeType in provider.creativeType &&
                provider.productType == productType &&
                provider.renderSubType == subRenderType
        }
    }
}
