/*
 * Records each step of SDK initialization as a typed sub-event on an EventLog of type INITIALIZE:
 * the request URI, the response text from the network or from a cached JSON object, a failure, or
 * a cache version mismatch. Each handler builds its sub-event inside a lambda passed to
 * addSubEvent. Each sub-event class adds its own keys to the base JSON, and tests can read those
 * keys through nested objects. A response keeps its raw text, so toString prints it verbatim while
 * toJSONObject nests it as parsed JSON.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.VisibleForTesting
import com.naver.ads.network.NetworkResponse
import com.naver.ads.network.raw.HttpRequest
import org.json.JSONObject

class InitializeState : EventLog() {
    override val type = EventType.INITIALIZE

    fun handleRequest(request: HttpRequest) = addSubEvent {
        InitializeRequested(request.properties.uri.toString())
    }

    fun handleResponse(response: NetworkResponse<InitializationResponse>) = addSubEvent {
        // Logs the raw body text rather than the parsed InitializationResponse, so the event shows
        // exactly what the server returned.
        InitializeResponse(InitializeResponse.InitializeSource.API, response.rawResponse.getBodyAsString())
    }

    fun handleJson(jsonObject: JSONObject) = addSubEvent {
        InitializeResponse(InitializeResponse.InitializeSource.CACHE, jsonObject.toString())
    }

    fun fail(error: Throwable) = addSubEvent {
        InitializeFailed(error)
    }

    fun checkVersion(cachedVersion: String?, currentVersion: String?) = addSubEvent(
        cachedVersion != currentVersion
    ) {
        CacheOutdated(cachedVersion, currentVersion)
    }

    class InitializeRequested(
        val uri: String
    ) : SubEvent() {
        override fun toJSONObject() = super.toJSONObject().apply {
            put(InitializeRequestedKeys.uriKey, uri)
        }

        @VisibleForTesting
        internal object InitializeRequestedKeys {
            const val uriKey = "uri"
        }

        override fun toString() = "Initialization requested to: $uri"
    }

    class InitializeResponse(
        val source: InitializeSource,
        val json: String,
    ) : SubEvent() {
        override fun toJSONObject() = super.toJSONObject().apply {
            put(InitializeResponseKeys.sourceKey, source.name)
            // Parses the stored text again so it nests as an object. Text that is not a JSON
            // object throws JSONException here.
            put(InitializeResponseKeys.jsonKey, JSONObject(json))
        }

        @VisibleForTesting
        internal object InitializeResponseKeys {
            const val sourceKey = "source"
            const val jsonKey = "json"
        }

        override fun toString() = buildString {
            appendLine("Source: $source")
            appendLine("------- InitializeResponse JSON start -------")
            appendLine(json)
            appendLine("------- InitializeResponse JSON end -------")
        }.trim()

        enum class InitializeSource { CACHE, API }

        val formattedJson
            get() = EventLog.prettyPrintJson(json)
    }

    class CacheOutdated(
        val cachedVersion: String?,
        val currentVersion: String?,
    ) : SubEvent() {
        override fun toJSONObject() = super.toJSONObject().apply {
            // org.json treats a put with a null value as removing the key, so a null version is
            // left out of the JSON.
            put(CacheOutdatedKeys.cachedVersionKey, cachedVersion)
            put(CacheOutdatedKeys.currentVersionKey, currentVersion)
        }

        @VisibleForTesting
        internal object CacheOutdatedKeys {
            const val cachedVersionKey = "cachedVersion"
            const val currentVersionKey = "currentVersion"
        }

        override fun toString() = "Initialization cache outdated: cachedVersion: $cachedVersion, " +
                "currentVersion: $currentVersion"
    }

    class InitializeFailed(val error: Throwable) : SubEvent() {
        /**
         * This is read once at construction and may be null. When it is null, errorMessageKey is
         * left out of toJSONObject's output.
         */
        val message = error.message
        override val isError = true

        override fun toJSONObject() = super.toJSONObject().apply {
            put(InitializeFailedKeys.errorMessageKey, message)
        }

        @VisibleForTesting
        internal object InitializeFailedKeys {
            const val errorMessageKey = "errorMessage"
        }

        override fun toString() = "Initialization failed: $message"
    }
}
