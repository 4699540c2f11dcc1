/*
 * Records one ad call as an ordered list of typed sub-events on an EventLog: each report method
 * wraps its arguments in a nested event class and hands it to addSubEvent. Call-level items derive
 * from AdCallItem, while adapter items derive from AdapterEvent, which captures the adapter's
 * runtime class when built. Each item extends its parent's JSON through toJSONObject, using keys
 * from its own Keys object, and gives a readable line through toString. mediatorTypes and isFailed
 * read the accumulated list, so their answers depend on the order in which reports were added.
 */
package com.naver.gfpsdk.internal

import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.ads.network.NetworkResponse
import com.naver.ads.network.raw.HttpRequest
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.mediation.GfpAdAdapter
import org.json.JSONObject

class AdCallEvent : EventLog() {

    override val type: EventType = EventType.AD_CALL

    /**
     * Taken from the first AdParamEvent in the list, so a later reportAdCall does not change it;
     * an empty set is returned before any reportAdCall.
     */
    val mediatorTypes: Set<AdapterType>
        get() = subEventsList.filterIsInstance<AdParamEvent>().firstOrNull()?.mediatorTypes ?: emptySet()

    override val isFailed: Boolean get() {
        // ErrorEvent and AdapterErrorEvent set isError to true; ErrorResultEvent does not override
        // it and keeps the value SubEvent gives.
        val lastFailure = subEventsList.indexOfLast { it.isError }
        // Example: [AdParamEvent, ErrorEvent, AdapterStateEvent(LOADED)] gives lastFailure 1 and
        // one later item; it is not DESTROYED, so the call is not failed.
        val successItems = if (lastFailure == -1) {
            subEventsList
        } else {
            subEventsList.subList(lastFailure + 1, subEventsList.size)
        }

        // With no error, successItems is the whole list, the sizes match and the result is false.
        if (successItems.size < subEventsList.size) {
            // an error was recorded; only the events after the last one are checked
            val adapterEvents = successItems.filterIsInstance<AdapterEvent<*>>()
            return if (adapterEvents.isNotEmpty()) {
                // all adapters are destroyed
                adapterEvents.all { it.eventType == GfpAdAdapter.AdapterState.DESTROYED }
            } else {
                // An error followed only by call-level items, or by nothing, counts as a failure.
                true
            }
        }

        return false
    }

    fun reportAdCall(
        adParam: AdParam,
        types: Set<AdapterType>
    ) {
        addSubEvent {
            AdParamEvent(
                adParam = adParam,
                types = types
            )
        }
    }

    fun reportAdCallError(error: GfpError) {
        addSubEvent {
            ErrorResultEvent(error)
        }
    }

    fun reportEventUrl(url: String?) {
        addSubEvent {
            EventReporterEvent(url)
        }
    }

    /**
     * The default message keeps errorMessage non-null, so EventReporterEvent.toString always takes
     * the failure branch for these entries.
     */
    fun reportEventFailure(url: String?, errorMessage: String?) {
        addSubEvent {
            EventReporterEvent(url, errorMessage ?: "Event report failed.")
        }
    }

    fun reportWaterFall(response: NetworkResponse<AdCallResponse>) {
        addSubEvent {
            // Stores the raw response body rather than the parsed object; WaterFallEvent parses it
            // again when read.
            WaterFallEvent(response.rawResponse.getBodyAsString())
        }
    }

    fun reportRequest(request: HttpRequest) {
        addSubEvent {
            // Only the request URI is kept; headers and body are not recorded.
            AdCallRequestEvent(request.properties.uri.toString())
        }
    }

    fun reportResponse(response: AdCallResponse) {
        addSubEvent {
            AdResponseEvent(response)
        }
    }

    fun reportLayout(adapter: GfpAdAdapter, adView: View) {
        addSubEvent {
            // The layout report is built from the view at the moment of this call.
            LayoutReportEvent(adapter, ViewLayoutReport(adView))
        }
    }

    fun reportAdapterState(adapter: GfpAdAdapter, state: GfpAdAdapter.AdapterState) {
        addSubEvent {
            AdapterStateEvent(
                adapter = adapter,
                eventType = state
            )
        }
    }

    fun reportAdapterEvent(adapter: GfpAdAdapter, eventType: GfpAdAdapter.AdapterEventType, reportArgs: EventReporterQueries?) {
        addSubEvent {
            AdapterEventReport(
                adapter = adapter,
                eventType = eventType,
                reportArgs = reportArgs
            )
        }
    }

    /**
     * reportArgs must carry an error, because AdapterErrorEvent unwraps it when constructed.
     */
    fun reportAdapterError(
        adapter: GfpAdAdapter,
        errorType: GfpAdAdapter.AdapterErrorType,
        reportArgs: EventReporterQueries
    ) {
        addSubEvent {
            AdapterErrorEvent(
                adapter = adapter,
                eventType = errorType,
                reportArgs = reportArgs
            )
        }
    }

    fun reportAd(ad: Ad) {
        addSubEvent {
            AdEvent(ad)
        }
    }

    fun <T : GfpAdAdapter> reportAdapterRequest(queries: Map<String, String>, adapterClasses: Set<Class<out T>>) {
        addSubEvent {
            AdapterRequestEvent(queries, adapterClasses)
        }
    }

    fun reportLoadError(error: GfpError) {
        addSubEvent {
            ErrorEvent(error)
        }
    }

    class WaterFallEvent(
        val json: String
    ) : AdCallItem() {

        /**
         * Parses json anew on every read; malformed text makes the JSONObject constructor throw
         * JSONException.
         */
        val waterFall: AdCallResponse?
            get() = AdCallResponse.createFromJSONObject(JSONObject(json))

        override fun toJSONObject() = super.toJSONObject().apply {
            // Stored as a nested object rather than a string, so malformed json also throws here.
            put(Keys.WATER_FALL, JSONObject(json))
        }

        override fun toString(): String {
            return buildString {
                append("------- WaterFall JSON start -------").appendLine()
                // Surrounding whitespace in the body is trimmed so the markers frame the JSON
                // tightly.
                append(json.trim()).appendLine()
                append("------- WaterFall JSON end -------").appendLine()
            }.trim()
        }

        @VisibleForTesting
        internal object Keys {
            const val WATER_FALL = "waterFall"
        }
    }

    class AdCallRequestEvent(val uri: String) : AdCallItem() {

        override fun toJSONObject() = super.toJSONObject().apply {
            put(Keys.URI, uri)
        }

        override fun toString(): String {
            return "AdCall requested to: $uri"
        }

        @VisibleForTesting
        internal object Keys {
            const val URI = "uri"
        }
    }

    class AdResponseEvent(
        val responseObject: AdCallResponse
    ) : AdCallItem() {

        fun getResponseJson(): String {
            // Pretty-printed with JSON_INDENT_SIZE spaces per level, unlike toJSONObject, which
            // nests the object itself.
            return responseObject.toJson().toString(JSON_INDENT_SIZE)
        }

        override fun toJSONObject() = super.toJSONObject().apply {
            put(Keys.RESPONSE, responseObject.toJson())
        }

        override fun toString(): String {
            return "response: $responseObject"
        }

        @VisibleForTesting
        internal object Keys {
            const val RESPONSE = "response"
        }
    }

    class AdParamEvent(
        val adParam: AdParam,
        types: Set<AdapterType>
    ) : AdCallItem() {

        val mediatorTypes: Set<AdapterType> = types

        /**
         * Formats the param passed in, not the stored adParam; toString passes adParam.
         */
        fun describeParam(param: AdParam): String {
            return "adParam: ${param.toMap()}"
        }

        override fun toJSONObject() = super.toJSONObject().apply {
            // JSONObject.wrap turns the map into a JSONObject and the set into a JSONArray.
            put(Keys.AD_PARAM, JSONObject.wrap(adParam.toMap()))
            put(Keys.MEDIATOR_TYPES, JSONObject.wrap(mediatorTypes))
        }

        override fun toString(): String {
            return buildString {
                append(describeParam(adParam)).appendLine()
                append("mediatorTypes: $mediatorTypes").appendLine()
            }.trim()
        }

        @VisibleForTesting
        internal object Keys {
            const val AD_PARAM = "adParam"
            const val MEDIATOR_TYPES = "mediatorTypes"
        }
    }

    /**
     * Recorded by reportLoadError; it shares its key and text with ErrorResultEvent but, unlike
     * it, marks the call as errored for isFailed.
     */
    class ErrorEvent(val error: GfpError) : AdCallItem() {

        override val isError = true

        override fun toJSONObject() = super.toJSONObject().apply {
            put(Keys.ERROR, error.toJSON())
        }

        override fun toString(): String {
            return "GfpError: $error"
        }

        @VisibleForTesting
        internal object Keys {
            const val ERROR = "error"
        }
    }

    /**
     * Recorded by reportAdCallError; its JSON and toString match ErrorEvent, but it does not
     * override isError.
     */
    class ErrorResultEvent(val error: GfpError) : AdCallItem() {

        override fun toJSONObject() = super.toJSONObject().apply {
            put(Keys.ERROR, error.toJSON())
        }

        override fun toString(): String {
            return "GfpError: $error"
        }

        @VisibleForTesting
        internal object Keys {
            const val ERROR = "error"
        }
    }

    class EventReporterEvent(
        val url: String?,
        val errorMessage: String? = null
    ) : AdCallItem() {

        val code: Int?
            get() = url?.let {
                val match = CODE_REGEX.find(it) ?: return null
                val (text) = match.destructured
                return text.toIntOrNull()
            }

        val simpleUrl: String?
            get() = url?.let {
                // When the pattern finds nothing, the url is returned as is.
                val match = URL_REGEX.find(it) ?: return it
                val (text) = match.destructured
                return text
            }

        override fun toJSONObject() = super.toJSONObject().apply {
            // JSONObject.put with a null value removes the key, so null url, message, code or
            // simpleUrl fields are left out of the JSON.
            put(Keys.URL, url)
            put(Keys.ERROR_MESSAGE, errorMessage)
            put(Keys.CODE, code)
            put(Keys.SIMPLE_URL, simpleUrl)
        }

        override fun toString(): String {
            return buildString {
                // A null errorMessage marks success, so the line shows the parsed code instead.
                if (errorMessage == null) {
                    append("EventReporter: onSuccess() -> $code").appendLine()
                } else {
                    append("EventReporter: onFailed() -> $errorMessage").appendLine()
                }
                append("  └ $url").appendLine()
            }.trim()
        }

        private companion object {
            val CODE_REGEX = "https?://[^/]+/.*/(\\d+)/".toRegex()
            val URL_REGEX = "^(?:https?://)?(.+)".toRegex()
        }

        @VisibleForTesting
        internal object Keys {
            const val URL = "url"
            const val ERROR_MESSAGE = "errorMessage"
            const val CODE = "code"
            const val SIMPLE_URL = "simpleUrl"
        }
    }

    class AdEvent(val ad: Ad) : AdCallItem() {

        override fun toJSONObject() = super.toJSONObject().apply {
            put(Keys.AD, ad.toJson())
        }

        override fun toString(): String {
            return "Ad: $ad"
        }

        @VisibleForTesting
        internal object Keys {
            const val AD = "ad"
        }
    }

    /**
     * Base for call-level items; isFailed skips these when it looks for adapter events.
     */
    abstract class AdCallItem : SubEvent()

    class AdapterRequestEvent<T : GfpAdAdapter>(
        val queries: Map<String, String>,
        val adapterClasses: Set<Class<out T>>
    ) : AdCallItem() {

        override fun toJSONObject() = super.toJSONObject().apply {
            // JSONObject's map constructor copies each query pair as a string field.
            put(Keys.QUERIES, JSONObject(queries))
            put(Keys.ADAPTER_CLASSES, JSONObject.wrap(adapterClasses))
        }

        override fun toString(): String {
            return buildString {
                append("query: $queries").appendLine()
                append("adapterClasses: $adapterClasses").appendLine()
            }.trim()
        }

        @VisibleForTesting
        internal object Keys {
            const val QUERIES = "queries"
            const val ADAPTER_CLASSES = "adapterClasses"
        }
    }

    abstract class AdapterEvent<T> constructor(adapter: GfpAdAdapter) : SubEvent() {

        /**
         * The runtime class is read when the event is built, so later changes to the adapter do
         * not alter it.
         */
        val adapterClass: Class<out GfpAdAdapter> = adapter.javaClass
        val adapterName: String? = adapterClass.simpleName
        abstract val eventType: T

        override fun toJSONObject() = super.toJSONObject().apply {
            // Both this key and ADAPTER_NAME carry the simple class name.
            put(Keys.ADAPTER_CLASS, adapterClass.simpleName)
            put(Keys.ADAPTER_NAME, adapterName)
            // Stored as text, so eventType values of any type serialize the same way.
            put(Keys.EVENT_TYPE, eventType.toString())
        }

        @VisibleForTesting
        internal object Keys {
            const val ADAPTER_CLASS = "adapterClass"
            const val ADAPTER_NAME = "adapterName"
            const val EVENT_TYPE = "eventType"
        }
    }

    /**
     * Its eventType is an AdapterState, so it is the only event that can match DESTROYED in
     * isFailed.
     */
    class AdapterStateEvent(
        adapter: GfpAdAdapter,
        override val eventType: GfpAdAdapter.AdapterState
    ) : AdapterEvent<GfpAdAdapter.AdapterState>(adapter) {

        override fun toString(): String {
            return "$adapterName -> $eventType"
        }
    }

    class AdapterEventReport(
        adapter: GfpAdAdapter,
        override val eventType: GfpAdAdapter.AdapterEventType,
        val reportArgs: EventReporterQueries?
    ) : AdapterEvent<GfpAdAdapter.AdapterEventType>(adapter) {

        override fun toJSONObject() = super.toJSONObject().apply {
            // A null reportArgs is wrapped as JSONObject.NULL, so the key is still written.
            put(Keys.REPORT_ARGS, JSONObject.wrap(reportArgs?.toQueryMap()))
        }

        override fun toString(): String {
            return "$adapterName -> $eventType: $reportArgs"
        }

        @VisibleForTesting
        internal object Keys {
            const val REPORT_ARGS = "reportArgs"
        }
    }

    class LayoutReportEvent(
        adapter: GfpAdAdapter,
        val layoutReport: ViewLayoutReport
    ) : AdapterEvent<String>(adapter) {

        /**
         * Fixed label: every layout event reports the same eventType, whichever adapter made it.
         */
        private val layoutName = "LAYOUT_REPORT"

        override val eventType: String
            get() = layoutName

        override fun toJSONObject() = super.toJSONObject().apply {
            put(Keys.LAYOUT_REPORT, layoutReport.toJSONObject())
        }

        override fun toString(): String {
            // Delegates entirely to the report, so the adapter name does not appear in this text.
            return layoutReport.toString()
        }

        @VisibleForTesting
        internal object Keys {
            const val LAYOUT_REPORT = "layoutReport"
        }
    }

    class AdapterErrorEvent(
        adapter: GfpAdAdapter,
        override val eventType: GfpAdAdapter.AdapterErrorType,
        val reportArgs: EventReporterQueries
    ) : AdapterEvent<GfpAdAdapter.AdapterErrorType>(adapter) {

        /**
         * Unwrapped when the event is built: a reportArgs without an error throws
         * NullPointerException here, before the event reaches the list.
         */
        val error: GfpError = reportArgs.error!!

        /**
         * Marks the call as errored, so isFailed only counts the events recorded after this one.
         */
        override val isError: Boolean = true

        override fun toJSONObject() = super.toJSONObject().apply {
            put(Keys.ERROR, error.toJSON())
            put(Keys.REPORT_ARGS, JSONObject.wrap(reportArgs.toQueryMap()))
        }

        override fun toString(): String {
            return "$adapterName -> $eventType: $error"
        }

        @VisibleForTesting
        internal object Keys {
            const val ERROR = "error"
            const val REPORT_ARGS = "reportArgs"
        }
    }

    companion object {

        /**
         * Fixed name for this event log type.
         */
        const val NAME = "AdCallEvent"
    }
}
