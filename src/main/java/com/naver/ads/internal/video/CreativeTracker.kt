/*
 * Fires VAST tracking URLs for one resolved creative. On construction it copies the creative's
 * click-tracking URL templates and tracking events into mutable lists. Each named track method
 * picks a TrackingEvent and sends every matching URL through VastTrackingUtils, removing one-time
 * entries so they fire only once. trackProgress is driven by repeated playhead updates: it raises
 * start and quartile callbacks on the optional listener, fires time-based tracking entries as the
 * playhead passes them, and resets its flags when playback restarts near zero. Only the creative
 * is parcelled, so all firing state starts fresh after unparcelling.
 */
package com.naver.ads.internal.video

import ads.rendering.VideoAdEventType
import ads.rendering.VideoProgressUpdate
import tracking.TrackingEvent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.Tracking

@Keep
class CreativeTracker(
    val creative: ResolvedCreative
) : Parcelable {

    private val clickTrackingUrls = mutableListOf<String>()
    /**
     * These are working copies filled in init. trackEvent and trackProgress remove fired entries
     * from this list, leaving the creative's own list as it was.
     */
    private val trackingEvents = mutableListOf<Tracking>()

    /**
     * Each flag is set once its start or quartile callback has fired, so that callback is raised
     * once per play. The replay check in trackProgress clears them.
     */
    private var startedFlag = false
    private var firstQuartileFlag = false
    private var midpointFlag = false
    private var thirdQuartileFlag = false
    /**
     * Playhead of the previous accepted progress update. MIN_VALUE means there is none yet, so the
     * first update can never be taken for a replay.
     */
    private var lastPlayheadMs = Long.MIN_VALUE

    /**
     * Receives start and quartile callbacks from trackProgress; while it is null, those callbacks
     * are skipped.
     */
    private var listener: VastAdTracker.TrackingListener? = null

    init {
        clickTrackingUrls.addAll(creative.clickTrackingUrlTemplates)
        trackingEvents.addAll(creative.trackingEvents)
    }

    fun setListener(listener: VastAdTracker.TrackingListener?) {
        this.listener = listener
    }

    /**
     * Only non-linear creatives have ad collapse tracking; for any other creative type the call
     * does nothing.
     */
    fun trackAdCollapse(macros: Map<String, String>): Unit = when (creative) {
        is ResolvedNonLinear -> trackEvent(TrackingEvent.AD_COLLAPSE, macros)
        else -> {}
    }

    fun trackAdExpand(macros: Map<String, String>): Unit = when (creative) {
        is ResolvedNonLinear -> trackEvent(TrackingEvent.AD_EXPAND, macros)
        else -> {}
    }

    /**
     * Click-tracking URLs are never removed, so every click sends all of them again.
     */
    fun trackClickTracking(macros: Map<String, String>): Unit =
        sendUrls(clickTrackingUrls, macros)

    /**
     * Linear creatives fire CLOSE_LINEAR and non-linear ones fire CLOSE; other creative types send
     * nothing.
     */
    fun trackClose(macros: Map<String, String>): Unit = when (creative) {
        is ResolvedLinear -> trackEvent(TrackingEvent.CLOSE_LINEAR, macros)
        is ResolvedNonLinear -> trackEvent(TrackingEvent.CLOSE, macros)
        else -> {}
    }

    fun trackComplete(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.COMPLETE, macros)

    fun trackAcceptInvitation(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.ACCEPT_INVITATION, macros)

    fun trackCollapse(macros: Map<String, String>): Unit =
        trackPlayerExpandOrCollapse(false, macros)

    fun trackCreativeView(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.CREATIVE_VIEW, macros)

    fun trackExpand(macros: Map<String, String>): Unit =
        trackPlayerExpandOrCollapse(true, macros)

    fun trackExitFullscreen(macros: Map<String, String>): Unit =
        trackFullscreenChange(false, macros)

    fun trackFullscreen(macros: Map<String, String>): Unit =
        trackFullscreenChange(true, macros)

    fun trackLoaded(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.LOADED, macros)

    fun trackMinimize(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.MINIMIZE, macros)

    fun trackMute(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.MUTE, macros)

    fun trackNotUsed(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.NOT_USED, macros)

    fun trackOtherAdInteraction(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.OTHER_AD_INTERACTION, macros)

    /**
     * The ADPLAYHEAD entry is on the right of the map plus, so it replaces any ADPLAYHEAD value
     * already in macros.
     */
    fun trackOverlayViewDuration(formattedDuration: String, macros: Map<String, String>): Unit =
        trackEvent(
            TrackingEvent.OVERLAY_VIEW_DURATION,
            macros + mapOf("ADPLAYHEAD" to formattedDuration)
        )

    fun trackPause(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.PAUSE, macros)

    fun trackResume(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.RESUME, macros)

    fun trackRewind(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.REWIND, macros)

    fun trackSkip(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.SKIP, macros)

    fun trackUnmute(macros: Map<String, String>): Unit =
        trackEvent(TrackingEvent.UNMUTE, macros)

    fun trackProgress(progressUpdate: VideoProgressUpdate, macros: Map<String, String>): Unit =
        with(progressUpdate) {
            // Non-positive times are ignored entirely, which also skips the lastPlayheadMs update
            // at the end, so a zero playhead never counts for the replay check.
            if (currentTimeMillis <= 0 || durationTimeMillis <= 0) return

            val progressFraction = currentTimeMillis.toFloat() / durationTimeMillis

            // Handle replay
            if (currentTimeMillis < lastPlayheadMs && currentTimeMillis < 200) {
                startedFlag = false
                if (progressFraction < 0.25f) {
                    firstQuartileFlag = false
                }
                if (progressFraction < 0.50f) {
                    midpointFlag = false
                }
                if (progressFraction < 0.75f) {
                    thirdQuartileFlag = false
                }
            }

            // Quartile Events
            when {
                // Only the first matching branch runs, so at most one callback fires per update.
                // If the playhead jumps from 0 to 80%, STARTED fires now and each quartile follows
                // on later updates.
                progressFraction > 0 && !startedFlag -> {
                    startedFlag = true
                    listener?.onEvent(VideoAdEventType.STARTED)
                }

                progressFraction >= 0.25f && !firstQuartileFlag -> {
                    firstQuartileFlag = true
                    listener?.onEvent(VideoAdEventType.FIRST_QUARTILE)
                }

                progressFraction >= 0.50f && !midpointFlag -> {
                    midpointFlag = true
                    listener?.onEvent(VideoAdEventType.MID_POINT)
                }

                progressFraction >= 0.75f && !thirdQuartileFlag -> {
                    thirdQuartileFlag = true
                    listener?.onEvent(VideoAdEventType.THIRD_QUARTILE)
                }
            }

            val progressIterator = trackingEvents.iterator()
            while (progressIterator.hasNext()) {
                // A progress event fires once its compensated fire time is
                // non-negative and no later than the current playhead.
                val progressEvent = progressIterator.next()

                // The entry's offset is resolved against the ad duration into an absolute time in
                // milliseconds.
                val absoluteShouldFireTimeMs =
                    VastTimeFormat.parseTimeOffsetForDuration(
                        progressEvent.offset,
                        durationTimeMillis
                    )

                // Within one second of the end of the ad, the fire time is
                // moved one second earlier.
                val shouldFireTimeGapMillis = if (durationTimeMillis > currentTimeMillis + 1000L)
                    0L
                else
                    1000L

                // For example, with duration 30000 and playhead 29500, 30000 is not above 30500,
                // so the gap is 1000. An entry resolved to 30000 then fires at 29000, which the
                // playhead has already passed. At playhead 20000 the gap is 0.
                val shouldFireTimeMs =
                    shouldFireTimeGapMillis.let { compensatedArg ->
                        absoluteShouldFireTimeMs - compensatedArg
                    }

                when (progressEvent.event) {
                    TrackingEvent.START,
                    TrackingEvent.FIRST_QUARTILE,
                    TrackingEvent.MID_POINT,
                    TrackingEvent.THIRD_QUARTILE,
                    TrackingEvent.PROGRESS -> {
                        // Fired entries are removed, so each fires once per tracker. Entries whose
                        // fire time is negative or still ahead stay for a later update, and
                        // entries of other event types are left for trackEvent.
                        if (0 <= shouldFireTimeMs && shouldFireTimeMs <= currentTimeMillis) {
                            VastTrackingUtils.submitTrackingUrl(progressEvent.url, macros)
                            progressIterator.remove()
                        }
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }

            // This is recorded after the checks above, so the next call's replay test compares
            // against this update.
            lastPlayheadMs = currentTimeMillis
        }

    /**
     * These URLs come from the given icon, not from this creative, and are sent on every call
     * without removal.
     */
    fun trackImpressions(resolvedIcon: ResolvedIcon, macros: Map<String, String> = emptyMap()) = with(resolvedIcon) {
        sendUrls(impressionUrlTemplates, macros)
    }

    fun trackClicks(resolvedIcon: ResolvedIcon, macros: Map<String, String> = emptyMap()) = with(resolvedIcon) {
        sendUrls(clickTrackingUrlTemplates, macros)
    }

    /**
     * Sends the URL of every entry whose event equals the given one, so duplicate entries each
     * send. Entries are removed only when event.isOneTime() is true; others fire again on later
     * calls.
     */
    private fun trackEvent(event: TrackingEvent, macros: Map<String, String>) {
        val iterator = trackingEvents.iterator()
        val firedUrls = mutableListOf<String>()

        while (iterator.hasNext()) {
            val trackingEvent = iterator.next()
            if (trackingEvent.event == event) {
                VastTrackingUtils.submitTrackingUrl(trackingEvent.url, macros)
                firedUrls += trackingEvent.url

                if (event.isOneTime()) {
                    iterator.remove()
                }
            }
        }
    }

    private fun sendUrls(urls: List<String>, macros: Map<String, String>): Unit =
        VastTrackingUtils.submitTrackingUrls(urls, macros)

    /**
     * Expanding fires PLAYER_EXPAND then EXPAND, and collapsing fires PLAYER_COLLAPSE then
     * COLLAPSE, so entries of both kinds are reported.
     */
    private fun trackPlayerExpandOrCollapse(expanded: Boolean, macros: Map<String, String>) {
        if (expanded) {
            trackEvent(TrackingEvent.PLAYER_EXPAND, macros)
            trackEvent(TrackingEvent.EXPAND, macros)
        } else {
            trackEvent(TrackingEvent.PLAYER_COLLAPSE, macros)
            trackEvent(TrackingEvent.COLLAPSE, macros)
        }
    }

    private fun trackFullscreenChange(fullscreen: Boolean, macros: Map<String, String>) {
        val event = if (fullscreen)
            TrackingEvent.FULLSCREEN
        else
            TrackingEvent.EXIT_FULLSCREEN

        trackEvent(event, macros)
    }

    override fun describeContents(): Int = 0

    /**
     * Only the creative is written. When read back, init rebuilds the lists from the creative, the
     * flags and playhead return to their defaults, and the listener is null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeParcelable(creative, flags)
        }
    }

    class CreativeTrackerCreator : Parcelable.Creator<CreativeTracker> {
        override fun createFromParcel(parcel: Parcel) =
            parcel.readParcelable<ResolvedCreative>(CreativeTracker::class.java.classLoader)!!.let {
                CreativeTracker(it)
            }

        override fun newArray(size: Int): Array<CreativeTracker?> =
            arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CreativeTracker> = CreativeTrackerCreator()
        private fun noOpA() {}
        private fun noOpB() {}
        private fun noOpC() {}
        private fun noOpD() {}
        private fun noOpE() {}
        private fun noOpF() {}
        private fun noOpG() {}
        private fun noOpH() {}

    }
}
