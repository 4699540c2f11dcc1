package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.AdCallEvent.AdCallRequestEvent
import com.naver.gfpsdk.internal.AdCallEvent.AdEvent
import com.naver.gfpsdk.internal.AdCallEvent.AdParamEvent
import com.naver.gfpsdk.internal.AdCallEvent.AdResponseEvent
import com.naver.gfpsdk.internal.AdCallEvent.AdapterErrorEvent
import com.naver.gfpsdk.internal.AdCallEvent.AdapterEvent
import com.naver.gfpsdk.internal.AdCallEvent.AdapterRequestEvent
import com.naver.gfpsdk.internal.AdCallEvent.AdapterStateEvent
import com.naver.gfpsdk.internal.AdCallEvent.ErrorEvent
import com.naver.gfpsdk.internal.AdCallEvent.EventReporterEvent
import com.naver.gfpsdk.internal.AdCallEvent.LayoutReportEvent
import com.naver.gfpsdk.internal.AdCallEvent.WaterFallEvent
import com.naver.gfpsdk.internal.EventLog.SubEvent
import com.naver.gfpsdk.mediation.GfpAdAdapter.AdapterErrorType
import com.naver.gfpsdk.mediation.GfpAdAdapter.AdapterEventType
import com.naver.gfpsdk.mediation.GfpAdAdapter.AdapterState
import events.JsonSerializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Human-readable and JSON report of a single ad call event
 */
class ReportData(private val adCallEvent: AdCallEvent) : TrackingEvent<AdCallEvent> {
    override fun getEvent(): AdCallEvent = adCallEvent

    companion object {

        /**
         * Keyed by Enum<*> so three separate enum types share one table. Event types not listed
         * get no label and are left out of the summary.
         */
        private val EVENT_LABELS: Map<Enum<*>, String> = mapOf(
            AdapterState.REQUESTED to "requested",
            AdapterState.LOADED to "loaded",
            AdapterState.RENDERED to "rendered",
            AdapterState.DESTROYED to "destroyed",
            AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION to "impression",
            AdapterEventType.CLICKED to "clicked",
            AdapterErrorType.OCCURRED_LOAD_ERROR to "load_error",
            AdapterErrorType.OCCURRED_START_ERROR to "start_error",
        )

        /**
         * Find a report for the last [AdCallEvent] with [eventId], or the last one if [eventId] is null
         */
        fun findReport(eventId: String?): ReportData? {
            // Events are scanned from the end, so the most recent match wins; log entries that are
            // not AdCallEvents are ignored.
            val event = GfpAdInspector.Logger.events.filterIsInstance<AdCallEvent>()
                .findLast { eventId == null || it.uuid == eventId }
            // Null when the log has no AdCallEvent or none carries the requested id.
            return if (event != null) ReportData(event) else null
        }
    }

    /**
     * Index of the actual start of this report, the last [AdParamEvent]
     */
    private val startIndex = event.subEventsList.indexOfLast { it is AdParamEvent }

    /** All relevant events for this report */
    val adEvents = if (startIndex == -1) emptyList() else event.subEventsList.subList(startIndex, event.subEventsList.size)

    /** The request event */
    val request = adEvents.filterIsInstance<AdParamEvent>().lastOrNull()

    /** The unit ID for this report */
    val adUnitId = request?.adParam?.adUnitId

    /** The parameters when this call was originally made */
    val adParams = request?.adParam?.toMap().orEmpty()

    /** The load event if any */
    val loadEvent = adEvents.filterIsInstance<AdapterRequestEvent<*>>().lastOrNull()

    /** The corresponding MediaEvent for this report */
    val mediaEvent = adEvents.filterIsInstance<AdCallRequestEvent>().lastOrNull()

    /** The latest [WaterFallEvent] for this report */
    val s2sEvent = adEvents.filterIsInstance<WaterFallEvent>().lastOrNull()

    /** The latest [AdResponseEvent] for this report */
    val waterfallEvent = adEvents.filterIsInstance<AdResponseEvent>().lastOrNull()

    /** True when there is no [s2sEvent] but a [waterfallEvent] */
    val s2sResponse = s2sEvent == null && waterfallEvent != null

    /** The formatted JSON from [s2sEvent], or else from [waterfallEvent] */
    val waterfallJson = (s2sEvent?.json ?: waterfallEvent?.getResponseJson())?.let { EventLog.prettyPrintJson(it) }

    /** The ad chain from the latest response */
    val ads = waterfallEvent?.responseObject?.ads.orEmpty()

    /** The errors at the mediation layer */
    val mediationErrors = adEvents.filterIsInstance<ErrorEvent>()

    val reporterEvents = adEvents.filterIsInstance<EventReporterEvent>()

    /**
     * One AdReport per entry of [ads], in chain order. Each entry rescans adEvents to find its own
     * segment.
     */
    val adReports = ads.map { AdReport(it, getAdapterEvents(it), getMediationError(it)) }

    /**
     * Set only when exactly one ad was executed. Zero or several executed ads give null.
     */
    val adProviderName = adReports.singleOrNull { it.executed }?.providerName

    /**
     * The mediatorType that successfully rendered an ad for this report
     */
    val renderedMediatorType = adEvents.filterIsInstance<AdapterStateEvent>()
        .find { it.eventType == AdapterState.RENDERED }
        ?.adapterClass?.let { AdapterType.findByAdapterClass(it) }

    val layoutEvent = adEvents.filterIsInstance<LayoutReportEvent>().lastOrNull()

    /**
     * True when the response held no ad, or there was no AdResponseEvent.
     */
    val emptyResponse = ads.isEmpty()

    val fillState: FillState
        get() = when {
            !isSuccess -> FillState.NO_FILL
            emptyResponse -> FillState.EMPTY
            else -> FillState.FILLED
        }

    /**
     * Short form: the customParam line is added only for a non-empty map, and trim drops the final
     * newline.
     */
    private val summary = buildString {
        append("Type=${event.type}").append('\n')
        append("AdUnit=$adUnitId").append('\n')
        (adParams["customParam"] as? Map<*, *>)?.takeIf { it.isNotEmpty() }
            ?.also { customParam -> append("customParam=$customParam").append('\n') }
        // Labels appear in event order and duplicates are kept.
        append("Event=${adEvents.mapNotNull(::getEventLabel)}").append('\n')
    }.trim()

    /**
     * Long form. The WaterFall section is omitted when there is no JSON, and the summary is
     * embedded through eventSource.
     */
    private val fullReport = buildString {
        append("EventId = ${event.uuid}").append('\n')
        append("UnitId = $adUnitId").append('\n')
        append(eventSource).append('\n')
        append('\n')
        append("------- Ad Summary start -------").append('\n')
        adReports.forEach { adReport -> append(adReport).append('\n') }
        append("------- Ad Summary end -------").append('\n')
        append('\n')
        waterfallJson?.also {
            append("------- WaterFall JSON start -------").append('\n')
            append(it.trim()).append('\n')
            append("------- WaterFall JSON end -------").append('\n')
        }
        append('\n')
        append("------- Event dump start -------").append('\n')
        append(event).append('\n')
        append("------- Event dump end -------").append('\n')
        append('\n')
        append("------- End of report -------").append('\n')
    }.trim()

    /**
     * The full multi-section report is exposed as eventName, while eventSource and toString give
     * the short summary.
     */
    override fun getEventName(): String = fullReport

    override fun getEventSource(): String = summary

    /**
     * Returning null lets mapNotNull drop events that have no label.
     */
    private fun getEventLabel(event: SubEvent): String? = when (event) {
        is ErrorEvent -> "mediation_error"
        is AdapterEvent<*> -> EVENT_LABELS[event.eventType]
        else -> null
    }

    /**
     * Get all [AdapterEvent]s for a specified [ad]
     */
    fun getAdapterEvents(ad: Ad) = getEventsForAd(ad).filterIsInstance<AdapterEvent<*>>()

    /**
     * Retrieves a [GfpError] from the second event given an [ad].
     */
    fun getMediationError(ad: Ad): GfpError? = getEventsForAd(ad).getOrNull(1).let { it as? ErrorEvent }?.error

    /**
     * Returns the slice that starts at the first AdEvent for [ad] and stops before the next
     * AdEvent. For example, [AdEvent(a), AdapterStateEvent, ErrorEvent, AdEvent(b)] gives the
     * first three for a. Returns an empty list when [ad] never appears.
     */
    fun getEventsForAd(ad: Ad): List<SubEvent> {
        // Only the first AdEvent equal to [ad] is used, so a repeated ad only gets its first
        // segment.
        val startIndex = adEvents.indexOfFirst { it is AdEvent && it.ad == ad }
        if (startIndex == -1) return emptyList()

        // The idx == 0 check keeps the matching AdEvent itself; without it, takeWhile would stop
        // at once and always return an empty list.
        return adEvents.subList(startIndex, adEvents.size).withIndex()
            .takeWhile { (idx, event) -> idx == 0 || event !is AdEvent }
            .map { it.value }
    }

    /**
     * Parsing waterfallJson back into a JSONObject throws JSONException if the text is not a JSON
     * object.
     */
    @Throws(JSONException::class)
    override fun toJSONObject(): JSONObject {
        // Base fields come from super first. With org.json, put with a null value removes the key,
        // so unitId, waterfallOrS2sJson, adProviderName, renderedMediatorType and layoutReport are
        // absent rather than null when unset.
        return super.toJSONObject().apply {
            /**
             * key: unitId
             *
             * type: String
             *
             * description: The unit ID for this report
             */
            put(AdCallReportKeys.UNIT_ID, adUnitId)

            /**
             * key: adParam
             *
             * type: Map<String, Object>
             *
             * description: The parameters when this call was originally made
             */
            put(AdCallReportKeys.AD_PARAM, JSONObject(adParams))

            /**
             * key: state
             *
             * type: String
             *
             * description: The FillState of this ad request
             */
            put(AdCallReportKeys.STATE, fillState.name)

            /**
             * key: isS2SResponse
             *
             * type: Boolean
             */
            put(AdCallReportKeys.IS_S2S_RESPONSE, s2sResponse)

            /**
             * key: waterfallOrS2sJson
             *
             * type: JSONObject?
             *
             * description: The json response from waterfall or s2s
             */
            put(AdCallReportKeys.WATERFALL_OR_S2S_JSON, waterfallJson?.let(::JSONObject))

            /**
             * key: ads
             *
             * type: List<Ad>
             *
             * description: The ad chain from the latest response
             */
            put(AdCallReportKeys.ADS, JSONArray(ads.map { it.toJson() }))

            /**
             * key: adReports
             *
             * type: List<AdReport>
             */
            put(AdCallReportKeys.AD_REPORTS, JSONArray(adReports.map { it.toJSONObject() }))

            /**
             * key: adProviderName
             *
             * type: string
             */
            put(AdCallReportKeys.AD_PROVIDER_NAME, adProviderName)

            /**
             * key: renderedMediatorType
             *
             * type: string
             */
            put(AdCallReportKeys.RENDERED_MEDIATOR_TYPE, renderedMediatorType?.name)

            /**
             * key: layoutReport
             */
            put(AdCallReportKeys.LAYOUT_REPORT, layoutEvent?.toJSONObject())

            put(AdCallReportKeys.IS_RECEIVED_EMPTY_RESPONSE, emptyResponse)

            put(AdCallReportKeys.MEDIATION_ERRORS, JSONArray(mediationErrors.map { it.toJSONObject() }))

            put(AdCallReportKeys.REPORTER_EVENTS, JSONArray(reporterEvents.map { it.toJSONObject() }))
        }
    }

    override fun toString(): String = eventSource

    /**
     * Key names of the JSON written by toJSONObject; renaming any of them changes the output
     * format.
     */
    object AdCallReportKeys {
        const val UNIT_ID = "unitId"
        const val AD_PARAM = "adParam"
        const val STATE = "state"
        const val IS_S2S_RESPONSE = "isS2SResponse"
        const val WATERFALL_OR_S2S_JSON = "waterfallOrS2sJson"
        const val ADS = "ads"
        const val AD_REPORTS = "adReports"
        const val AD_PROVIDER_NAME = "adProviderName"
        const val RENDERED_MEDIATOR_TYPE = "renderedMediatorType"
        const val LAYOUT_REPORT = "layoutReport"
        const val IS_RECEIVED_EMPTY_RESPONSE = "isReceivedEmptyResponse"
        const val MEDIATION_ERRORS = "mediationErrors"
        const val REPORTER_EVENTS = "reporterEvents"
    }

    /**
     * Per-ad summary built from the ad's own event segment and the optional mediation error found
     * in it.
     */
    class AdReport(
            val ad: Ad,
            val adapterEvents: List<AdapterEvent<*>>,
            val mediationError: GfpError? = null,
    ) : JsonSerializable {
        val providerName = ad.adProviderName

        /**
         * Falls back to an empty map, so SDK_INFO is always serialized as an object, possibly {}.
         */
        val sdkInfo = ad.adInfo?.sdkRequestInfo.orEmpty()

        /**
         * An ad counts as executed once any adapter event was recorded in its segment.
         */
        val executed = adapterEvents.isNotEmpty()

        val creativeType = ad.creativeType

        /**
         * Only the first adapter error is kept; later ones are still listed in adapterEvents.
         */
        private val adapterError = adapterEvents.filterIsInstance<AdapterErrorEvent>().map { it.error }.firstOrNull()

        /**
         * A mediation error takes precedence over the adapter error.
         */
        val error = mediationError ?: adapterError

        /**
         * Order matters: an error wins over execution, so an adapter that ran and failed is FAIL.
         * A mediation error alone also makes a never-executed ad FAIL.
         */
        val resolvedState = when {
            error != null -> ResolvedState.FAIL
            executed -> ResolvedState.SUCCESS
            else -> ResolvedState.NOT_REQUESTED
        }

        val message = when (resolvedState) {
            ResolvedState.SUCCESS -> "Success"
            // Falls back to "Error" when the error has no message.
            ResolvedState.FAIL -> error?.errorMessage ?: "Error"
            ResolvedState.NOT_REQUESTED -> "Not requested"
        }

        @Throws(JSONException::class)
        override fun toJSONObject(): JSONObject {
            return JSONObject().apply {
                /**
                 * type: Ad
                 * description: The ad in question.
                 */
                put(AdReportKeys.AD, ad.toJson())

                /**
                 * type: String
                 * description: The providerName for this Ad.
                 */
                put(AdReportKeys.PROVIDER_NAME, providerName)

                /**
                 * type: Map<String, String>
                 * description: sdkInfo
                 */
                put(AdReportKeys.SDK_INFO, JSONObject(sdkInfo))

                /**
                 * type: Boolean
                 * description: Flag to check if an adapter has been executed.
                 */
                put(AdReportKeys.EXECUTED, executed)

                /**
                 * type: String
                 * description: The type of creative for this ad.
                 */
                put(AdReportKeys.CREATIVE_TYPE, creativeType)

                /**
                 * type: List<AdapterEvent>
                 * description: The events executed on this adapter if any.
                 */
                put(AdReportKeys.ADAPTER_EVENTS, JSONArray(adapterEvents.map { it.toJSONObject() }))

                /**
                 * type: GfpError?
                 */
                put(AdReportKeys.MEDIATION_ERROR, mediationError?.toJSON())

                /**
                 * type: GfpError?
                 * description: The adapter error if any.
                 */
                put(AdReportKeys.ADAPTER_ERROR, adapterError?.toJSON())

                /**
                 * type: GfpError?
                 * description: The error if any.
                 */
                put(AdReportKeys.ERROR, error?.toJSON())

                /**
                 * type: String
                 */
                put(AdReportKeys.RESOLVED_STATE, resolvedState.name)

                /**
                 * type: String
                 * description: Short description of the ad execution result.
                 */
                put(AdReportKeys.MESSAGE, message)
            }
        }

        /**
         * Key names of the JSON written by AdReport.toJSONObject; renaming changes the output
         * format.
         */
        object AdReportKeys {
            const val AD = "ad"
            const val PROVIDER_NAME = "providerName"
            const val SDK_INFO = "sdkInfo"
            const val EXECUTED = "executed"
            const val CREATIVE_TYPE = "creativeType"
            const val ADAPTER_EVENTS = "adapterEvents"
            const val MEDIATION_ERROR = "mediationError"
            const val ADAPTER_ERROR = "adapterError"
            const val ERROR = "error"
            const val RESOLVED_STATE = "resolvedState"
            const val MESSAGE = "message"
        }

        /**
         * The error line appears only when an error is present.
         */
        override fun toString(): String = buildString {
            append("$providerName : $resolvedState").append('\n')
            error?.also { append("  └ ${it.errorMessage}").append('\n') }
            append("CreativeType: $creativeType").append('\n')
        }.trim()

        enum class ResolvedState {
            /**
             * Not executed
             */
            NOT_REQUESTED,

            /**
             * Error occurred
             */
            FAIL,

            /**
             * Executed no error occurred
             */
            SUCCESS
        }
    }

    enum class FillState {
        NO_FILL, EMPTY, FILLED
    }
}
