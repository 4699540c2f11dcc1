/*
 * Sends tracking pings for ad events to two tracker containers, one for GFP and one for the
 * provider. report(type, query) gets the trackers registered for an event type from each
 * container. GFP tracker URLs get the query map, while provider tracker URLs are sent without it.
 * Each tracker's URL is built and sent as a GET request whose User-Agent header is the SDK
 * version. A new EventReportCallback passes each success or failure to the optional listener.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.network.Caller
import com.naver.ads.network.DefaultResponse
import com.naver.ads.network.NetworkResponse
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Preconditions
import ads.core.ReportingFacade

class EventReporter(
    private val gfpEventTrackerContainer: EventTrackerContainer,
    private val providerEventTrackerContainer: EventTrackerContainer,
    private val providerListener: EventReportListener?
) {
    interface EventReportListener {
        fun onSuccessToLogEvent(uri: String?)
        fun onFailedToLogEvent(uri: String?, errorMessage: String?)
    }

    @VisibleForTesting
    fun getGfpEvents(type: AdTrackingEvent): List<PlayableMedia> {
        // toList copies the trackers into a new list, so the loop in reportEvents does not iterate
        // the container's own collection.
        return gfpEventTrackerContainer.getTrackersOrEmpty(type).toList()
    }

    @VisibleForTesting
    fun getProviderEvents(type: AdTrackingEvent): List<PlayableMedia> {
        return providerEventTrackerContainer.getTrackersOrEmpty(type).toList()
    }

    fun reportAck(queries: EventReporterQueries) {
        report(AdTrackingEvent.ACK_IMPRESSION, queries.toQueryMap())
    }

    fun reportRenderedImpression(queries: EventReporterQueries) {
        report(AdTrackingEvent.RENDERED_IMPRESSION, queries.toQueryMap())
    }

    fun reportViewableImpression(queries: EventReporterQueries) {
        report(AdTrackingEvent.VIEWABLE_IMPRESSION, queries.toQueryMap())
    }

    fun reportAttached(queries: EventReporterQueries) {
        report(AdTrackingEvent.ATTACHED, queries.toQueryMap())
    }

    fun reportLoadError(queries: EventReporterQueries) {
        report(AdTrackingEvent.LOAD_ERROR, queries.toQueryMap())
    }

    /**
     * Generic form of the reportAck and report...Impression wrappers above, for any
     * AdTrackingEvent.
     */
    fun reportByType(type: AdTrackingEvent, queries: EventReporterQueries) {
        report(type, queries.toQueryMap())
    }

    fun report(type: AdTrackingEvent, query: Map<String, Any>) {
        reportEvents(getGfpEvents(type), query)
        // The query map is not passed here, so provider URLs are requested exactly as registered.
        reportEvents(getProviderEvents(type))
    }

    @JvmOverloads
    fun reportEvents(trackers: List<PlayableMedia>?, query: Map<String, Any>? = null) {
        // A null list reports nothing, and each tracker is handled on its own through
        // report(tracker, query).
        trackers?.forEach { report(it, query) }
    }

    @JvmOverloads
    fun report(tracker: PlayableMedia?, query: Map<String, Any>? = null) {
        // A tracker is skipped only when it is both one-time and already fired. activate() runs before
        // the request is sent.
        tracker?.takeIf { !it.oneTime || !it.fired }
            ?.run {
                activate()
                // mediaUrl takes precedence over uri. postfixPath is appended as a path segment.
                reportUriFull(getMediaUrl() ?: uri, postfixPath, query)
            }
    }

    @JvmOverloads
    fun reportUriFull(uri: String, path: String? = "", query: Map<String, Any>? = null) {
        // A blank uri, either empty or whitespace only, sends no request and only logs a warning.
        uri.takeUnless { it.isBlank() }?.also {
            val urlBuilder = HttpUrlBuilder.parse(it)
                .apply {
                    // A null or blank path adds no segment. A null or empty query adds no
                    // parameters.
                    path?.takeUnless { str -> str.isBlank() }?.let { str ->
                        appendPathSegments(str)
                    }
                    if (!query.isNullOrEmpty()) {
                        withQueryParams(query)
                    }
                }

            // Each request gets its own EventReportCallback, so the captured rawRequest belongs to
            // that request alone.
            AdRequestFactory.createRequest(
                HttpRequestProperties.Builder()
                    .uri(Preconditions.checkNotNull(urlBuilder.toUri()))
                    .method(HttpMethod.GET)
                    .headers("User-Agent" to ReportingFacade.getSdkVersion())
                    .build()
            ).enqueue(EventReportCallback())
        } ?: NasLogger.warn(LOG_TAG, "Uri is blank.")
    }

    @VisibleForTesting
    inner class EventReportCallback : Caller.Callback<DefaultResponse> {
        /**
         * Set in onPreRequest so that onResponse and onFailure can report which uri was requested.
         */
        private var rawRequest: HttpRequest? = null

        override fun onPreRequest(rawRequest: HttpRequest) {
            this.rawRequest = rawRequest
        }

        override fun onResponse(caller: Caller<DefaultResponse>, response: NetworkResponse<DefaultResponse>) {
            // The uri is read back from the request only for logging and the listener. It is null
            // when the request was never sent.
            val logUri = rawRequest
                ?.properties
                ?.uri
            NasLogger.debug(LOG_TAG, "Success, Uri=$logUri")
            providerListener?.onSuccessToLogEvent(logUri?.toString())
        }

        override fun onFailure(caller: Caller<DefaultResponse>, exception: Exception) {
            val logUri = rawRequest
                ?.properties
                ?.uri
            NasLogger.warn(LOG_TAG, "Failure, Uri=$logUri, errorMessage=" + exception.message)
            // The listener gets a fallback message when the exception has none, while the log line
            // above shows the raw, possibly null, message.
            providerListener?.onFailedToLogEvent(logUri?.toString(), exception.message ?: "Failed to send event log.")
        }
    }

    companion object {
        private val LOG_TAG = EventReporter::class.java.simpleName
    }
}
