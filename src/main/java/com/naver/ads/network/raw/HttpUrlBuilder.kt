/*
 * Parses an http or https URL string into scheme, host, port, decoded path and an ordered query
 * map, lets callers extend the path and add query parameters, then serializes the result with an
 * ASCII host and encoded path segments. Every failed parse returns one shared INVALID instance.
 * Each mutator and toString checks for that instance, logs a warning and returns early. The path
 * is kept decoded and encoded only when toString reads encodedPath. Mutators change this instance
 * and return it, so calls chain and affect every holder of the reference.
 */
package com.naver.ads.network.raw

import android.net.Uri
import androidx.annotation.CheckResult
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.util.UrlCodec
import com.naver.ads.util.Preconditions
import java.net.IDN
import java.net.URL
import java.util.LinkedHashMap
import java.util.StringTokenizer
import java.util.regex.Pattern

class HttpUrlBuilder private constructor(
    private val scheme: String?,
    private val host: String?,
    private val port: Int?,
    private var path: String?,
    private val queryParams: MutableMap<String, String?>?
) {

    /**
     * Tokenizes on '/' keeping the delimiters, passes each non-blank segment through
     * UrlCodec.encodeUrl and drops blank ones, so a null or blank path contributes nothing after
     * host and port.
     */
    private val encodedPath: String
        get() {
            val path = path
            if (path.isNullOrBlank()) {
                return ""
            }

            val stringBuilder = StringBuilder()
            val stringTokenizer = StringTokenizer(path, "/", true)
            while (stringTokenizer.hasMoreElements()) {
                val part = stringTokenizer.nextToken()
                if ("/" == part) {
                    stringBuilder.append(part)
                } else if (part.isNotBlank()) {
                    stringBuilder.append(UrlCodec.encodeUrl(part))
                }
            }
            return stringBuilder.toString()
        }

    /**
     * Starts from the current path, or "/" when it is null or blank, and joins segments with one
     * '/' at each joint. For example, path "/v1" with "ads" and "/list/" gives "/v1/ads", then
     * "/v1/ads/list/", then "/v1/ads/list" once the trailing slash is cut. Blank segments are
     * skipped.
     */
    fun appendPathSegments(vararg pathSegments: String): HttpUrlBuilder {
        if (this == INVALID) {
            NasLogger.warn(LOG_TAG, INVALID_BUILDER_MESSAGE)
            return this
        }

        val stringBuilder = StringBuilder(path?.takeIf { it.isNotBlank() } ?: "/")
        pathSegments.forEach { pathSegment ->
            if (pathSegment.isBlank()) {
                return@forEach
            }
            // Both calls are safe: the builder starts non-empty, and blank segments were skipped
            // above.
            val endOfPath = stringBuilder.last()
            val beginningOfSegment = pathSegment.first()
            if ('/' == endOfPath && '/' == beginningOfSegment) {
                stringBuilder.append(pathSegment.substring(1))
            } else if ('/' == endOfPath || '/' == beginningOfSegment) {
                stringBuilder.append(pathSegment)
            } else {
                stringBuilder.append('/').append(pathSegment)
            }
        }
        // 마지막 '/' 제거
        if (stringBuilder.isNotEmpty() && '/' == stringBuilder.last()) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndex)
        }
        path = stringBuilder.toString()
        return this
    }

    /**
     * Each entry goes through putQueryParam, so null or blank values are skipped and repeated keys
     * overwrite earlier ones.
     */
    fun withQueryParams(queryParams: Map<String, Any?>): HttpUrlBuilder {
        if (this == INVALID) {
            NasLogger.warn(LOG_TAG, INVALID_BUILDER_MESSAGE)
            return this
        }

        Preconditions.checkNotNull(this.queryParams)
        for ((key, value) in queryParams) {
            putQueryParam(key, value)
        }
        return this
    }

    fun putQueryParam(key: String, value: Any?): HttpUrlBuilder {
        if (this == INVALID) {
            NasLogger.warn(LOG_TAG, INVALID_BUILDER_MESSAGE)
            return this
        }

        // A value is stored as its toString() text, so 5 becomes "5". A null or blank value leaves
        // any existing entry untouched rather than removing it.
        Preconditions.checkNotNull(queryParams).let { params ->
            value?.apply {
                toString()
                    .takeIf { it.isNotBlank() }
                    ?.let { params.put(key, it) }
            }
        }
        return this
    }

    @VisibleForTesting
    internal fun buildQueryString(): String {
        return StringBuilder().apply {
            queryParams?.forEach { (key, _value) ->
                val value = _value.takeIf { !it.isNullOrBlank() }
                append(UrlCodec.encodeUrl(key))
                if (value != null) {
                    append('=')
                    append(UrlCodec.encodeUrl(value))
                }
                append(QUERY_SEPARATOR)
            }

            //마지막 간격 제거
            if (isNotEmpty()) {
                deleteCharAt(lastIndex)
            }
        }.toString()
    }

    @CheckResult
    fun isValid(): Boolean {
        return isValidUrl(scheme, host)
    }

    fun toUri(): Uri? {
        return Uri.parse(toString())
    }

    /**
     * For INVALID, toString returns "", which the URL constructor rejects, so this logs a warning
     * and returns null.
     */
    fun toUrl(): URL? {
        return try {
            URL(toString())
        } catch (e: Exception) {
            NasLogger.warn(LOG_TAG, "Invalid url.")
            null
        }
    }

    override fun toString(): String {
        if (this == INVALID) {
            NasLogger.warn(LOG_TAG, INVALID_BUILDER_MESSAGE)
            return ""
        }
        val stringBuilder = StringBuilder(String.format("%s://%s", scheme, IDN.toASCII(host)))
        port?.let {
            stringBuilder
                .append(":$it")
        }
        stringBuilder
            .append(encodedPath)
        buildQueryString().takeIf { it.isNotEmpty() }?.let {
            stringBuilder.append("?$it")
        }
        return stringBuilder.toString()
    }

    companion object {

        private val LOG_TAG = HttpUrlBuilder::class.java.simpleName

        internal const val INVALID_BUILDER_MESSAGE = "Invalid HttpUrlBuilder."
        private const val QUERY_SEPARATOR = '&'
        /**
         * Every group is optional, so find() matches any string. Group 2 is the scheme, 4 the
         * authority, 5 the path, 7 the query and 9 the fragment, which parse ignores.
         */
        private val URL_PATTERN = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?")
        /**
         * Splits an authority into a host with no colons (group 1) and an optional all-digit port
         * (group 3). An authority with a non-numeric port, or extra colons, does not match, so the
         * host stays unset and parse returns the invalid builder.
         */
        private val HOST_PATTERN = Pattern.compile("^([^:]+)(:(\\d+))?$")

        /**
         * A sentinel with every field null. Since equals is not overridden, the `this == INVALID`
         * checks compare identity.
         */
        private val INVALID = HttpUrlBuilder(null, null, null, null, null)

        @JvmStatic
        fun parse(url: String): HttpUrlBuilder {
            if (url.isBlank()) {
                return invalidBuilder
            }

            var scheme: String? = null
            var host: String? = null
            var port: Int? = null
            var path: String? = null
            // Starts as an empty map, so a failure before parseQuery still yields a non-null query
            // map for a valid builder.
            var queryParams: Map<String, String?> = mutableMapOf()
            try {
                val urlMatcher = URL_PATTERN.matcher(url)
                urlMatcher.find()
                scheme = Preconditions.checkNotNull(urlMatcher.group(2))
                try {
                    val hostMatcher = HOST_PATTERN.matcher(Preconditions.checkNotNull(urlMatcher.group(4)))
                    hostMatcher.find()
                    // Stores the host in ASCII form. IDN.toASCII throws for malformed labels, and
                    // the catch below then leaves the host unset.
                    host = IDN.toASCII(Preconditions.checkNotBlank(hostMatcher.group(1)))

                    port = hostMatcher.group(3)?.toInt()
                    // The path is stored decoded and re-encoded by encodedPath in toString.
                    path = normalizePath(urlMatcher.group(5))
                    queryParams = parseQuery(urlMatcher.group(7))
                } catch (e: Exception) {
                    NasLogger.warn(LOG_TAG, e.message)
                }
            } catch (e: Exception) {
                NasLogger.warn(LOG_TAG, e.message)
            }

            // Validity depends only on scheme and host, so a partly parsed URL with both set still
            // yields a usable builder.
            return if (isValidUrl(scheme, host)) {
                HttpUrlBuilder(scheme, host, port, path, queryParams.toMutableMap())
            } else {
                invalidBuilder
            }
        }

        /**
         * Decodes each segment and keeps '/' tokens. Empty segments produce no token, so "/a//b/"
         * keeps its double slash and becomes "/a//b". A bare "/" becomes "".
         */
        private fun normalizePath(path: String?): String? {
            if (path.isNullOrBlank()) {
                return null
            }
            val nolmalizedPath = StringBuilder()
            val stringTokenizer = StringTokenizer(path, "/", true)
            while (stringTokenizer.hasMoreElements()) {
                val segment = stringTokenizer.nextToken()
                if ("/" == segment) {
                    nolmalizedPath.append(segment)
                } else if (segment.isNotBlank()) {
                    nolmalizedPath.append(UrlCodec.decodeUrl(segment))
                }
            }
            // 마지막에 '/' 가 있는 경우, 제거
            if (nolmalizedPath.isNotEmpty() && '/' == nolmalizedPath.last()) {
                nolmalizedPath.deleteCharAt(nolmalizedPath.lastIndex)
            }
            return nolmalizedPath.toString()
        }

        /**
         * Splits on '&' and then on the first '=' only, so "a=1=2" maps a to "1=2" and "flag" maps
         * flag to null. An entry with an empty key such as "=x" is dropped. A repeated key keeps
         * its first position but takes the last value.
         */
        private fun parseQuery(query: String?): Map<String, String?> {
            return query.takeIf { it.isNullOrBlank().not() }?.let { q ->
                val params = LinkedHashMap<String, String?>()
                q.split(QUERY_SEPARATOR)
                    .map { param ->
                        param.split('=', limit = 2)
                    }
                    .forEach {
                        val key = UrlCodec.decodeUrl(it[0])
                        if (key.isNotEmpty()) {
                            val value = if (it.size == 2) UrlCodec.decodeUrl(it[1]) else null
                            params[key] = value
                        }
                    }
                params
            } ?: emptyMap()
        }

        @VisibleForTesting
        internal val invalidBuilder: HttpUrlBuilder
            get() = INVALID

        @CheckResult
        @VisibleForTesting
        internal fun isValidUrl(scheme: String?, host: String?): Boolean {
            if (!HttpScheme.isSupported(scheme)) {
                NasLogger.warn(LOG_TAG, "$scheme is not supported scheme.")
                return false
            }
            if (host.isNullOrBlank()) {
                NasLogger.warn(LOG_TAG, "Host name is null or blank.")
                return false
            }
            return true
        }
    }
}
