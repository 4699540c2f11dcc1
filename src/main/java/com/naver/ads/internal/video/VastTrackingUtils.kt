package com.naver.ads.internal.video

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.execute
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.util.BooleanUtils
import ads.core.ReportingFacade
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object VastTrackingUtils {

    const val TAG = "VastCommon"
    const val MAX_URL_LENGTH = 50_000
    const val MAX_PLACEHOLDER_COUNT = 1_000

    /**
     * Finds the uri macros (`[MACRO]`) and deduplicates them.
     *
     * Scans at most [MAX_PLACEHOLDER_COUNT] bracket pairs and returns at most 50 unique macro [String] names.
     * Names that are empty, contain brackets or are longer than 100 characters are skipped.
     *
     * @param url The url [String] to search for macros.
     * @return A list of unique uri macro names.
     */
    fun findMacroNames(url: String): List<String> {
        val macros = mutableListOf<String>()
        var i = 0
        var count = 0

        // Each pass consumes one bracket pair, so the cap bounds the work even when a long url has
        // many pairs that are not valid macros.
        while (i < url.length && count < MAX_PLACEHOLDER_COUNT) {
            count++
            val startIndex = url.indexOf('[', i)
            if (startIndex == -1) break

            // For "[a[b]" the text is "a[b", which the check below skips; scanning then resumes
            // after ']', so "b" is never reported.
            val endIndex = url.indexOf(']', startIndex + 1)
            if (endIndex == -1) break

            val macro = url.substring(startIndex + 1, endIndex)

            if (macro.isNotEmpty() && !macro.contains('[') && !macro.contains(']') && macro.length <= 100) {
                macros.add(macro)
            }

            i = endIndex + 1
        }

        // distinct keeps first-occurrence order, and the limit of 50 applies after deduplication.
        return macros.distinct().take(50)
    }

    fun submitTrackingUrl(urlTemplate: String, macros: Map<String, String>) {
        submitTrackingUrls(listOf(urlTemplate), macros)
    }

    /**
     * Fires tracking calls with the given list of [urlTemplates] asynchronously.
     *
     * Each tracker call is executed in turn. If the execution fails, the error is logged but no exception is thrown.
     *
     * @param urlTemplates The tracking url templates (for example: "http://example.com/tracking?key=value").
     * @param macros A set of macro placeholders and their corresponding real values
     * @see [replaceMacros]
     */
    fun submitTrackingUrls(urlTemplates: List<String>, macros: Map<String, String>) {
        // Runs off the caller's thread and returns at once; failures are only logged and never
        // reach the caller.
        DeferredUtils.asyncOnBackground {
            try {
                // Process each URL template
                val requests = resolveTemplates(urlTemplates, macros).mapNotNull { url ->
                    runCatching {
                        // A url that fails to become a request is dropped here without any log
                        // entry.
                        val uri = Uri.parse(url)
                        HttpRequestProperties.Builder()
                            .uri(uri)
                            .method(HttpMethod.GET)
                            .headers(
                                HttpHeaders()
                                    .set("User-Agent", ReportingFacade.getSdkVersion())
                            )
                            .build()
                    }.getOrNull()
                }

                // All requests are built before any call runs; calls then run one after another,
                // and a failing call does not stop the rest.
                val calls = requests.map { HttpRequest(it) }
                // Execute the calls
                calls.forEach { call ->
                    runCatching { call.execute() }
                        .onFailure { error ->
                            NasLogger.warn(TAG, "Failed to execute tracking call", error)
                        }
                }
            } catch (e: Exception) {
                NasLogger.warn(TAG, "Failed to process tracking URLs", e)
            }
        }
    }

    fun currentTimestamp(): String {
        // "Z" gives a numeric offset such as "+0000" for UTC. A new formatter is made on every
        // call, so no instance is shared between threads.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS" + "Z", Locale.US).apply {
            timeZone = TimeZone.getDefault()
        }.format(Date())
    }

    /**
     * Resolves a list of url templates into complete urls using the specified real [macros].
     *
     * This function filters and processes a list of url templates, ensuring each template meets the required length
     * criteria and has valid placeholders replaced with their real values.
     *
     * It internally uses the [resolveUrl] to replace predefined placeholders in each template.
     *
     * @param urlTemplates The list of raw url templates to resolve. Each template is validated to not be blank
     *                     and to not exceed [MAX_URL_LENGTH].
     * @param macros       A map containing placeholder-to-value mappings used to resolve macros in the url templates.
     *                     The keys are macro names, and the values are their real values.
     *
     * @return A list of resolved urls
     * (with all placeholders replaced by their real values). Templates that fail validation are ignored, and templates
     * that result in resolution errors are logged but omitted.
     */
    @VisibleForTesting
    fun resolveTemplates(urlTemplates: List<String>, macros: Map<String, String>): List<String> {
        return urlTemplates
            .filter {
                // Blank templates and templates over 50,000 characters are dropped without a log
                // entry.
                val isVaild = it.isNotBlank() && it.length <= MAX_URL_LENGTH
                isVaild
            }
            .mapNotNull {
                try {
                    resolveUrl(it, macros)
                } catch (e: Exception) {
                    NasLogger.warn(
                        TAG,
                        "Failed to process URL template: ${it.take(100)}...",
                        e,
                    )
                    null
                }
            }
    }

    /**
     * Replaces macros in the given [url] with their real values.
     *
     * This method iterates through each key-value pair in the [macros] map. For each key, it replaces occurrences of the
     * corresponding macro placeholder in the [url] with the encoded version of the value. The macro placeholder is
     * expected to be enclosed in square brackets `[KEY]` or in `%%KEY%%`.
     *
     * @param url The url string containing macro placeholders to be replaced.
     * @param macros A map of macro keys and their real values. Only entries with non-blank
     * values are considered.
     * @return A new string with all macro placeholders replaced by their real values or the original string is returned.
     */
    private fun replaceMacros(url: String, macros: Map<String, String>): String {
        var result = url

        // A blank value leaves its placeholder in place; resolveUrl later turns known leftovers
        // into "-1".
        macros
            .filter { (_, value) -> value.isNotBlank() }
            .forEach { (key, value) ->
                try {
                    // Only the value is percent-encoded and the key is inserted as is. replace
                    // matches literal text, so a key needs no regex escaping.
                    val encodedValue = Uri.encode(value)
                    // Handles "[MACRO]" and "%%MACRO%%"
                    result = result.replace("[$key]", encodedValue)
                    result = result.replace("%%$key%%", encodedValue)
                } catch (e: Exception) {
                    NasLogger.warn(
                        TAG,
                        "Failed to replace macro $key",
                        e
                    )
                }
            }

        return result
    }

    /**
     * Modifies a given [url] string by replacing predefined placeholders with real values.
     *
     * This function processes a given [url] string by replacing specific placeholders (such as `TIMESTAMP`,
     * `CACHEBUSTING`) with actual runtime values or constants. All replacement values are URL-encoded. Known macros
     * that remain unresolved are replaced with `-1`. If any error occurs during processing, the original [url] is
     * returned.
     *
     * @param url The VAST url containing placeholders that need to be replaced. The placeholders should be wrapped in
     * square brackets, e.g."[TIMESTAMP]".
     *
     * @return A resolved url with all the placeholders replaced by their real values.
     * If an error occurs during processing, the original VAST url is returned.
     */
    fun resolveUrl(url: String, macros: Map<String, String>): String {
        try {
            // The entries set below overwrite any caller entry with the same key. The caller's map
            // is copied and never modified.
            val replaced = macros.toMutableMap().apply {
                val adsInfo = ReportingFacade.getAdsInfo()
                set("IFA", adsInfo.adId ?: "")
                set("IFATYPE", "aaid")
                set("LIMITADTRACKING", BooleanUtils.toMacroValue(adsInfo.isTrackingLimited))
                set("DEVICEUA", ReportingFacade.getSdkVersion())
                set("SERVERSIDE", "0")
                set("TIMESTAMP", currentTimestamp())
                // One value serves all three names, so they match within a url. "random" is listed
                // separately because key matching is case-sensitive.
                val randomCacheBusting = randomCacheBuster()
                set("CACHEBUSTING", randomCacheBusting)
                set("RANDOM", randomCacheBusting)
                set("random", randomCacheBusting)
            }
            val replacedUrl = replaceMacros(url, replaced)

            // Only the "[NAME]" form is found here, so leftover "%%NAME%%" placeholders stay in
            // the url.
            val macroNames = findMacroNames(replacedUrl)
            if (macroNames.isEmpty()) {
                return replacedUrl
            }

            // Known macros still left in the url are replaced with -1
            val nullReplacements = macroNames
                .filter { it in VastMacros.all() }
                .map { it to "-1" }
                .toMap()

            return replaceMacros(replacedUrl, nullReplacements)
        } catch (e: Exception) {
            NasLogger.warn(TAG, "URL macro replacement failed", e)
            // On failure the template is still fired with its macros unresolved.
            return url
        }
    }

    /**
     * nextInt(90000000) yields 0..89,999,999, so the result is always 8 digits, e.g. 0 ->
     * "10000000". A new SecureRandom is created on every call.
     */
    fun randomCacheBuster(): String {
        // 10000000 ~ 99999999
        return (10000000 + SecureRandom().nextInt(90000000)).toString()
    }
}
