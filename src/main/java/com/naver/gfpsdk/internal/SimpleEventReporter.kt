package com.naver.gfpsdk.internal

import android.net.Uri
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import ads.core.ReportingFacade

/**
 * Simple utility class for making, executing network requests for event tracking
 */
internal object SimpleEventReporter {

    /**
     * Reports [tracker] unless it is a one-time tracker that has already fired.
     */
    @JvmStatic
    fun report(tracker: PlayableMedia) {
        // A tracker is skipped only when it is both one-time and already fired; repeatable
        // trackers report on every call.
        tracker.takeIf { !it.fired || !it.oneTime }?.let {
            it.activate()
            // A non-null media URL takes precedence over uri.
            val postUri = it.getMediaUrl() ?: it.uri
            reportUri(postUri)
        }
    }

    /**
     * Builds a GET request for [uri] and executes it in the background.
     */
    @JvmStatic
    fun reportUri(uri: String) {
        // If parsing the URI or building the request throws, nothing is sent and the error is
        // dropped; otherwise the request runs in the background and this call does not wait for
        // it.
        runCatching {
            val urlConnectionProperty = HttpRequestProperties.Builder()
                .uri(Uri.parse(uri))
                .method(HttpMethod.GET)
                .headers("User-Agent" to ReportingFacade.getSdkVersion())
                .build()

            AdRequestFactory.createRequest(urlConnectionProperty)
        }.onSuccess { caller ->
            DeferredUtils.asyncOnBackground { caller.execute() }
        }
    }

    @JvmStatic
    fun reportAll(trackers: List<PlayableMedia>) = trackers.forEach { report(it) }
}
