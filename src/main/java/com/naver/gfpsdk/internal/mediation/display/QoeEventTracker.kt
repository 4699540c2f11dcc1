/*
 * Reports playback quality events for one outstream ad video as JSON POST requests, sent from a
 * background handler thread that the tracker owns. startTracking creates that thread only when the
 * tracking info has a non-empty time table. Each tick then takes the next interval from the time
 * table, posts an event if playback has kept pace, and reschedules itself. Player callbacks feed
 * progress through onVideoProgressUpdate and resetOnProgress, and pause and complete events are
 * posted directly. Moving to the background cancels ticking and returning resumes it, while
 * destroy stops the thread, after which posting sends nothing.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.collect.TimeTablePolicy
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Preconditions
import com.naver.ads.visibility.BackgroundObserver
import com.naver.gfpsdk.internal.AdRequestFactory
import com.naver.gfpsdk.internal.GfpSdkComponents
import com.naver.gfpsdk.mediation.QoeTrackingInfo
import ads.core.ReportingFacade
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.preference.NasPreference
import ads.rendering.VideoProgressUpdate
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

internal class QoeEventTracker(
    @get:VisibleForTesting
    val qoeTrackingInfo: QoeTrackingInfo,
    private val mediaLengthMs: Long,
) {
    /**
     * Bound to the looper of the thread started in startTracking. It is null before that and after
     * destroy, and while it is null scheduleUpdate and postEvent send nothing.
     */
    @VisibleForTesting
    var handler: Handler? = null
    /**
     * Read with getAndIncrement so each posted event gets the next sequence number;
     * resetOnProgress sets it back to 0.
     */
    private var logSequence = AtomicInteger(0)
    /**
     * Wall-clock time of construction, sent in every event as both the log start time and the
     * tracking start time.
     */
    private val trackingStartTime = System.currentTimeMillis()
    /**
     * Holds the video progress in ms of the last posted event, not a wall-clock time; the next
     * event sends it as its media start time.
     */
    @VisibleForTesting
    var lastLogTimeMs = AtomicLong(0)
    /**
     * Delay in seconds before the next tick. It starts at 0, so the first tick runs at once, and
     * each value polled from the time table then replaces it.
     */
    @VisibleForTesting
    var updateIntervalSec = AtomicInteger(0)
    /**
     * Latest non-negative playback position reported by the player.
     */
    @VisibleForTesting
    var videoProgressMs = AtomicLong(0)
    /**
     * Set by sendPauseEvent and cleared only by startTracking; while it is set, ticks still
     * reschedule but post no events.
     */
    @VisibleForTesting
    var paused = AtomicBoolean(false)
    // true while the app is in the background
    private var visible = AtomicBoolean(BackgroundObserver.isInBackground())
    private var trackingId = createTrackingId()

    /**
     * startTracking removes this listener before adding it, so repeated starts register it only
     * once.
     */
    private val visibilityCallback = object : BackgroundObserver.BackgroundListener {
        override fun onBackgroundStateChanged(inBackground: Boolean) {
            onVisibilityChanged(inBackground)
        }
    }

    /**
     * Null when the time table is empty, in which case startTracking destroys the tracker instead
     * of starting.
     */
    @VisibleForTesting
    val timeTablePolicy = qoeTrackingInfo.timeTable
        .takeIf { it.isNotEmpty() }
        ?.let { TimeTablePolicy(it) }

    init {
        NasLogger.info(TAG, "created")
    }

    /**
     * A single instance, so that removeCallbacks in stopUpdates and destroy can cancel the pending
     * tick.
     */
    @VisibleForTesting
    val updateRunnable = Runnable { onUpdateTick() }

    internal fun startTracking() {
        NasLogger.info(TAG, "startTracking")
        // Starts from the foreground state, whatever state was read at construction.
        visible.set(false)
        paused.set(false)
        BackgroundObserver.removeListener(visibilityCallback)
        BackgroundObserver.addListener(visibilityCallback)

        timeTablePolicy?.let {
            // Only the first call creates the thread, so a second startTracking does not start a
            // second chain of ticks.
            if (handler == null) {
                handler = Handler(HandlerThread("QoeEventTracker", Process.THREAD_PRIORITY_BACKGROUND).apply {
                    start()
                }.looper)
                scheduleUpdate()
            }
        } ?: run {
            NasLogger.warn(TAG, "Empty QoE policy, will not start tracking")
            destroy()
        }
    }

    @VisibleForTesting
    fun stopUpdates() {
        NasLogger.info(TAG, "stopUpdatePolicyAndSendEvent")
        handler?.removeCallbacks(updateRunnable)
    }

    internal fun sendCompleteEvent() {
        NasLogger.info(TAG, "trackingCompleteEvent")
        // The arguments are read before postEvent updates lastLogTimeMs, so the event spans from
        // the previous progress to the current one.
        postEvent(videoProgressMs.get(), logSequence.andIncrement, lastLogTimeMs.get(), mediaLengthMs)
    }

    fun sendPauseEvent() {
        NasLogger.info(TAG, "trackingPauseEvent")
        postEvent(videoProgressMs.get(), logSequence.andIncrement, lastLogTimeMs.get(), mediaLengthMs)
        // Set after posting, so the pause event itself is still sent.
        paused.set(true)
    }

    @VisibleForTesting
    fun scheduleUpdate() {
        handler?.let {
            // For example, an interval of 5 runs the tick 5000 ms later, and an interval of 0 runs
            // it as soon as possible.
            it.postDelayed(updateRunnable, updateIntervalSec.get() * MILLIS_PER_SECOND)
        }
    }

    @VisibleForTesting
    fun postEvent(currentProgress: Long, sequence: Int, lastTime: Long, mediaLength: Long) {
        // Updated on the calling thread before the request is queued, so the next event's start
        // time reflects this event even if its send has not run yet.
        lastLogTimeMs.set(currentProgress)
        handler?.post {
            sendEventRequest(currentProgress, sequence, lastTime, mediaLength)
        }
    }

    private fun onVisibilityChanged(inBackground: Boolean) {
        // The field holds the background flag. Acting only when the flag flips keeps repeated
        // notifications from scheduling extra ticks.
        val previouslyVisible = visible.getAndSet(inBackground)
        if (previouslyVisible != inBackground) {
            if (inBackground) {
                stopUpdates()
            } else {
                scheduleUpdate()
            }
        }
    }

    private fun onUpdateTick() {
        // Expected progress, computed from the interval that just elapsed before it is replaced.
        // Example: an interval of 5 and a last progress of 0 give 5000. A progress of 4980 posts
        // because 4980 + 50 > 5000, while a stalled 3000 posts nothing.
        val now = updateIntervalSec.get() * MILLIS_PER_SECOND + lastLogTimeMs.get()

        // When the time table is exhausted, the current interval is kept and repeats.
        timeTablePolicy?.takeIf { !it.isEmpty() }?.poll()?.let {
            updateIntervalSec.set(it)
        }

        if (!paused.get()) {
            if (videoProgressMs.get() + EVENT_THRESHOLD_MS > now) {
                postEvent(videoProgressMs.get(), logSequence.andIncrement, lastLogTimeMs.get(), mediaLengthMs)
            }
        }
        // Rescheduled whether or not an event was posted, so ticks continue until stopUpdates or
        // destroy.
        scheduleUpdate()
    }

    internal fun onVideoProgressUpdate(videoProgressUpdate: VideoProgressUpdate) {
        // A negative position is ignored, and the previous value is kept.
        videoProgressUpdate.currentTimeMillis.takeIf { it >= 0 }?.let {
            videoProgressMs.set(it)
        }
    }

    internal fun resetOnProgress(currentMillis: Long) {
        // Only a position under 50 ms resets the state: 20 resets everything, while 50 changes
        // nothing.
        if (currentMillis < EVENT_THRESHOLD_MS) {
            logSequence.set(0)
            videoProgressMs.set(currentMillis)
            // Later events use the new id, but trackingStartTime is not reset.
            trackingId = createTrackingId()
            lastLogTimeMs.set(0)
            updateIntervalSec.set(0)
            qoeTrackingInfo.timeTable.takeIf { it.isNotEmpty() }?.let {
                // Adds the original intervals back to the policy so that later ticks poll them
                // again.
                timeTablePolicy?.addAll(it)
            }
        }
    }

    /**
     * Runs on the handler thread. A null from createRequestProperties skips the send, and
     * runCatching swallows any failure of execute, in which case the debug line is not logged.
     */
    private fun sendEventRequest(currentV: Long, currentLog: Int, lastSendTime: Long, duration: Long) {
        createRequestProperties(currentV, currentLog, lastSendTime, duration)?.let { properties ->
            runCatching {
                AdRequestFactory.createRequest(properties).execute()
                NasLogger.debug(
                    TAG,
                    "Tried to send a QoE Event " +
                        "(current: $currentV, log seq: $currentLog, " +
                        "last log send time: $lastSendTime, duration: $duration)"
                )
            }
        }
    }

    private fun createRequestProperties(
        currentV: Long,
        currentLog: Int,
        lastSendTime: Long,
        duration: Long
    ): HttpRequestProperties? {
        // Any failure, including a null URI rejected by checkNotNull or a JSONException from
        // buildEventBody, yields null instead of throwing.
        return runCatching {
            HttpRequestProperties.Builder()
                .method(HttpMethod.POST)
                .uri(
                    Preconditions.checkNotNull(
                        HttpUrlBuilder.parse(qoeTrackingInfo.hostString)
                            .appendPathSegments(qoeTrackingInfo.path)
                            .toUri()
                    )
                )
                .headers(
                    HttpHeaders().apply {
                        set("Content-Type", CONTENT_TYPE_JSON)
                        // The header is left out when neither source gives a cookie.
                        getCookieString()?.let {
                            set("Cookie", it)
                        }
                    }
                )
                .body(buildEventBody(currentV, currentLog, lastSendTime, duration))
                .build()
        }.getOrNull()
    }

    @VisibleForTesting
    fun getCookieString(): String? {
        // A blank cookie string in the tracking info falls back to the SDK user properties.
        return qoeTrackingInfo.cookieString.takeIf { it.isNotBlank() }
            ?: GfpSdkComponents.userProperties.getCookieString()
    }

    fun destroy() {
        NasLogger.info(TAG, "destroy")
        handler?.removeCallbacks(updateRunnable)
        // quitSafely still handles messages that are already due, such as queued event sends, and
        // drops delayed ticks that are due later.
        handler?.looper?.quitSafely()
        BackgroundObserver.removeListener(visibilityCallback)
        // Clearing the handler lets a later startTracking create a new thread.
        handler = null
    }

    @VisibleForTesting
    @Throws(JSONException::class)
    fun buildEventBody(currentV: Long, currentLog: Int, lastSendTime: Long, duration: Long): String {
        val json = JSONObject()
        // Both this timestamp and the log end time are taken when the body is built on the handler
        // thread, not when the event was posted.
        json.put(KEY_LOG_TIMESTAMP, System.currentTimeMillis())
        json.put(KEY_LOG_VERSION, LOG_SCHEMA_VERSION)
        json.put(KEY_LOG_SDK_VERSION, GfpSdkComponents.sdkProperties.sdkVersion)

        val logInfo = JSONObject()
        // lo and mlo both carry the sequence number, and mst and met are the previous and current
        // progress.
        JSONObject().apply {
            put(KEY_LOG_OFFSET, currentLog)
            put(KEY_LOG_START_TIME, trackingStartTime)
            put(KEY_LOG_END_TIME, System.currentTimeMillis())
            put(KEY_MEDIA_LOG_OFFSET, currentLog)
            put(KEY_MEDIA_START_TIME, lastSendTime)
            put(KEY_MEDIA_END_TIME, currentV)
        }.also {
            logInfo.put(KEY_LOG_INFO, it)
        }

        JSONObject().apply {
            put(KEY_TRACKING_ID, trackingId)
            put(KEY_SERVICE_ID, qoeTrackingInfo.serviceId)
            put(KEY_OWNER_SERVICE_ID, qoeTrackingInfo.ownerServiceId)
            put(KEY_TRACKING_START_TIME, trackingStartTime)
        }.also {
            logInfo.put(KEY_TRACKING_INFO, it)
        }

        JSONObject().apply {
            put(KEY_MEDIA_TYPE, MEDIA_TYPE_AD)
            put(KEY_AD_TYPE, AD_TYPE_OUTSTREAM)
            put(KEY_MEDIA_LENGTH, duration)
            put(KEY_CREATIVE_ID, qoeTrackingInfo.creativeId)
            put(KEY_IS_LOOPED, false)
        }.also {
            logInfo.put(KEY_MEDIA_INFO, it)
        }

        JSONObject().apply {
            put(KEY_PLAYER_TYPE, PLAYER_TYPE_ANDROID)
            put(KEY_PLAYER_VERSION, GfpSdkComponents.sdkProperties.sdkVersion)
            // Falls back to the random PLAYER_ID if reading the stored preference throws.
            put(KEY_PLAYER_ID, runCatching { UUID_PREFERENCE_KEY.value }.getOrDefault(PLAYER_ID))
        }.also {
            logInfo.put(KEY_PLAYER_INFO, it)
        }

        JSONObject().apply {
            put(KEY_CLIENT_ID, qoeTrackingInfo.clientId)
            put(KEY_USER_AGENT, ReportingFacade.getSdkVersion())
            put(KEY_APP_ID, qoeTrackingInfo.appId)
            put(KEY_APP_VERSION, ReportingFacade.getAppInfo().version)
            put(KEY_VIEWER_INFO, qoeTrackingInfo.viewerInfo)
        }.also {
            logInfo.put(KEY_CLIENT_INFO, it)
        }

        // Each body carries a one-element array holding the single log entry.
        json.put(KEY_LOG_DATA, JSONArray().apply {
            put(logInfo)
        })
        return json.toString()
    }

    @VisibleForTesting
    fun createTrackingId(): String {
        // 16 random bytes in URL-safe Base64, without padding or line wrapping, give a
        // 22-character id.
        return Base64.encodeToString(
            ByteArray(16).apply(SecureRandom()::nextBytes),
            Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING
        )
    }

    companion object {
        internal val TAG: String = QoeEventTracker::class.java.simpleName
        private const val KEY_LOG_VERSION = "lv"
        private const val KEY_LOG_SDK_VERSION = "lsv"
        private const val KEY_LOG_DATA = "ld"
        private const val KEY_LOG_INFO = "li"
        private const val KEY_LOG_OFFSET: String = "lo"
        private const val KEY_LOG_START_TIME: String = "lst"
        private const val KEY_LOG_END_TIME: String = "let"
        private const val KEY_MEDIA_LOG_OFFSET: String = "mlo"
        private const val KEY_MEDIA_START_TIME: String = "mst"
        private const val KEY_MEDIA_END_TIME: String = "met"
        private const val KEY_LOG_TIMESTAMP = "ltt"
        private const val KEY_TRACKING_INFO = "ti"
        private const val LOG_SCHEMA_VERSION = 1
        private const val MEDIA_TYPE_AD = "AD"
        private const val KEY_TRACKING_ID = "tid"
        private const val KEY_SERVICE_ID = "sid"
        private const val KEY_OWNER_SERVICE_ID = "osid"
        private const val KEY_TRACKING_START_TIME: String = "tidgt"
        private const val KEY_MEDIA_INFO = "mi"
        private const val KEY_MEDIA_TYPE = "mt"
        private const val KEY_AD_TYPE = "adt"
        private const val AD_TYPE_OUTSTREAM = "OUTSTREAM"
        private const val KEY_MEDIA_LENGTH = "ml"
        private const val KEY_CREATIVE_ID = "mid"
        private const val KEY_IS_LOOPED = "l"
        /**
         * Generated once when the class loads, and also used as the preference default.
         */
        private val PLAYER_ID = UUID.randomUUID().toString()
        private val UUID_PREFERENCE_KEY = NasPreference.stringPreference(
            "com.naver.gfpsdk.INTERNAL_UUID_QOE",
            PLAYER_ID,
            2,
            1
        )
        private const val KEY_PLAYER_INFO = "pi"
        private const val KEY_PLAYER_TYPE = "pt"
        private const val KEY_PLAYER_VERSION = "pv"
        private const val PLAYER_TYPE_ANDROID = "glad_and"
        private const val KEY_PLAYER_ID = "pid"
        private const val KEY_CLIENT_INFO = "cli"
        private const val KEY_CLIENT_ID = "cid"
        private const val KEY_USER_AGENT = "ua"
        private const val KEY_APP_ID = "ai"
        private const val KEY_APP_VERSION = "av"
        private const val KEY_VIEWER_INFO = "vi"
        /**
         * Tolerance used both for accepting progress in onUpdateTick and as the restart limit in
         * resetOnProgress.
         */
        private const val EVENT_THRESHOLD_MS = 50L
        private const val COOKIE_NAME_NNB = "NNB"
        private const val MILLIS_PER_SECOND = 1000L
        private const val CONTENT_TYPE_JSON = "application/json; charset=UTF-8"
    }
}
