package com.naver.gfpsdk

import com.naver.gfpsdk.internal.AdCallEvent
import com.naver.gfpsdk.internal.ReportData
import com.naver.gfpsdk.internal.EventLog
import com.naver.gfpsdk.mediation.GfpAdAdapter
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The object provides information about ads response.
 */
class GfpResponseInfo {

    /**
     * The object provides details for adapter response.
     */
    class GfpAdapterResponseInfo {

        /**
         * Each timestamp stays null until its event is found. The latency getters rely on that to
         * return 0.
         */
        internal var loadStartTimeMillis: Long? = null
        internal var loadEndTimeMillis: Long? = null
        internal var loadErrorTimeMillis: Long? = null

        /**
         * The name of the adapter in Mediation.
         */
        var adapterName: String? = null
            internal set

        /**
         * The [GfpError] included in the adapter response.
         */
        var error: GfpError? = null
            internal set

        /**
         * The latency for the adapter load operation. The unit is in milliseconds.
         */
        val loadLatency: Long
            get() {
                // Returns 0 when either timestamp is missing, for example when the adapter never
                // loaded. Otherwise it is end minus start: loaded at 1500 after a request at 1200
                // gives 300.
                if (loadStartTimeMillis == null || loadEndTimeMillis == null) return 0L
                return loadEndTimeMillis!! - loadStartTimeMillis!!
            }

        /**
         * The latency for the adapter load error. The unit is in milliseconds.
         */
        val loadErrorLatency: Long
            get() {
                // Same rule as loadLatency: error at 1350 after a request at 1200 gives 150, and 0
                // if either is missing.
                if (loadStartTimeMillis == null || loadErrorTimeMillis == null) return 0L
                return loadErrorTimeMillis!! - loadStartTimeMillis!!
            }

        @Throws(JSONException::class)
        fun toJSON(): JSONObject {
            return JSONObject().apply {
                // A null value is written as the string "null", because JSONObject.put with a null
                // value removes the key instead of storing it.
                put("adapterName", adapterName ?: "null")
                put("loadLatency", loadLatency)
                put("loadErrorLatency", loadErrorLatency)
                put("error", error?.toJSON() ?: "null")
            }
        }

        /**
         * If building the JSON throws, a fixed message is returned, so toString itself never
         * throws.
         */
        override fun toString(): String {
            return try {
                toJSON().toString(2)
            } catch (e: JSONException) {
                TO_STRING_ERROR_MESSAGE
            }
        }
    }

    /**
     * The time when the ad request was made. The unit is in milliseconds.
     */
    internal var requestTimeMillis: Long? = null

    /**
     * The time when the ad call response was received. The unit is in milliseconds.
     */
    internal var receiveTimeMillis: Long? = null

    /**
     * The request ID of the ad call.
     */
    var requestId: String? = null
        internal set

    internal var adapterLoadStartTimeMillis: Long? = null
    internal var adapterLoadEndTimeMillis: Long? = null

    /**
     * The name of the last loaded adapter.
     */
    var loadedAdapterName: String? = null
        internal set

    internal var adapterResponses: List<GfpAdapterResponseInfo> = emptyList()
    internal var errors: List<GfpError> = emptyList()

    /**
     * List of [GfpAdapterResponseInfo].
     */
    fun getAdapterResponses(): List<GfpAdapterResponseInfo> = Collections.unmodifiableList(adapterResponses)

    /**
     * The error occurred during the request process.
     */
    fun getErrors(): List<GfpError> = Collections.unmodifiableList(errors)

    internal constructor()

    internal constructor(event: AdCallEvent) : this(ReportData(event))

    /**
     * A report without a load or waterfall event leaves those times null, so adCallLatency reads
     * 0.
     */
    internal constructor(report: ReportData) {
        report.loadEvent?.let { requestTimeMillis = it.createdAt }
        report.waterfallEvent?.let {
            receiveTimeMillis = it.createdAt
            requestId = it.responseObject.requestId
        }
        // Sub-events that carry no error are dropped, so an empty list means no errors were
        // logged.
        errors = report.adEvents.mapNotNull { toError(it) }
        adapterResponses = report.adReports.map { adReport ->
            GfpAdapterResponseInfo().apply {
                // The name comes from the adapter's first event; with no events it stays null.
                adapterName = adReport.adapterEvents.firstOrNull()?.adapterName
                // When an event type repeats, only its first occurrence is used.
                adReport.adapterEvents
                    .firstOrNull { it.eventType == GfpAdAdapter.AdapterState.REQUESTED }
                    ?.let { loadStartTimeMillis = it.createdAt }
                // Time and error are read only when the event is an AdapterErrorEvent; otherwise
                // both stay null.
                adReport.adapterEvents
                    .firstOrNull { it.eventType == GfpAdAdapter.AdapterErrorType.OCCURRED_LOAD_ERROR }
                    ?.let { event ->
                        if (event is AdCallEvent.AdapterErrorEvent) {
                            loadErrorTimeMillis = event.createdAt
                            error = event.error
                        }
                    }
                adReport.adapterEvents
                    .firstOrNull { it.eventType == GfpAdAdapter.AdapterState.LOADED }
                    ?.let { loadEndTimeMillis = it.createdAt }
            }
        }
        // The last adapter response is treated as the loaded one, whether or not it reached
        // LOADED. With no responses these fields stay null.
        adapterResponses.lastOrNull()?.also {
            adapterLoadStartTimeMillis = it.loadStartTimeMillis
            loadedAdapterName = it.adapterName
            adapterLoadEndTimeMillis = it.loadEndTimeMillis
        }
    }

    /**
     * Returns null for sub-event types without an error so that mapNotNull skips them.
     */
    private fun toError(event: EventLog.SubEvent): GfpError? {
        return when (event) {
            is AdCallEvent.ErrorEvent -> event.error
            is AdCallEvent.ErrorResultEvent -> event.error
            is AdCallEvent.AdapterErrorEvent -> event.error
            else -> null
        }
    }

    /**
     * The latency for the ad request. The unit is in milliseconds.
     */
    val adCallLatency: Long
        get() {
            // Returns 0 unless both times are known: request at 1000 and response at 1250 give
            // 250.
            if (requestTimeMillis == null || receiveTimeMillis == null) return 0L
            return receiveTimeMillis!! - requestTimeMillis!!
        }

    /**
     * The latency for the adapter load operation. The unit is in milliseconds.
     */
    val adapterLoadLatency: Long
        get() {
            if (adapterLoadStartTimeMillis == null || adapterLoadEndTimeMillis == null) return 0L
            return adapterLoadEndTimeMillis!! - adapterLoadStartTimeMillis!!
        }

    /**
     * The latency for the total load operation. The unit is in milliseconds.
     */
    val totalLoadLatency: Long
        get() {
            // Spans from the request to the end of the adapter load: request at 1000 and adapter
            // loaded at 1800 give 800.
            if (requestTimeMillis == null || adapterLoadEndTimeMillis == null) return 0L
            return adapterLoadEndTimeMillis!! - requestTimeMillis!!
        }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return JSONObject().apply {
            put("requestId", requestId ?: "null")
            put("adCallLatency", adCallLatency)
            put("totalLoadLatency", totalLoadLatency)
            put("adapterLoadLatency", adapterLoadLatency)
            put("loadedAdapterName", loadedAdapterName ?: "null")
            put("adapterResponses", JSONArray().apply {
                adapterResponses.forEach { put(it.toJSON()) }
            })
            put("errors", JSONArray().apply {
                errors.forEach { put(it.toJSON()) }
            })
        }
    }

    override fun toString(): String {
        return try {
            toJSON().toString(2)
        } catch (e: JSONException) {
            TO_STRING_ERROR_MESSAGE
        }
    }

    companion object {
        internal const val TO_STRING_ERROR_MESSAGE = "Error forming toString output."
    }
}
