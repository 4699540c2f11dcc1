/*
 * Describes one outgoing HTTP request as an immutable value, built step by step through the nested
 * Builder. Each Builder setter returns the same builder, so calls chain until build.
 */
package com.naver.ads.network.raw

import android.net.Uri
import org.json.JSONObject

/** What one HTTP request sends: address, method, headers, body and timeouts. */
data class HttpRequestProperties(
    val uri: Uri,
    val method: HttpMethod,
    val headers: HttpHeaders,
    val body: String?,
    val connectTimeoutMillis: Int,
    val readTimeoutMillis: Int,
    val useCaches: Boolean,
) {
    /**
     * Fields start at GET, empty headers, no body, no caching and DEFAULT_TIMEOUT_MILLIS for both
     * timeouts; only the URI has no default.
     */
    class Builder {
        private var uri: Uri? = null
        private var method = HttpMethod.GET
        private var headers = HttpHeaders()
        private var body: String? = null
        private var connectTimeoutMillis = DEFAULT_TIMEOUT_MILLIS
        private var readTimeoutMillis = DEFAULT_TIMEOUT_MILLIS
        private var useCaches = false

        fun uri(uri: Uri) = apply { this.uri = uri }

        fun method(method: HttpMethod) = apply { this.method = method }

        fun headers(headers: HttpHeaders) = apply { this.headers = headers }

        /**
         * Sets pairs into the builder's current headers object instead of replacing it; a later
         * headers(HttpHeaders) call replaces everything set here.
         */
        fun headers(vararg headers: Pair<String, String>) = apply {
            headers.forEach { (name, value) -> this.headers.set(name, value) }
        }

        fun body(body: String?) = apply { this.body = body }

        fun jsonBody(json: JSONObject) = apply { this.body = json.toString() }

        /**
         * One value sets both timeouts, e.g. timeout(5_000) gives 5000 ms to connect and 5000 ms
         * to read.
         */
        fun timeout(timeoutMillis: Int) = apply {
            connectTimeoutMillis = timeoutMillis
            readTimeoutMillis = timeoutMillis
        }

        fun useCaches(useCaches: Boolean) = apply { this.useCaches = useCaches }

        /**
         * Throws IllegalArgumentException when uri was never set.
         */
        fun build(): HttpRequestProperties = HttpRequestProperties(
            requireNotNull(uri) { "uri is required." },
            method,
            headers,
            body,
            connectTimeoutMillis,
            readTimeoutMillis,
            useCaches
        )
    }

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 10_000
    }
}
