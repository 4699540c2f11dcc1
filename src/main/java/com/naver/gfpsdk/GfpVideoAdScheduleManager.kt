/*
 * Loads a video ad schedule and passes the result to a VideoAdBreakManager, which plays the ad
 * breaks through the given player and container. load() first clears any earlier processor and
 * break manager, then checks the schedule id and runs a VideoScheduleProcessor built with this
 * manager. loadWithAdSchedule instead goes straight to adScheduleLoaded with a response the caller
 * already holds. Options, remind-text settings, the QoE listener and the paused flag are kept in
 * fields, so they reach a break manager created later, and their setters also push them to the
 * current one. The restricted callbacks relay ad and schedule events to the registered listeners,
 * and setAdvertiseParams can replace the schedule and request params from JSON before a load.
 */
package com.naver.gfpsdk

import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.VideoAdScheduleParam.SchedulePolicy
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.mediation.AdVideoPlayer
import org.json.JSONException
import org.json.JSONObject

/**
 * adScheduleParam and adParam are vars because setAdvertiseParams may replace them, and
 * adContainer is a var so setAdContainer can swap it.
 */
class GfpVideoAdScheduleManager(
    private val context: Context,
    @get:VisibleForTesting
    internal var adScheduleParam: VideoAdScheduleParam,
    @get:VisibleForTesting
    internal var adParam: AdParam,
    private val adVideoPlayer: AdVideoPlayer,
    private var adContainer: FrameLayout,
) {

    /**
     * Receives schedule-level events: load, errors, content pause and resume requests, and
     * completion. While it is null, these events are dropped.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal var adScheduleListener: VideoAdScheduleListener? = null

    @VisibleForTesting
    internal var adListener: VideoAdListener? = null

    @VisibleForTesting
    internal var qoeListener: GfpVideoAdQoeListener? = null

    @VisibleForTesting
    internal var eventUrlLogListener: EventReporter.EventReportListener? = null

    /**
     * Kept so that adScheduleLoaded can apply it to each new break manager, not only to the one
     * alive when it was set.
     */
    @VisibleForTesting
    internal var videoAdOptions: GfpVideoAdOptions? = null

    @VisibleForTesting
    internal var outerRemindTextAdViewContainer: FrameLayout? = null

    @VisibleForTesting
    internal var remindTextAdViewAttributes: RemindTextAdViewAttributes? = null

    /**
     * Set only by load() and cleared by destroy(), which also cancels it through its own
     * destroy().
     */
    @VisibleForTesting
    internal var scheduleProcessor: VideoScheduleProcessor? = null

    /**
     * Exists only from adScheduleLoaded until destroy(). While it is null, resume, pause, skip,
     * click and the overlay or ad view calls do nothing.
     */
    @VisibleForTesting
    internal var adBreakManager: VideoAdBreakManager? = null

    /**
     * Recorded even when no break manager exists yet, so a schedule that finishes loading while
     * paused starts out paused.
     */
    @VisibleForTesting
    internal var isSchedulePaused: Boolean = false

    var gfpVideoProperties: GfpVideoProperties? = null

    fun setAdScheduleListener(adScheduleListener: VideoAdScheduleListener?) {
        this.adScheduleListener = adScheduleListener
    }

    fun setAdListener(adListener: VideoAdListener?) {
        this.adListener = adListener
    }

    fun setQoeListener(qoeListener: GfpVideoAdQoeListener?) {
        this.qoeListener = qoeListener
    }

    fun load() {
        NasLogger.info(LOG_TAG, "load")

        // Tears down the previous processor and break manager, so a new load never runs alongside
        // an old one.
        destroy()

        // A null, empty or whitespace-only id is reported through adScheduleError, and nothing is
        // started.
        if (adScheduleParam.adScheduleId.isNullOrBlank()) {
            adScheduleError(
                GfpError(
                    GfpErrorType.VIDEO_SCHEDULE_MISSING_AD_SCHEDULE_ID_ERROR,
                    "GFP_MISSING_PARAM",
                    "adScheduleId param is null.",
                ),
            )
            return
        }

        // scheduleProcessor is always null after destroy() above, so the run block builds a new
        // processor, executes it and stores it so that destroy() can cancel it later.
        scheduleProcessor?.execute() ?: run {
            val processor = VideoScheduleProcessor(adScheduleParam, this)
            processor.execute()
            scheduleProcessor = processor
        }
    }

    fun loadWithAdSchedule(adScheduleResponse: VideoScheduleResponse) {
        NasLogger.info(LOG_TAG, "loadWithAdSchedule")

        // The response is used as given, so the schedule id check and the processor are both
        // skipped.
        destroy()

        adScheduleLoaded(adScheduleResponse)
    }

    fun resume() {
        NasLogger.info(LOG_TAG, "resume")

        isSchedulePaused = false
        adBreakManager?.resume()
    }

    fun pause() {
        NasLogger.info(LOG_TAG, "pause")

        isSchedulePaused = true
        adBreakManager?.pause()
    }

    fun skip() {
        NasLogger.info(LOG_TAG, "skip")

        adBreakManager?.skip()
    }

    /**
     * Both references are nulled, so repeated calls do nothing and later control calls cannot
     * reach a torn-down break manager.
     */
    fun destroy() {
        scheduleProcessor?.destroy()
        scheduleProcessor = null
        adBreakManager?.destroy()
        adBreakManager = null
    }

    fun clickVideoAd() {
        NasLogger.info(LOG_TAG, "clickVideoAd")

        adBreakManager?.clickVideoAd()
    }

    fun showLinearAdOverlayUi() {
        adBreakManager?.showOverlay()
    }

    fun hideLinearAdOverlayUi() {
        adBreakManager?.hideOverlay()
    }

    fun showNonLinearAdContainer() {
        adBreakManager?.showAdView()
    }

    fun hideNonLinearAdContainer() {
        adBreakManager?.hideAdView()
    }

    /**
     * Each of these ad callbacks only forwards to adListener, and it does nothing when no listener
     * is set.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun adLoaded(ad: GfpVideoAd) {
        adListener?.onAdLoaded(ad)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun adStarted(ad: GfpVideoAd) {
        adListener?.onAdStarted(ad)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun adStartReady(ad: GfpVideoAd) {
        adListener?.onAdStartReady(ad)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun adNonLinearStartReady(ad: GfpVideoAd) {
        adListener?.onAdNonLinearStartReady(ad)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun adError(ad: GfpVideoAd, error: GfpError) {
        adListener?.onError(ad, error)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun adClicked(ad: GfpVideoAd) {
        adListener?.onAdClicked(ad)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun adCompleted(ad: GfpVideoAd) {
        adListener?.onAdCompleted(ad)
    }

    internal fun adScheduleError(error: GfpError) {
        NasLogger.warn(
            LOG_TAG,
            "adScheduleError: code[${error.errorCode}] subCode[${error.errorSubCode}] message[${error.errorMessage}]",
        )
        adScheduleListener?.onError(error)
    }

    internal fun adScheduleLoaded(videoScheduleResponse: VideoScheduleResponse) {
        NasLogger.info(LOG_TAG, "Video schedule loaded")

        // Options go in before ready(), while listeners and remind-text settings are applied after
        // it. pause() runs before start(), so a paused schedule begins in the paused state.
        val breakManager = VideoAdBreakManager(this, adVideoPlayer).apply {
            videoAdOptions?.let { setVideoAdOptions(it) }
            ready(
                context,
                videoScheduleResponse,
                adParam,
                adContainer,
                adScheduleParam,
                eventUrlLogListener,
            )
            qoeListener?.let { setQoeListener(it) }
            outerRemindTextAdViewContainer?.let { setRemindTextContainer(it) }
            remindTextAdViewAttributes?.let { setRemindTextAttributes(it) }

            if (isSchedulePaused) {
                NasLogger.info(LOG_TAG, "adBreakManager.pause()")
                pause()
            }

            start()
        }
        // The field is assigned only after start(), and the schedule listener is told afterwards.
        adBreakManager = breakManager
        adScheduleListener?.onScheduleLoaded(videoScheduleResponse)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun contentResumeRequest() {
        adScheduleListener?.onContentResumeRequest()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun contentPauseRequest() {
        adScheduleListener?.onContentPauseRequest()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun adScheduleCompleted() {
        // Clears the processor and break manager before notifying, so control calls made from
        // onScheduleCompleted find no break manager.
        destroy()
        adScheduleListener?.onScheduleCompleted()
    }

    fun setVideoAdOptions(videoAdOptions: GfpVideoAdOptions) {
        this.videoAdOptions = videoAdOptions
        adBreakManager?.setVideoAdOptions(videoAdOptions)
    }

    /**
     * A null container clears the stored value for later loads but is not forwarded to the current
     * break manager.
     */
    fun setOuterRemindTextAdViewContainer(container: FrameLayout?) {
        outerRemindTextAdViewContainer = container
        container?.let { adBreakManager?.setRemindTextContainer(it) }
    }

    fun setOuterRemindTextAdViewAttributes(attributes: RemindTextAdViewAttributes) {
        remindTextAdViewAttributes = attributes
        adBreakManager?.setRemindTextAttributes(attributes)
    }

    fun setAdContainer(container: FrameLayout) {
        adContainer = container
        adBreakManager?.setParentContainer(container)
    }

    /** Keeps an immutable given policy, otherwise builds one from the parsed flag. */
    @VisibleForTesting
    internal fun getPolicy(policy: SchedulePolicy?, playedInParent: Boolean): SchedulePolicy {
        // For example, an immutable preroll policy is returned unchanged, while a null or mutable
        // one with "pre" false becomes SchedulePolicy.valueOf(false, true).
        return if (policy != null && !policy.isMutable) {
            policy
        } else {
            SchedulePolicy.valueOf(playedInParent, true)
        }
    }

    fun setAdvertiseParams(params: String?) {
        try {
            // A missing "scheduleParam" object throws before anything is changed. A missing
            // "adRequestParam" is logged after adScheduleParam may already have been replaced, and
            // in that case adParam keeps its old value.
            val paramsObject = JSONObject(Preconditions.validateNotEmpty(params))
            jsonToVideoAdScheduleParam(paramsObject.getJSONObject("scheduleParam"))?.let {
                adScheduleParam = it
            }
            adParam = jsonToAdParam(paramsObject.getJSONObject("adRequestParam"), adParam)
        } catch (e: JSONException) {
            NasLogger.warn(LOG_TAG, e.message)
        }
    }

    @VisibleForTesting
    internal fun jsonToVideoAdScheduleParam(scheduleParam: JSONObject): VideoAdScheduleParam? {
        return try {
            // All five keys are required. Any missing or mistyped key makes this return null, and
            // the caller then keeps the current adScheduleParam.
            val adScheduleId = scheduleParam.getString("adScheduleId")
            val contentsDuration = scheduleParam.getLong("contentsDuration")
            val adSchedulePolicy = scheduleParam.getJSONObject("adSchedulePolicy")
            VideoAdScheduleParam.Builder(adScheduleId)
                .setDuration(contentsDuration)
                .setAdSchedulePolicy(
                    getPolicy(
                        adScheduleParam.param?.prerollPolicy(),
                        adSchedulePolicy.getBoolean("pre"),
                    ),
                    getPolicy(
                        adScheduleParam.param?.midrollPolicy(),
                        adSchedulePolicy.getBoolean("mid"),
                    ),
                    getPolicy(
                        adScheduleParam.param?.postrollPolicy(),
                        adSchedulePolicy.getBoolean("post"),
                    ),
                )
                .build()
        } catch (e: JSONException) {
            NasLogger.warn(LOG_TAG, e.message)
            null
        }
    }

    @VisibleForTesting
    internal fun jsonToAdParam(adRequestParam: JSONObject, param: AdParam?): AdParam {
        val customParam = HashMap<String, String>()
        try {
            // The first key whose getString fails ends the loop, but the keys copied before it are
            // still used.
            for (key in adRequestParam.keys()) {
                customParam[key] = adRequestParam.getString(key)
            }
        } catch (e: JSONException) {
            NasLogger.warn(LOG_TAG, e.message)
        }
        // An existing param is rebuilt with its other settings and this custom map, and a null
        // param starts from a fresh builder.
        return param?.buildUpon().let {
            (it ?: AdParam.Builder())
                .setCustomParam(customParam)
                .build()
        }
    }

    companion object {
        private val LOG_TAG: String = GfpVideoAdScheduleManager::class.java.simpleName
    }
}
