/*
 * Builds an initialization report from one InitializeState: a short status line, a longer text
 * dump, and a JSON form. All derived values are computed once at construction from the event's
 * sub-events, and the two text forms are built from them. Kotlin runs property initializers in
 * declaration order, so each value must be declared above the text that reads it. createFromLogger
 * picks the newest InitializeState recorded by the inspector logger.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.GfpAdInspector
import events.JsonSerializable
import org.json.JSONException
import org.json.JSONObject

class InitializeReport(event: InitializeState) :
    TrackingEvent<InitializeState?>,
    JsonSerializable {

    val publisherCode: PublisherCode = PublisherCode.createDefault()

    private val initializeState: InitializeState = event

    override fun getEvent(): InitializeState = initializeState

    /**
     * Uses the first InitializeFailed message even if later sub-events exist; null when there is
     * none, and reportText then reports success.
     */
    val errorMessage: String? = event.subEventsList
        .filterIsInstance<InitializeState.InitializeFailed>()
        .firstOrNull()?.message

    /**
     * Only the last sub-event counts: with an empty list `it` is null, the `is` check fails, and
     * the result is false.
     */
    val isCached: Boolean = event.subEventsList.lastOrNull().let {
        it is InitializeState.InitializeResponse && it.source == InitializeState.InitializeResponse.InitializeSource.CACHE
    }

    /**
     * Pretty-prints the JSON of the last InitializeResponse whether or not a failure occurred;
     * null when no response carries JSON.
     */
    val failureReason: String? = event.subEventsList
        .filterIsInstance<InitializeState.InitializeResponse>()
        .lastOrNull()
        ?.json
        ?.let { EventLog.prettyPrintJson(it) }

    /**
     * Reads errorMessage, so it must stay below it; if declared earlier it would read null and
     * always say success.
     */
    private val reportText = buildString {
        if (errorMessage != null) {
            appendLine(errorMessage)
        } else {
            appendLine("Initialization success")
        }
    }.trim()

    @Suppress("SpellCheckingInspection")
    private val dumpText: String = buildString {
        appendLine(publisherCode)
        appendLine("Success: ${isSuccess()}")
        appendLine()
        appendLine("------- Event dump start -------")
        appendLine(event)
        appendLine("------- Event dump end -------")
        appendLine()
        appendLine("------- End of report -------")
    }.trim()

    /**
     * Returns the full dump, not a short name, so consumers of the event name get the whole
     * report.
     */
    override fun getEventName(): String {
        return dumpText
    }

    override fun getEventSource() = reportText

    @Throws(JSONException::class)
    override fun toJSONObject(): JSONObject = super.toJSONObject().apply {
        put(InitializeReportKeys.KEY_PUBLISHER_CODE, publisherCode.toJSONObject())
        put(InitializeReportKeys.KEY_IS_CACHED, isCached)
        put(InitializeReportKeys.KEY_ERROR_MESSAGE, errorMessage)
    }

    override fun toString(): String {
        return getEventSource()
    }

    @VisibleForTesting
    object InitializeReportKeys {
        const val KEY_SUCCESS = "success"
        const val KEY_PUBLISHER_CODE = "publisherCode"
        const val KEY_IS_CACHED = "isCached"
        const val KEY_ERROR_MESSAGE = "errorMessage"
        const val KEY_EVENT = "event"
    }

    companion object {
        /**
         * Returns null when the logger holds no InitializeState; otherwise wraps only the most
         * recent one.
         */
        fun createFromLogger(): InitializeReport? {
            return GfpAdInspector.Logger.events
                .filterIsInstance<InitializeState>()
                .lastOrNull()
                ?.let { InitializeReport(it) }
        }
    }
}
