/*
 * Wraps an IAB Open Measurement (OMID) ad session so that an ad view can be measured for
 * viewability and, for video, for playback events. The companion factories check that OmidManager
 * is activated, build a session context and configuration for HTML display, native display or
 * native video, and return null when OMID is off or rejects the arguments. Callers then call
 * startTracking, record the impression, forward video state through updateVideoVolume and
 * dispatchVideoEvent, and end with finishTracking. The flags tracking, impressionFired and
 * videoPrepared decide which calls reach the OMID library.
 */
package com.naver.gfpsdk.internal

import android.view.View
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import com.iab.omid.library.navercorp.adsession.AdEvents
import com.iab.omid.library.navercorp.adsession.AdSession
import com.iab.omid.library.navercorp.adsession.AdSessionConfiguration
import com.iab.omid.library.navercorp.adsession.AdSessionContext
import com.iab.omid.library.navercorp.adsession.CreativeType
import com.iab.omid.library.navercorp.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.navercorp.adsession.ImpressionType
import com.iab.omid.library.navercorp.adsession.Owner
import com.iab.omid.library.navercorp.adsession.VerificationScriptResource
import com.iab.omid.library.navercorp.adsession.media.InteractionType
import com.iab.omid.library.navercorp.adsession.media.MediaEvents
import com.iab.omid.library.navercorp.adsession.media.PlayerState
import com.iab.omid.library.navercorp.adsession.media.Position
import com.iab.omid.library.navercorp.adsession.media.VastProperties
import com.naver.ads.NasLogger

/**
 * View Tracking Implementation via OMID
 */
class OmidVisibilityTracker private constructor(
    adSessionConfiguration: AdSessionConfiguration,
    adSessionContext: AdSessionContext,
    view: View?
) {
    /**
     * Set to null by finishTracking, after which every safe call on it does nothing.
     */
    @VisibleForTesting
    var adSession: AdSession?

    @VisibleForTesting
    var adEvents: AdEvents?

    @VisibleForTesting
    var mediaEvents: MediaEvents? = null

    /**
     * Keeps the impression to one per session; finishTracking resets it.
     */
    @VisibleForTesting
    var impressionFired = false

    /**
     * Becomes true only after the session has been started; recordImpression and the video methods
     * check it first.
     */
    var tracking = false

    /**
     * Set by updateVideoVolume while tracking; until then dispatchVideoEvent drops every event.
     */
    @VisibleForTesting
    var videoPrepared = false

    /**
     * Last known player volume, compared against later volume changes so that repeated values are
     * not reported.
     */
    @VisibleForTesting
    var volume: Float = 0f

    /**
     * AdEvents is created from the same session it reports to. The view is optional because the
     * native display factory passes null and registers the view later through startTracking or
     * updateTrackedView.
     */
    init {
        adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext)
        adEvents = AdEvents.createAdEvents(adSession)
        view?.let { adSession?.registerAdView(it) }
    }

    @VisibleForTesting
    fun initMediaEvents() {
        // Called only by createNativeVideoTracker, before the session starts. A non-null value
        // here makes startTracking send the VAST-style loaded event.
        mediaEvents = MediaEvents.createMediaEvents(adSession)
    }

    /**
     * Can record only once
     */
    fun recordImpression() {
        // The duplicate check runs first. A call made before startTracking only logs and leaves
        // impressionFired false, so a later call after start still fires.
        if (impressionFired) {
            NasLogger.info(TAG, "[OMID] Duplication Impression")
            return
        } else if (tracking.not()) {
            NasLogger.warn(TAG, "[OMID] Not Started, But Impression Occurred")
            return
        }

        adEvents?.impressionOccurred()
        impressionFired = true
        NasLogger.info(TAG, "[OMID] Impression - session hash: ${adSession?.hashCode()}")
    }

    fun startTracking(view: View? = null) {
        // A view given here replaces or supplies the registered ad view before the session starts.
        view?.let { adSession?.registerAdView(it) }
        adSession?.let {
            it.start()
            tracking = true

            NasLogger.info(TAG, "[OMID] Start to track - session hash: ${adSession?.hashCode()}")
        }
        // The condition itself sends loaded with non-skippable standalone VAST properties for
        // video sessions. The null check is false only when adEvents is null, and in that case the
        // fallback also does nothing.
        if (mediaEvents != null && adEvents?.loaded(VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE)) != null) {
            // Video sessions are loaded with VAST properties
        } else {
            // Display sessions signal loaded with no media properties.
            adEvents?.loaded()
        }
        NasLogger.info(TAG, "[OMID] Load - session hash: ${adSession?.hashCode()}")
    }

    fun updateTrackedView(
        view: View?,
        obstructions: Set<View>
    ) {
        NasLogger.info(TAG, "[OMID] Update the AdView to track - session hash: ${adSession?.hashCode()}")
        view?.let { adSession?.registerAdView(it) }
        // Each obstruction is labelled with its position in the set's iteration order, for example
        // the second view gets "AddedFromService1".
        obstructions.forEachIndexed { index, obstructionView ->
            addObstruction(obstructionView, index)
        }
    }

    fun finishTracking() {
        NasLogger.info(TAG, "[OMID] Finish tracking - session hash: ${adSession?.hashCode()}")
        // finish is sent only to a started session. References and flags are then cleared, so
        // later calls become no-ops until a new tracker is created.
        if (tracking) adSession?.finish()
        adSession = null
        adEvents = null
        tracking = false
        impressionFired = false
        videoPrepared = false
    }

    /**
     * Called when the player is ready. Media start is reported only while tracking, but the volume
     * is always stored as the baseline for later VD_VOLUME_CHANGE events.
     */
    fun updateVideoVolume(
        duration: Float,
        volume: Float
    ) {
        if (tracking) {
            videoPrepared = true
            mediaEvents?.start(duration, volume)
        }
        this.volume = volume
    }

    fun dispatchVideoEvent(
        eventType: AdEventType,
        volume: Float? = null
    ) {
        // Events outside an active session are dropped without logging.
        if (tracking) {
            if (videoPrepared.not()) {
                NasLogger.warn(
                    TAG,
                    "[OMID] Video session is not prepared session hash: ${adSession?.hashCode()}"
                )
                return
            }
            NasLogger.info(
                TAG,
                "[OMID] Video Event - type: ${eventType.name} | session hash: ${adSession?.hashCode()}"
            )
            when (eventType) {
                // Goes through recordImpression, which keeps its once-per-session rule.
                AdEventType.IMPRESSION -> recordImpression()
                AdEventType.VD_PAUSE -> mediaEvents?.pause()
                AdEventType.VD_RESUME -> mediaEvents?.resume()
                AdEventType.VD_COMPLETE -> mediaEvents?.complete()
                // Errors are reported to OMID as a skip, because no separate error media event is
                // used here.
                AdEventType.VD_SKIP, AdEventType.ERROR -> mediaEvents?.skipped()
                AdEventType.CLICK -> mediaEvents?.adUserInteraction(InteractionType.CLICK)
                AdEventType.VD_BUFFER_START -> mediaEvents?.bufferStart()
                AdEventType.VD_BUFFER_END -> mediaEvents?.bufferFinish()
                AdEventType.VD_1Q -> mediaEvents?.firstQuartile()
                AdEventType.VD_MID -> mediaEvents?.midpoint()
                AdEventType.VD_3Q -> mediaEvents?.thirdQuartile()
                AdEventType.VD_FULLSCREEN ->
                    mediaEvents?.playerStateChange(PlayerState.FULLSCREEN)
                AdEventType.VD_NORMAL ->
                    mediaEvents?.playerStateChange(PlayerState.NORMAL)
                AdEventType.VD_VOLUME_CHANGE -> {
                    // A null volume is ignored. For example, with 0.5 stored, an event carrying
                    // 0.5 sends nothing, while one carrying 1.0 sends volumeChange(1.0) and stores
                    // it.
                    volume?.let {
                        if (this.volume != it) {
                            mediaEvents?.volumeChange(it)
                            this.volume = it
                        }
                    }
                }
                else -> {
                    // Event types with no OMID mapping are only logged.
                    NasLogger.warn(TAG, "Empty VideoEvent - ${eventType.name}")
                }
            }
        }
    }

    /**
     * Declares a view that overlaps the ad so OMID does not count it against viewability. It does
     * nothing once the session has been cleared.
     */
    fun registerFriendlyObstruction(
        view: View,
        purpose: FriendlyObstructionPurpose,
        reason: String? = null
    ) {
        NasLogger.debug(
            TAG,
            "[OMID] Register Friendly Obstruction - session hash: ${adSession?.hashCode()}, view: $view, reason: $reason"
        )
        adSession?.addFriendlyObstruction(view, purpose, reason)
    }

    fun addObstruction(view: View, index: Int = 0) {
        // The index only makes the reason text distinct, for example "AddedFromService0".
        registerFriendlyObstruction(view, FriendlyObstructionPurpose.OTHER, "AddedFromService" + index)
    }

    companion object {
        private const val TAG = "OmidVisibilityTracker"

        /**
         * Passed as both the content URL and the custom reference data of each session context.
         */
        private const val EMPTY = ""

        private const val PRIORITY_HIGH = 2
        private const val PRIORITY_LOW = 3

        private const val NOT_ACTIVATED_MESSAGE = "[OMID] OMID is not activated"

        /**
         * The WebView serves as both the HTML session's content and the registered ad view. The
         * impression counts when the ad becomes viewable, and no owner is set for video events.
         */
        @JvmStatic
        internal fun createHtmlDisplayTracker(webView: WebView): OmidVisibilityTracker? {
            if (OmidManager.isActivated.not()) {
                NasLogger.warn(TAG, NOT_ACTIVATED_MESSAGE)
                return null
            }

            return try {
                val adSessionContext =
                    AdSessionContext.createHtmlAdSessionContext(OmidManager.partner, webView, EMPTY, EMPTY)

                val adSessionConfiguration =
                    AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.HTML_DISPLAY,
                        ImpressionType.VIEWABLE,
                        Owner.NATIVE,
                        Owner.NONE,
                        false
                    )
                NasLogger.info(TAG, "[OMID] getHtmlDisplayTracker")
                OmidVisibilityTracker(adSessionConfiguration, adSessionContext, webView)
            } catch (e: IllegalArgumentException) {
                NasLogger.warn(
                    TAG,
                    "[OMID] Fail to create HtmlDisplayTracker - ${e.message}"
                )
                null
            }
        }

        /**
         * The session's verification scripts come from this single vendor. No view is registered
         * at creation, so one must be supplied later through startTracking or updateTrackedView.
         */
        @JvmStatic
        internal fun createNativeDisplayTracker(omidVendor: OmidVendor): OmidVisibilityTracker? {
            if (OmidManager.isActivated.not()) {
                NasLogger.warn(TAG, NOT_ACTIVATED_MESSAGE)
                return null
            }

            return try {
                val adSessionContext =
                    AdSessionContext.createNativeAdSessionContext(
                        OmidManager.partner,
                        OmidManager.jsScript,
                        getVerificationScripts(setOf(omidVendor)),
                        EMPTY,
                        EMPTY
                    )

                val adSessionConfiguration =
                    AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.NATIVE_DISPLAY,
                        ImpressionType.VIEWABLE,
                        Owner.NATIVE,
                        Owner.NONE,
                        false
                    )
                NasLogger.info(TAG, "[OMID] createNativeDisplayTracker")
                OmidVisibilityTracker(adSessionConfiguration, adSessionContext, null)
            } catch (e: IllegalArgumentException) {
                NasLogger.warn(
                    TAG,
                    "[OMID] Fail to create NativeDisplayTracker - ${e.message}"
                )
                null
            }
        }

        /**
         * Sends the vendor key and parameters only when both are non-empty; otherwise only the
         * script URL is used. For example, a vendor with an empty key but parameters set gets a
         * resource without parameters.
         */
        @JvmStatic
        internal fun getVerificationScripts(
            omidVendors: Set<OmidVendor>
        ): MutableList<VerificationScriptResource> {
            val verificationScripts: MutableList<VerificationScriptResource> = mutableListOf()
            omidVendors.forEach {
                val verificationScript = it.verificationParameters
                val toAdd =
                    if (it.vendorKey.isNotEmpty() && verificationScript != null && verificationScript.isNotEmpty()) {
                        VerificationScriptResource.createVerificationScriptResourceWithParameters(
                            it.vendorKey,
                            it.getUrl(),
                            verificationScript
                        )
                    } else {
                        VerificationScriptResource.createVerificationScriptResourceWithoutParameters(it.getUrl())
                    }
                // Adds the resource only if a non-null one was returned.
                toAdd?.let { verificationScripts.add(it) }
            }
            return verificationScripts
        }

        /**
         * Declaring a native owner for media events is what allows MediaEvents to be created. That
         * happens in initMediaEvents before the session starts.
         */
        @JvmStatic
        internal fun createNativeVideoTracker(
            videoView: View,
            verificationScripts: List<VerificationScriptResource>,
        ): OmidVisibilityTracker? {
            if (OmidManager.isActivated.not()) {
                NasLogger.warn(TAG, NOT_ACTIVATED_MESSAGE)
                return null
            }

            return try {
                val adSessionContext =
                    AdSessionContext.createNativeAdSessionContext(
                        OmidManager.partner,
                        OmidManager.jsScript,
                        verificationScripts,
                        EMPTY,
                        EMPTY
                    )

                val adSessionConfiguration =
                    AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.VIDEO,
                        ImpressionType.VIEWABLE,
                        Owner.NATIVE,
                        Owner.NATIVE,
                        false
                    )
                val tracker = OmidVisibilityTracker(adSessionConfiguration, adSessionContext, videoView).also {
                    it.initMediaEvents()
                }
                NasLogger.info(TAG, "[OMID] createNativeVideoTracker")
                tracker
            } catch (e: IllegalArgumentException) {
                NasLogger.warn(
                    TAG,
                    "[OMID] Fail to create NativeVideoTracker - ${e.message}"
                )
                null
            }
        }
    }

}
