/*
 * Reports VAST tracking events for one resolved ad. At construction, each creative of the ad gets
 * its own CreativeTracker. Most track methods look up the creative's tracker, build a macro map
 * with replaceMacros and forward the event to that tracker; they do nothing when the creative does
 * not belong to this ad. Ad-level URLs (impression, error, viewable impression,
 * verification-not-executed) are sent directly through VastTrackingUtils. State kept across calls
 * makes impression and viewable impression fire at most once per instance. The playhead recorded
 * by updateProgress is reused as ADPLAYHEAD in every later macro map.
 */
package com.naver.ads.internal.video

import ads.rendering.VideoAdEventType
import ads.rendering.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear

open class VastAdTracker(
    ad: ResolvedAd,
) {

    /** Subclasses that carry the ad themselves override it; the initializers below read the parameter. */
    open val ad: ResolvedAd = ad

    /**
     * Keyed by the creative objects themselves, so getTracker only finds a creative that compares
     * equal to one of this ad's. The map is built from the constructor parameter, not from the
     * overridable ad property.
     */
    private val trackersByCreative = ad.creatives.associateWith { CreativeTracker(it) }

    /**
     * Stays true once set, so the ad-level impression URLs go out only on the first
     * trackImpression call, whichever creative it names.
     */
    private var impressionSent: Boolean = false

    private var isStarted: Boolean = false

    private var listener: TrackingListener? = null

    /**
     * Taken from the constructor parameter once; when it is null, updateProgress never submits
     * viewable URLs.
     */
    private val viewableImpression = ad.viewableImpression

    private var viewableImpressionSent: Boolean = false

    /**
     * Null until a positive playback time is reported; while it is null, ADPLAYHEAD is left out of
     * every macro map.
     */
    private var adPlayhead: String? = null

    fun interface TrackingListener {
        fun onEvent(event: VideoAdEventType)
    }

    /**
     * Replaces the listener on every creative tracker as well; passing null clears it everywhere.
     */
    fun setListener(listener: TrackingListener?) {
        this.listener = listener
        trackersByCreative.forEach { (_, tracker) ->
            tracker.setListener(listener)
        }
    }

    fun trackAcceptInvitation(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        // An unknown creative makes the call a silent no-op; every per-creative method below uses
        // the same lookup-or-return step.
        val tracker = getTracker(creative) ?: return
        tracker.trackAcceptInvitation(replaceMacros(creative, customMacros))
    }

    fun trackAdCollapse(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackAdCollapse(replaceMacros(creative, customMacros))
    }

    fun trackAdExpand(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackAdExpand(replaceMacros(creative, customMacros))
    }

    fun trackClick(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackClickTracking(replaceMacros(creative, customMacros))
    }

    fun trackClose(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackClose(replaceMacros(creative, customMacros))
    }

    fun trackComplete(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackComplete(replaceMacros(creative, customMacros))
    }

    fun trackError(
        creative: ResolvedCreative?,
        customMacros: Map<String, String>? = null,
    ) {
        // The creative may be null here, and then only the custom and ad-level macros are filled.
        // Error URLs come from the ad, not from a creative tracker.
        val errorMacros = replaceMacros(creative, customMacros)
        VastTrackingUtils.submitTrackingUrls(ad.errorUrlTemplates, errorMacros)
    }

    fun trackExitFullscreen(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackExitFullscreen(replaceMacros(creative, customMacros))
    }

    fun trackFullscreen(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackFullscreen(replaceMacros(creative, customMacros))
    }

    fun trackImpression(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        // Macros are built before the flag check so creativeView is reported for each known
        // creative on every call. Example: calls for creatives A and then B send the impression
        // URLs once, and creativeView once for A and once for B.
        val baseMacros = replaceMacros(creative, customMacros)
        if (!impressionSent) {
            impressionSent = true
            VastTrackingUtils.submitTrackingUrls(ad.impressionUrlTemplates, baseMacros)
        }

        val tracker = getTracker(creative) ?: return
        tracker.trackCreativeView(baseMacros)
    }

    fun trackLoaded(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackLoaded(replaceMacros(creative, customMacros))
    }

    fun trackMinimize(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackMinimize(replaceMacros(creative, customMacros))
    }

    fun trackMute(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackMute(replaceMacros(creative, customMacros))
    }

    fun trackNotUsed(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackNotUsed(replaceMacros(creative, customMacros))
    }

    fun trackOtherAdInteraction(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackOtherAdInteraction(replaceMacros(creative, customMacros))
    }

    fun trackPause(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackPause(replaceMacros(creative, customMacros))
    }

    fun trackPlayerCollapse(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackCollapse(replaceMacros(creative, customMacros))
    }

    fun trackPlayerExpand(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackExpand(replaceMacros(creative, customMacros))
    }

    fun trackResume(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackResume(replaceMacros(creative, customMacros))
    }

    fun trackRewind(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackRewind(replaceMacros(creative, customMacros))
    }

    fun trackSkip(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackSkip(replaceMacros(creative, customMacros))
    }

    fun trackUnmute(
        creative: ResolvedCreative,
        customMacros: Map<String, String>? = null,
    ) {
        getTracker(creative)
            ?.trackUnmute(replaceMacros(creative, customMacros))
    }

    fun trackVerificationNotExecuted(
        creative: ResolvedCreative,
        vendor: String,
        customMacros: Map<String, String>? = null,
    ) {
        // Both the ad's own verification and the one from its extensions are reported.
        ad.adVerifications.firstOrNull {
            it.vendor == vendor
        }?.verificationNotExecutedUrl?.let {
            VastTrackingUtils.submitTrackingUrl(it, replaceMacros(creative, customMacros))
        }

        // Verifications from all extensions are flattened, and only the first one with a matching
        // vendor is used. This lookup is independent of the ad-level match above, so at most two
        // URLs are sent.
        val extensionsVerification = ad.extensions.flatMap {
            it.toVerifications()
        }.firstOrNull {
            it.vendor == vendor
        }

        extensionsVerification?.verificationNotExecutedUrl?.let {
            VastTrackingUtils.submitTrackingUrl(it, replaceMacros(creative, customMacros))
        }
    }

    /**
     * Returns null for a creative that is not one of this ad's; callers treat that as "skip".
     */
    fun getTracker(creative: ResolvedCreative): CreativeTracker? {
        return trackersByCreative[creative]
    }

    fun trackOverlayViewDuration(
        creative: ResolvedCreative,
        formattedDuration: String,
        customMacros: Map<String, String>? = null,
    ) {
        val tracker = getTracker(creative) ?: return
        tracker.trackOverlayViewDuration(formattedDuration, replaceMacros(creative, customMacros))
    }

    fun updateProgress(
        creative: ResolvedCreative,
        progressUpdate: VideoProgressUpdate,
        customMacros: Map<String, String>? = null,
    ) {
        val currentMillis = progressUpdate.currentTimeMillis
        // A zero or negative time leaves the stored playhead unchanged and skips the viewable
        // check, but the update is still forwarded to the creative tracker below.
        if (currentMillis > 0L) {
            adPlayhead = VastTimeFormat.formatTimeWithMillis(currentMillis)

            viewableImpression?.let {
                // Fires once when playback first reaches 2000 ms. Example: updates at 1500 and
                // then 2100 send the viewable URLs at 2100, and never again.
                if (!viewableImpressionSent && currentMillis >= 2000L) {
                    viewableImpressionSent = true
                    VastTrackingUtils.submitTrackingUrls(it.viewable, replaceMacros(creative, customMacros))
                }
            }
        }

        // The macros are rebuilt after adPlayhead was updated, so ADPLAYHEAD carries the time from
        // this same update.
        getTracker(creative)?.trackProgress(
            progressUpdate = progressUpdate,
            macros = replaceMacros(creative, customMacros),
        )
    }

    /**
     * Starts from a copy of the custom macros, then writes the computed keys. A computed value
     * therefore overwrites a custom entry with the same name, while the caller's map stays
     * untouched.
     */
    fun replaceMacros(creative: ResolvedCreative?, customMacros: Map<String, String>? = null): Map<String, String> {
        val macros = customMacros?.toMutableMap() ?: mutableMapOf()
        (creative as? ResolvedLinear)?.let { linear ->
            linear.mediaFiles.firstOrNull()?.let {
                // Only the first media file counts; a null uri becomes an empty string rather than
                // dropping the key.
                macros["ASSETURI"] = it.uri.orEmpty()
            }

            adPlayhead?.let { playhead ->
                macros["ADPLAYHEAD"] = playhead
            }
        }
        creative?.universalAdIds?.takeIf {
            it.isNotEmpty()
        }?.let {
            // Each ID becomes "registry value", and IDs are joined by commas. Example: registries
            // a and b with values 1 and 2 give "a 1,b 2".
            macros["UNIVERSALADID"] = it.joinToString(",") { universalAdID ->
                "${universalAdID.idRegistry} ${universalAdID.value}"
            }
        }

        // PODSEQUENCE is set only when the ad has a sequence number.
        ad.sequence?.toString()?.let {
            macros["PODSEQUENCE"] = it
        }

        // ADTYPE is always present, set from the enum constant's name.
        macros["ADTYPE"] = ad.adType.name

        ad.categories.takeIf {
            it.isNotEmpty()
        }?.let {
            // The category codes are joined by commas; an empty category list leaves the key out.
            macros["ADCATEGORIES"] = it.map { category ->
                category.categoryCode
            }.joinToString(",")
        }

        ad.blockedAdCategories.takeIf {
            it.isNotEmpty()
        }?.let {
            // Each blocked entry is rendered with its toString and joined by commas; the key is
            // omitted when the list is empty.
            macros["BLOCKEDADCATEGORIES"] = it.joinToString(",")
        }

        return macros
    }
}
