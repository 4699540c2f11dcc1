/*
 * Holds one ad-call response and converts it to and from two forms: a JSON object through toJson
 * and the companion's createFromJSONObject, and an Android Parcel through writeToParcel and
 * ParcelCreator. Both directions hand nested values (ReportHead, EventTracking, Ad, Config) to
 * those types' own JSON and parcel methods. The parcel format carries no field names, so
 * writeToParcel and createFromParcel must write and read fields in the same order, with the same
 * presence flags and counts; changing one side alone shifts every later field. JSON parsing is
 * all-or-nothing, yielding either a complete response or null.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import json.JsonCreator as JsonModelCreator
import kotlin.jvm.JvmField
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.parcelize.parcelableCreator

data class AdCallResponse(
    val requestId: String,
    val head: ReportHead?,
    val eventTracking: EventTracking?,
    val adUnit: String,
    val ads: List<Ad>,
    val randomNumber: Int,
    val adDuplicationKeys: List<String>,
    val advertiserDomains: List<String>,
    val videoSkipMin: Int,
    val videoSkipAfter: Int,
    val config: Config?
) : Parcelable {

    /**
     * Serializes this response into a JSON object.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put(KEY_REQUEST_ID, requestId)
        // org.json's put removes the key when given a null value, so a null head, eventTracking or
        // config leaves its key out of the output instead of writing JSON null.
        put(KEY_HEAD, head?.toJson())
        put(KEY_EVENT_TRACKING, eventTracking?.toJson())
        put(KEY_AD_UNIT, adUnit)
        // Each ad is serialized by its own toJson, in list order; an empty list still writes an
        // empty array.
        put(KEY_ADS, JSONArray(ads.map { it.toJson() }))
        put(KEY_RANDOM_NUMBER, randomNumber)
        put(KEY_AD_DUPLICATION_KEYS, JSONArray(adDuplicationKeys))
        put(KEY_ADVERTISER_DOMAINS, JSONArray(advertiserDomains))
        put(KEY_VIDEO_SKIP_MIN, videoSkipMin)
        put(KEY_VIDEO_SKIP_AFTER, videoSkipAfter)
        put(KEY_CONFIG, config?.toJson())
    }

    /**
     * Zero marks that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestId)
        // Each nullable object is preceded by a flag, 0 for null and 1 for present, which
        // createFromParcel reads before deciding whether to parse; for example, a null head with
        // tracking present writes requestId, 0, 1, then the tracking fields.
        if (head == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            head.writeToParcel(out, flags)
        }
        if (eventTracking == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            eventTracking.writeToParcel(out, flags)
        }
        out.writeString(adUnit)
        // The count goes before the ads so the reader knows how many Ad records to parse back in
        // the same order.
        out.writeInt(ads.size)
        for (it in ads) {
            it.writeToParcel(out, flags)
        }
        out.writeInt(randomNumber)
        out.writeStringList(adDuplicationKeys)
        out.writeStringList(advertiserDomains)
        out.writeInt(videoSkipMin)
        out.writeInt(videoSkipAfter)
        if (config == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            config.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<AdCallResponse> {
        override fun createFromParcel(parcel: Parcel): AdCallResponse {
            // The non-null assertion throws if a null string sits here; writeToParcel writes the
            // non-null requestId in this position.
            val requestId = parcel.readString()!!
            val head = if (parcel.readInt() == 0) null else ReportHead.CREATOR.createFromParcel(parcel)
            val eventTracking = if (parcel.readInt() == 0) null else EventTracking.CREATOR.createFromParcel(parcel)
            val adUnit = parcel.readString()!!
            val adsSize = parcel.readInt()
            val ads = ArrayList<Ad>(adsSize)
            for (i in 0 until adsSize) {
                ads.add(Ad.CREATOR.createFromParcel(parcel))
            }
            val randomNumber = parcel.readInt()
            val adDuplicationKeys = parcel.createStringArrayList()!!
            val advertiserDomains = parcel.createStringArrayList()!!
            val videoSkipMin = parcel.readInt()
            val videoSkipAfter = parcel.readInt()
            // Config is read through parcelize's creator, mirroring config.writeToParcel on the
            // writing side.
            val config = if (parcel.readInt() == 0) null else parcelableCreator<Config>().createFromParcel(parcel)
            return AdCallResponse(
                requestId = requestId,
                head = head,
                eventTracking = eventTracking,
                adUnit = adUnit,
                ads = ads,
                randomNumber = randomNumber,
                adDuplicationKeys = adDuplicationKeys,
                advertiserDomains = advertiserDomains,
                videoSkipMin = videoSkipMin,
                videoSkipAfter = videoSkipAfter,
                config = config
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AdCallResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object : JsonModelCreator<AdCallResponse> {
        const val KEY_REQUEST_ID = "requestId"
        const val KEY_HEAD = "head"
        const val KEY_EVENT_TRACKING = "eventTracking"
        const val KEY_AD_UNIT = "adUnit"
        const val KEY_ADS = "ads"
        const val KEY_RANDOM_NUMBER = "randomNumber"
        const val KEY_AD_DUPLICATION_KEYS = "adDuplicationKeys"
        const val KEY_ADVERTISER_DOMAINS = "advertiserDomains"
        const val KEY_VIDEO_SKIP_MIN = "videoSkipMin"
        const val KEY_VIDEO_SKIP_AFTER = "videoSkipAfter"
        const val KEY_CONFIG = "config"

        /** Returns null for a null input or when parsing fails. */
        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdCallResponse? {
            // A null input returns null before any parsing.
            json ?: return null
            // Any exception from a nested creator or helper is caught and turns the whole result
            // into null, so callers never receive a partly built response.
            return runCatching {
                // Missing string keys fall back to optString's empty string and missing number
                // keys to optInt's zero, rather than failing.
                AdCallResponse(
                    requestId = json.optString(KEY_REQUEST_ID),
                    head = ReportHead.createFromJSONObject(json.optJSONObject(KEY_HEAD)),
                    eventTracking = EventTracking.createFromJSONObject(json.optJSONObject(KEY_EVENT_TRACKING)),
                    adUnit = json.optString(KEY_AD_UNIT),
                    ads = jsonArrayToList(json.optJSONArray(KEY_ADS)) { Ad.createFromJSONObject(it) },
                    randomNumber = json.optInt(KEY_RANDOM_NUMBER),
                    adDuplicationKeys = toStringList(json.optJSONArray(KEY_AD_DUPLICATION_KEYS)),
                    advertiserDomains = toStringList(json.optJSONArray(KEY_ADVERTISER_DOMAINS)),
                    videoSkipMin = json.optInt(KEY_VIDEO_SKIP_MIN),
                    videoSkipAfter = json.optInt(KEY_VIDEO_SKIP_AFTER),
                    config = Config.createFromJSONObject(json.optJSONObject(KEY_CONFIG))
                )
            }.getOrNull()
        }

        /**
         * JvmField exposes CREATOR as a static field on AdCallResponse, where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdCallResponse> = ParcelCreator()
    }
}
