/*
 * Holds sixteen lists of non-progress event trackers, one list per ad tracking event, and moves
 * them between three forms: JSON, Parcel and a per-event container. The companion's
 * createFromJSONObject builds an instance by calling parseEvents once for each event key. toJson
 * reverses this through putEvents and toJsonArray. writeToParcel writes each list as a count
 * followed by its trackers, in a fixed order, and ParcelCreator reads them back in that same
 * order, so the two must always change together.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import json.JsonCreator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each constructor parameter is the tracker list for one AdTrackingEvent. The data-class equals,
 * hashCode and copy cover only these sixteen lists, so the derived typedEvents plays no part in
 * equality.
 */
data class EventTracking(
    val ackImpressions: List<NonProgressEventTracker>,
    val clicks: List<NonProgressEventTracker>,
    val completions: List<NonProgressEventTracker>,
    val mute: List<NonProgressEventTracker>,
    val attached: List<NonProgressEventTracker>,
    val renderedImpressions: List<NonProgressEventTracker>,
    val viewableImpressions: List<NonProgressEventTracker>,
    val loadErrors: List<NonProgressEventTracker>,
    val startErrors: List<NonProgressEventTracker>,

    val lazyRenderMediaFailed: List<NonProgressEventTracker>,
    val closed: List<NonProgressEventTracker>,
    val vImp1px: List<NonProgressEventTracker>,
    val vImp100: List<NonProgressEventTracker>,
    val vImp100p: List<NonProgressEventTracker>,
    val bounce: List<NonProgressEventTracker>,
    val priv: List<NonProgressEventTracker>,
) : Parcelable {
    /**
     * Implements JsonCreator so that JSON parsing and the Android CREATOR share a single static
     * entry point.
     */
    internal companion object Companion : JsonCreator<EventTracking> {

        /**
         * The same key is used when reading each array element and when writing it back, which
         * keeps a JSON round trip symmetric.
         */
        const val KEY_URL = "url"

        // Returns null when the object is missing or cannot be parsed.
        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): EventTracking? {
            // A null object returns null at once, without any parsing.
            jsonObject ?: return null
            // runCatching turns any exception thrown while building the lists into a null result.
            // One malformed event list therefore discards the whole object rather than yielding a
            // partial one.
            return kotlin.runCatching {
                EventTracking(
                    ackImpressions = parseEvents(jsonObject, AdTrackingEvent.ACK_IMPRESSION),
                    clicks = parseEvents(jsonObject, AdTrackingEvent.CLICKED),
                    completions = parseEvents(jsonObject, AdTrackingEvent.COMPLETED),
                    mute = parseEvents(jsonObject, AdTrackingEvent.MUTED),
                    attached = parseEvents(jsonObject, AdTrackingEvent.ATTACHED),
                    renderedImpressions = parseEvents(jsonObject, AdTrackingEvent.RENDERED_IMPRESSION),
                    viewableImpressions = parseEvents(jsonObject, AdTrackingEvent.VIEWABLE_IMPRESSION),
                    loadErrors = parseEvents(jsonObject, AdTrackingEvent.LOAD_ERROR),
                    startErrors = parseEvents(jsonObject, AdTrackingEvent.START_ERROR),

                    lazyRenderMediaFailed = parseEvents(jsonObject, AdTrackingEvent.LAZY_RENDER_MEDIA_FAILED),
                    closed = parseEvents(jsonObject, AdTrackingEvent.CLOSED),
                    vImp1px = parseEvents(jsonObject, AdTrackingEvent.V_IMP_1PX),
                    vImp100 = parseEvents(jsonObject, AdTrackingEvent.V_IMP_100),
                    vImp100p = parseEvents(jsonObject, AdTrackingEvent.V_IMP_100P),
                    bounce = parseEvents(jsonObject, AdTrackingEvent.BOUNCE),
                    priv = parseEvents(jsonObject, AdTrackingEvent.PRIV),
                )
            }.getOrNull()
        }

        /**
         * Reads the array stored under the event's key and turns each element into a tracker
         * through the lambda. optJSONArray does not throw when the key is absent.
         */
        @Throws(JSONException::class)
        fun parseEvents(
            jsonObject: JSONObject,
            adDisplayContainer: AdTrackingEvent
        ) = createListFromJSONArray(jsonObject.optJSONArray(adDisplayContainer.key)) {
            // Only the url comes from JSON. The enabled flag comes from the event itself, so every
            // tracker in one list shares that flag, and toJson never writes it back.
            NonProgressEventTracker(
                it.optString(KEY_URL),
                adDisplayContainer.isEnabled
            )
        }

        /**
         * Android looks up this static field by name to recreate instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EventTracking> = ParcelCreator()
    }

    // Trackers grouped by event type.
    val typedEvents: EventTrackerContainer = EventTrackerContainer() .apply {
        // Runs once during construction, after all primary constructor properties are set, so
        // every list is available here. Later changes to the lists are not reflected in the
        // container.
        addAllTrackers(AdTrackingEvent.ACK_IMPRESSION, ackImpressions)
        addAllTrackers(AdTrackingEvent.CLICKED, clicks)
        addAllTrackers(AdTrackingEvent.COMPLETED, completions)
        addAllTrackers(AdTrackingEvent.MUTED, mute)
        addAllTrackers(AdTrackingEvent.ATTACHED, attached)
        addAllTrackers(AdTrackingEvent.RENDERED_IMPRESSION, renderedImpressions)
        addAllTrackers(AdTrackingEvent.VIEWABLE_IMPRESSION, viewableImpressions)
        addAllTrackers(AdTrackingEvent.LOAD_ERROR, loadErrors)
        addAllTrackers(AdTrackingEvent.START_ERROR, startErrors)

        addAllTrackers(AdTrackingEvent.LAZY_RENDER_MEDIA_FAILED, lazyRenderMediaFailed)
        addAllTrackers(AdTrackingEvent.CLOSED, closed)
        addAllTrackers(AdTrackingEvent.V_IMP_1PX, vImp1px)
        addAllTrackers(AdTrackingEvent.V_IMP_100, vImp100)
        addAllTrackers(AdTrackingEvent.V_IMP_100P, vImp100p)
        addAllTrackers(AdTrackingEvent.BOUNCE, bounce)
        addAllTrackers(AdTrackingEvent.PRIV, priv)
    }

    /**
     * Writes every event key, even for an empty list, so the output always has sixteen entries
     * whose values are arrays of url objects.
     */
    @Throws(JSONException::class)
     fun toJson(): JSONObject = JSONObject().apply {
        putEvents(this, AdTrackingEvent.ACK_IMPRESSION, ackImpressions)
        putEvents(this, AdTrackingEvent.CLICKED, clicks)
        putEvents(this, AdTrackingEvent.COMPLETED, completions)
        putEvents(this, AdTrackingEvent.MUTED, mute)
        putEvents(this, AdTrackingEvent.ATTACHED, attached)
        putEvents(this, AdTrackingEvent.RENDERED_IMPRESSION, renderedImpressions)
        putEvents(this, AdTrackingEvent.VIEWABLE_IMPRESSION, viewableImpressions)
        putEvents(this, AdTrackingEvent.LOAD_ERROR, loadErrors)
        putEvents(this, AdTrackingEvent.START_ERROR, startErrors)

        putEvents(this, AdTrackingEvent.LAZY_RENDER_MEDIA_FAILED, lazyRenderMediaFailed)
        putEvents(this, AdTrackingEvent.CLOSED, closed)
        putEvents(this, AdTrackingEvent.V_IMP_1PX, vImp1px)
        putEvents(this, AdTrackingEvent.V_IMP_100, vImp100)
        putEvents(this, AdTrackingEvent.V_IMP_100P, vImp100p)
        putEvents(this, AdTrackingEvent.BOUNCE, bounce)
        putEvents(this, AdTrackingEvent.PRIV, priv)
    }

    /**
     * JSONObject.put replaces any value already stored under the event's key.
     */
    @Throws(JSONException::class)
    fun putEvents(jsonObject: JSONObject, adDisplayContainer: AdTrackingEvent, events: List<NonProgressEventTracker>) {
        jsonObject.put(adDisplayContainer.key, events.toJsonArray())
    }

    /**
     * Keeps only each tracker's uri. For example, two trackers give an array of two objects, each
     * holding a single url entry, in list order.
     */
    @Throws(JSONException::class)
    fun List<NonProgressEventTracker>.toJsonArray(): JSONArray {
        return map {
            JSONObject().apply {
                put(KEY_URL, it.uri)
            }
        }.let(::JSONArray)
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is a contract with createFromParcel. For each field it writes the list
     * size and then each tracker's own payload, so a clicks list of two writes 2 followed by two
     * tracker records.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ackImpressions.size)
        for (investigation in ackImpressions) {
            investigation.writeToParcel(out, flags)
        }
        out.writeInt(clicks.size)
        for (videoClick in clicks) {
            videoClick.writeToParcel(out, flags)
        }
        out.writeInt(completions.size)
        for (completion in completions) {
            completion.writeToParcel(out, flags)
        }
        out.writeInt(mute.size)
        for (mute in mute) {
            mute.writeToParcel(out, flags)
        }
        out.writeInt(attached.size)
        for (attach in attached) {
            attach.writeToParcel(out, flags)
        }
        out.writeInt(renderedImpressions.size)
        for (impress in renderedImpressions) {
            impress.writeToParcel(out, flags)
        }
        out.writeInt(viewableImpressions.size)
        for (viewable in viewableImpressions) {
            viewable.writeToParcel(out, flags)
        }
        out.writeInt(loadErrors.size)
        for (loadError in loadErrors) {
            loadError.writeToParcel(out, flags)
        }
        out.writeInt(startErrors.size)
        for (startError in startErrors) {
            startError.writeToParcel(out, flags)
        }

        // The second group continues in the same order as the constructor parameters, ending with
        // priv.
        out.writeInt(lazyRenderMediaFailed.size)
        for (lazyRenderMediaFailed in lazyRenderMediaFailed) {
            lazyRenderMediaFailed.writeToParcel(out, flags)
        }
        out.writeInt(closed.size)
        for (closed in closed) {
            closed.writeToParcel(out, flags)
        }
        out.writeInt(vImp1px.size)
        for (vImp1px in vImp1px) {
            vImp1px.writeToParcel(out, flags)
        }
        out.writeInt(vImp100.size)
        for (vImp100 in vImp100) {
            vImp100.writeToParcel(out, flags)
        }
        out.writeInt(vImp100p.size)
        for (vImp100p in vImp100p) {
            vImp100p.writeToParcel(out, flags)
        }
        out.writeInt(bounce.size)
        for (bounce in bounce) {
            bounce.writeToParcel(out, flags)
        }
        out.writeInt(priv.size)
        for (priv in priv) {
            priv.writeToParcel(out, flags)
        }
    }

    /**
     * Rebuilds an EventTracking from data written by writeToParcel.
     */
    class ParcelCreator : Parcelable.Creator<EventTracking> {
        /**
         * Arguments are positional, and Kotlin evaluates them left to right. Each readTrackers
         * call consumes one size-prefixed block, so the first call fills ackImpressions and the
         * last fills priv, matching the write order.
         */
        override fun createFromParcel(input: Parcel): EventTracking =
            EventTracking(
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
                readTrackers(input),
            )

        // Reads a size followed by that many trackers.
        private fun readTrackers(input: Parcel): ArrayList<NonProgressEventTracker> {
            // The size written by writeToParcel also serves as the initial capacity.
            val size = input.readInt()
            val list = ArrayList<NonProgressEventTracker>(size)
            var index = 0
            // Runs exactly size times. A size of zero returns an empty list without reading any
            // tracker.
            while (index != size) {
                // Each tracker must consume exactly the bytes its writeToParcel produced, or every
                // later list would be read from the wrong position.
                list.add(NonProgressEventTracker.CREATOR.createFromParcel(input))
                index++
            }
            return list
        }

        /**
         * Required by Parcelable.Creator. It returns an array of the given length with every slot
         * null.
         */
        override fun newArray(size: Int): Array<EventTracking?> =
            arrayOfNulls(size)
    }

}
