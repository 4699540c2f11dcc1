/*
 * Records one timed event as a queue of sub-events and renders it as JSON or as a readable text
 * report. Each instance gets a random id and a creation time; subclasses supply the type and add
 * sub-events through addSubEvent. The sub-event queue is concurrent, so adding and reading can
 * overlap without locking. A log counts as failed once any sub-event reports an error.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import events.JsonSerializable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class EventLog : JsonSerializable {

    val uuid: String = UUID.randomUUID().toString()

    val createdAt: Long = System.currentTimeMillis()

    open val createdAtString: String get() = formatDate(createdAt)

    /**
     * Empty queue gives false, since any on no elements is false.
     */
    open val isFailed: Boolean get() = subEvents.any { it.isError }

    /**
     * toList copies the queue at call time, so the returned list does not change when later
     * sub-events are added.
     */
    val subEventsList: List<SubEvent>
        get() = subEvents.toList()

    abstract val type: EventType

    private val subEvents = ConcurrentLinkedQueue<SubEvent>()

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun addSubEvent(enabled: Boolean = true, subEventBlock: () -> SubEvent) {
        if (enabled) {
            try {
                subEvents.add(subEventBlock())
            } catch (e: Throwable) {
                // A throwable from the block is logged and not rethrown, and nothing is added to
                // the queue.
                NasLogger.error(TAG, "exception during logging: %s", e)
            }
        }
    }

    /**
     * @throws JSONException
     */
    @Throws(JSONException::class)
    override fun toJSONObject(): JSONObject = JSONObject().apply {
        put(InspectorEventKeys.KEY_TYPE, type.name)
        put(InspectorEventKeys.KEY_ID, uuid)
        put(InspectorEventKeys.KEY_CREATED_AT, createdAtString)
        put(InspectorEventKeys.KEY_IS_FAILED, isFailed)
        val subEventsJsonArray = JSONArray(subEventsList.map { it.toJSONObject() })
        put(InspectorEventKeys.KEY_SUB_EVENTS, subEventsJsonArray)
    }

    override fun toString(): String = buildString {
        appendLine("$type at ${formatDate(createdAt)}")
        appendLine("-------- SubEvents start -------")
        // The concurrent queue's iterator does not throw if sub-events are added during the loop,
        // though it may or may not include them.
        for (subEvent in subEvents) {
            appendLine("${subEvent::class.simpleName} at ${subEvent.createdAtString}")
            appendLine(subEvent)
        }
        appendLine("-------- SubEvents end -------")
    }.trim()

    abstract class SubEvent : JsonSerializable {

        // Backs isError; subclasses set it to mark the sub-event, and with it the whole log, as
        // failed.
        protected var errorFlag = false

        open val createdAt: Long = System.currentTimeMillis()

        open val createdAtString: String
            get() = formatDate(createdAt)

        open val isError: Boolean
            get() = errorFlag


        /**
         * @throws JSONException
         */
        @Throws(JSONException::class)
        override fun toJSONObject(): JSONObject = JSONObject().apply {
            // Uses the runtime subclass name, so each concrete sub-event is labelled by its own
            // class.
            put(SubEventKeys.KEY_TYPE_NAME, this@SubEvent::class.simpleName)
            put(SubEventKeys.KEY_CREATED_AT, createdAtString)
            put(SubEventKeys.KEY_IS_ERROR, isError)
        }


        // 테스트에서만 사용
        @VisibleForTesting
        object SubEventKeys {
            const val KEY_TYPE_NAME = "typeName"
            const val KEY_CREATED_AT = "createdAt"
            const val KEY_IS_ERROR = "isError"
        }
    }

    enum class EventType {
        INITIALIZE,
        AD_CALL;

    }

    // 테스트에서만 사용
    @VisibleForTesting
    object InspectorEventKeys {
        const val KEY_TYPE = "type"
        const val KEY_SUB_EVENTS = "subEvents"

        /**
         * EventLog 인스턴스를 식별하기 위한 ID 값.
         */
        const val KEY_ID = "id"
        const val KEY_CREATED_AT = "createdAt"
        const val KEY_IS_FAILED = "isFailed"
    }


    companion object {

        const val TAG = "InspectorEvent"

        // JSON 출력을 위해 indent size 고정
        const val JSON_INDENT_SIZE = 4

        @VisibleForTesting
        val dateFormat: SimpleDateFormat
            get() = SimpleDateFormat("yyyy. M. d. a hh:mm:ss.SSS", Locale.getDefault())

        internal fun formatDate(createdAt: Long): String = dateFormat.format(createdAt)

        /**
         * Pretty-prints a JSON string.
         *
         * @param json The JSON string to be formatted.
         * @return A pretty-printed JSON string with an indentation of 4 spaces.
         */
        internal fun prettyPrintJson(json: String): String = JSONObject(json).toString(JSON_INDENT_SIZE)
    }
}
