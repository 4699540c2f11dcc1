/*
 * Holds one ad response and converts it between three forms: JSON from the server, JSON written
 * back out, and an Android Parcel. The companion has two JSON factories that build an instance
 * from a JSONObject; they differ only in how native data and the links given to slots are
 * obtained. writeToParcel and CREATOR.createFromParcel must move fields in the same order, with an
 * int flag before each nullable nested object and a count before each list or map. toJsonObject
 * writes under the same keys the factories read. A few getters derive expiry, base URL and style
 * from the stored fields.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.AdContextInfo
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.internal.services.adcall.InterstitialInfo
import json.JsonCreator as JsonModelCreator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlinx.parcelize.parcelableCreator

/**
 * Equality, hashCode and copy come from the 21 constructor properties only; expireTimeMillis and
 * the getters below are left out of them.
 */
data class AdInfo(
    val adm: String,
    val responseSize: AdSize?,
    val requestSizes: List<AdSize>,
    val sdkRequestInfo: Map<String, String>,
    val timeout: Long,
    val template: String,
    val bidPrice: String,
    val nativeData: NativeData?,
    val adStyle: AdStyle?,
    val adChoice: AdChoice?,
    val expireTime: Long,
    val baseUrl: String?,
    val videoLoadTimeout: Long,
    val rewardedInfo: RewardedInfo?,
    val creativeId: String,
    val slots: List<Ad>,
    val omid: OmidVendor?,
    val placeId: String?,
    val campaignId: String?,
    val adContextInfo: AdContextInfo?,
    val interstitialInfo: InterstitialInfo?,
) : Parcelable {

    // expireTime scaled by 1000 to milliseconds
    val expireTimeMillis = expireTime * 1000

    // Falls back to the GFP server URL when baseUrl is null or blank
    val resolvedBaseUrl: String get() = baseUrl.takeIf { !it.isNullOrBlank() } ?: Gfp.Api.getGfpServerUrl()

    // The style its adStyle type names; UNKNOWN without one
    val adStyleType: AdStyleType get() = AdStyleType.parse(adStyle?.type)

    /**
     * Null whenever adStyle is null; otherwise whatever slots that style carries.
     */
    val adStyleSlots: AdStyleSlots? get() = adStyle?.slots

    /**
     * Implementing JsonModelCreator lets callers parse through the companion itself; it also holds
     * the JSON keys and the Parcel CREATOR.
     */
    companion object : JsonModelCreator<AdInfo> {

        /**
         * These keys are shared by both parsers and toJsonObject, so renaming one changes reading
         * and writing together; several wire names differ from the property names (crid, cid, exp,
         * instlInfo).
         */
        const val KEY_ADM = "adm"
        const val KEY_RESPONSE_SIZE = "responseSize"
        const val KEY_REQUEST_SIZES = "requestSizes"
        const val KEY_SDK_REQUEST_INFO = "sdkRequestInfo"
        const val KEY_TIMEOUT = "timeout"
        const val KEY_TEMPLATE = "template"
        const val KEY_BID_PRICE = "bidPrice"
        const val KEY_NATIVE_DATA = "nativeData"
        const val KEY_AD_STYLE = "adStyle"
        const val KEY_AD_CHOICE = "adchoice"
        const val KEY_EXP = "exp"
        const val KEY_BASE_URL = "baseUrl"
        const val KEY_VIDEO_LOAD_TIMEOUT = "videoLoadTimeout"
        const val KEY_REWARDED_INFO = "rewardedInfo"
        const val KEY_CREATIVE_ID = "crid"
        const val KEY_SLOTS = "slots"
        const val KEY_OMID = "omid"
        const val KEY_CID = "cid"
        const val KEY_PLACE_ID = "placeId"
        const val KEY_AD_CONTEXT = "adContext"
        const val KEY_INSTL_INFO = "instlInfo"

        /**
         * Null input gives null, and any exception thrown inside runCatching, from a nested
         * factory or a constructor, also ends as null instead of propagating. Missing keys do not
         * fail: optString yields an empty string and optLong yields 0, so placeId, campaignId and
         * baseUrl come back empty rather than null; resolvedBaseUrl treats blank the same as null.
         */
        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdInfo? {
            json ?: return null
            return runCatching {

                // Native data is parsed first because its link is handed to every slot's
                // Ad.fromJson below; when nativeData is null, each slot gets a null link.
                val nativeData = json.optJSONObject(KEY_NATIVE_DATA)
                    .let { NativeData.createFromJSONObject(it) }

                AdInfo(
                    adm = json.optString(KEY_ADM),
                    responseSize = json.optJSONObject(KEY_RESPONSE_SIZE).let { AdSize.createFromJSONObject(it) },
                    requestSizes = json.optJSONArray(KEY_REQUEST_SIZES)
                        .let { jsonArrayToList(it) { size -> AdSize.createFromJSONObject(size) } },
                    sdkRequestInfo = json.optJSONObject(KEY_SDK_REQUEST_INFO)
                        .let(this::jsonObjectToMap),
                    timeout = json.optLong(KEY_TIMEOUT),
                    template = json.optString(KEY_TEMPLATE),
                    bidPrice = json.optString(KEY_BID_PRICE),
                    nativeData = nativeData,
                    adStyle = json.optJSONObject(KEY_AD_STYLE).let { AdStyle.createFromJSONObject(it) },
                    adChoice = json.optJSONObject(KEY_AD_CHOICE).let { AdChoice.createFromJSONObject(it) },
                    expireTime = json.optLong(KEY_EXP),
                    baseUrl = json.optString(KEY_BASE_URL),
                    videoLoadTimeout = json.optLong(KEY_VIDEO_LOAD_TIMEOUT),
                    rewardedInfo = json.optJSONObject(KEY_REWARDED_INFO).let { RewardedInfo.createFromJSONObject(it) },
                    creativeId = json.optString(KEY_CREATIVE_ID),
                    slots = json.optJSONArray(KEY_SLOTS).let { jsonArrayToList(it) { slot -> Ad.fromJson(slot, nativeData?.link) } },
                    omid = json.optJSONObject(KEY_OMID).let { OmidVendor.createFromJSONObject(it) },
                    placeId = json.optString(KEY_PLACE_ID),
                    campaignId = json.optString(KEY_CID),
                    adContextInfo = json.optString(KEY_AD_CONTEXT).takeIf { it.isNotEmpty() }?.let(::AdContextInfo),
                    interstitialInfo = json.optJSONObject(KEY_INSTL_INFO).let { InterstitialInfo.fromJson(it) },
                )
            }.getOrNull()
        }
    
        /**
         * Same field mapping as createFromJSONObject, except that native data comes from
         * createFromJsonWithDefault with the caller's link, and that link, not the parsed native
         * data's, goes to every slot. adContextInfo is always constructed and then dropped when
         * isEmpty() reports true.
         */
        @JvmStatic
        fun fromJsonWithCallback(json: JSONObject?, link: NativeData.Link?) : AdInfo? {
            json ?: return null
            return runCatching {
                val nativeData = NativeData.createFromJsonWithDefault(
                    json.optJSONObject(KEY_NATIVE_DATA),
                    link,
                )
                // Slots take the link argument directly, so their link does not depend on whether
                // native data parsed.
                val slots = json.optJSONArray(KEY_SLOTS).let { jsonArrayToList(it) { slot -> Ad.fromJson(slot, link) } }

                AdInfo(
                    adm = json.optString(KEY_ADM),
                    responseSize = json.optJSONObject(KEY_RESPONSE_SIZE).let { AdSize.createFromJSONObject(it) },
                    requestSizes = json.optJSONArray(KEY_REQUEST_SIZES)
                        .let { jsonArrayToList(it) { size -> AdSize.createFromJSONObject(size) } },
                    sdkRequestInfo = json.optJSONObject(KEY_SDK_REQUEST_INFO)
                        .let(this::jsonObjectToMap),
                    timeout = json.optLong(KEY_TIMEOUT),
                    template = json.optString(KEY_TEMPLATE),
                    bidPrice = json.optString(KEY_BID_PRICE),
                    nativeData = nativeData,
                    adStyle = json.optJSONObject(KEY_AD_STYLE).let { AdStyle.createFromJSONObject(it) },
                    adChoice = json.optJSONObject(KEY_AD_CHOICE).let { AdChoice.createFromJSONObject(it) },
                    expireTime = json.optLong(KEY_EXP),
                    baseUrl = json.optString(KEY_BASE_URL),
                    videoLoadTimeout = json.optLong(KEY_VIDEO_LOAD_TIMEOUT),
                    rewardedInfo = json.optJSONObject(KEY_REWARDED_INFO).let { RewardedInfo.createFromJSONObject(it) },
                    creativeId = json.optString(KEY_CREATIVE_ID),
                    slots = slots,
                    omid = json.optJSONObject(KEY_OMID).let { OmidVendor.createFromJSONObject(it) },
                    placeId = json.optString(KEY_PLACE_ID),
                    campaignId = json.optString(KEY_CID),
                    adContextInfo = AdContextInfo(json.optString(KEY_AD_CONTEXT)).takeIf { !it.isEmpty() },
                    interstitialInfo = json.optJSONObject(KEY_INSTL_INFO).let { InterstitialInfo.fromJson(it) },
                )
            }.getOrNull()
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; inserting, removing or
         * reordering a field on one side only makes every later read misaligned.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdInfo> = object : Parcelable.Creator<AdInfo> {

            override fun createFromParcel(parcel: Parcel): AdInfo {
                // Non-null String fields use readString()!! because they were written from
                // non-null properties; baseUrl, placeId and campaignId are read without it since
                // they may be null.
                return AdInfo(
                    adm = parcel.readString()!!,
                    responseSize = if (parcel.readInt() == 0) null else AdSize.CREATOR.createFromParcel(parcel),
                    requestSizes = MutableList(parcel.readInt()) {
                        // Runs once per counted element in index order, and each AdSize consumes
                        // its own bytes from the parcel before the next starts.
                        AdSize.CREATOR.createFromParcel(parcel)
                    },
                    sdkRequestInfo = parcel.readInt().let { size ->
                        LinkedHashMap<String, String>(size).apply {
                            // Key is read before value, matching the write order in writeToParcel;
                            // the LinkedHashMap is presized to the count and keeps the parcel's
                            // order.
                            repeat(size) { put(parcel.readString()!!, parcel.readString()!!) }
                        }
                    },
                    timeout = parcel.readLong(),
                    template = parcel.readString()!!,
                    bidPrice = parcel.readString()!!,
                    nativeData = if (parcel.readInt() == 0) null else NativeData.CREATOR.createFromParcel(parcel),
                    adStyle = if (parcel.readInt() == 0) null else AdStyle.CREATOR.createFromParcel(parcel),
                    adChoice = if (parcel.readInt() == 0) null else parcelableCreator<AdChoice>().createFromParcel(parcel),
                    expireTime = parcel.readLong(),
                    baseUrl = parcel.readString(),
                    videoLoadTimeout = parcel.readLong(),
                    rewardedInfo = if (parcel.readInt() == 0) null else RewardedInfo.CREATOR.createFromParcel(parcel),
                    creativeId = parcel.readString()!!,
                    slots = MutableList(parcel.readInt()) { Ad.CREATOR.createFromParcel(parcel) },
                    omid = if (parcel.readInt() == 0) null else OmidVendor.CREATOR.createFromParcel(parcel),
                    placeId = parcel.readString(),
                    campaignId = parcel.readString(),
                    adContextInfo = if (parcel.readInt() == 0) null else AdContextInfo.CREATOR.createFromParcel(parcel),
                    interstitialInfo = if (parcel.readInt() == 0) null else InterstitialInfo.CREATOR.createFromParcel(parcel),
                )
            }

            // Required by Parcelable.Creator for typed arrays; every entry starts as null.
            override fun newArray(size: Int): Array<AdInfo?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * org.json's put with a null value removes the key, so absent nested objects and null strings
     * are omitted from the output rather than written as JSON null.
     */
    @Throws(JSONException::class)
    fun toJsonObject() = JSONObject().apply {
        put(KEY_ADM, adm)
        put(KEY_RESPONSE_SIZE, responseSize?.toJSONObject())
        // Each request size becomes a JSON object in list order; an empty list still writes an
        // empty array.
        put(KEY_REQUEST_SIZES, JSONArray(requestSizes.map(AdSize::toJSONObject)))
        // String keys map to string values one to one, so a parsed sdkRequestInfo is written back
        // unchanged.
        put(KEY_SDK_REQUEST_INFO, JSONObject().apply { sdkRequestInfo.forEach { put(it.key, it.value) } })
        put(KEY_TIMEOUT, timeout)
        put(KEY_TEMPLATE, template)
        put(KEY_BID_PRICE, bidPrice)
        put(KEY_NATIVE_DATA, nativeData?.toJson())
        put(KEY_AD_STYLE, adStyle?.toJSONObject())
        put(KEY_AD_CHOICE, adChoice?.toJson())
        // Writes expireTime, not expireTimeMillis, so parsing this output again gives the same
        // expireTime instead of scaling by 1000 a second time.
        put(KEY_EXP, expireTime)
        put(KEY_BASE_URL, baseUrl)
        put(KEY_VIDEO_LOAD_TIMEOUT, videoLoadTimeout)
        put(KEY_REWARDED_INFO, rewardedInfo?.toJSONObject())
        put(KEY_CREATIVE_ID, creativeId)
        put(KEY_SLOTS, JSONArray(slots.map(Ad::toJson)))
        put(KEY_OMID, omid?.toJson())
        put(KEY_PLACE_ID, placeId)
        put(KEY_CID, campaignId)
        put(KEY_AD_CONTEXT, adContextInfo?.toJsonObject())
        put(KEY_INSTL_INFO, interstitialInfo?.toJson())
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable nested object is preceded by 0 when absent or 1 when present, and the reader
     * treats only 0 as null. Example: a null responseSize writes just the int 0; createFromParcel
     * reads 0, sets null and reads nothing more for that field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(adm)

        if (responseSize == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            responseSize.writeToParcel(out, flags)
        }

        // Count goes first: two request sizes write 2 and then two AdSize bodies, and the reader
        // builds MutableList(2) from them.
        out.writeInt(requestSizes.size)
        requestSizes.forEach { it.writeToParcel(out, flags) }

        // Size first, then alternating key and value strings per entry, in the map's iteration
        // order.
        out.writeInt(sdkRequestInfo.size)
        sdkRequestInfo.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }

        out.writeLong(timeout)
        out.writeString(template)
        out.writeString(bidPrice)

        if (nativeData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            nativeData.writeToParcel(out, flags)
        }

        if (adStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            adStyle.writeToParcel(out, flags)
        }

        if (adChoice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            adChoice.writeToParcel(out, flags)
        }

        out.writeLong(expireTime)
        // baseUrl may be null; writeString stores null and readString returns it, so no presence
        // flag is needed here or for placeId and campaignId.
        out.writeString(baseUrl)
        out.writeLong(videoLoadTimeout)

        if (rewardedInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            rewardedInfo.writeToParcel(out, flags)
        }

        out.writeString(creativeId)
        // Same count-then-elements layout as requestSizes; each Ad writes itself and Ad.CREATOR
        // reads it back in order.
        out.writeInt(slots.size)
        slots.forEach { it.writeToParcel(out, flags) }

        if (omid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            omid.writeToParcel(out, flags)
        }

        out.writeString(placeId)
        out.writeString(campaignId)

        // AdContextInfo gets the same presence flag, and the reader restores it through
        // AdContextInfo.CREATOR.
        if (adContextInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            adContextInfo.writeToParcel(out, flags)
        }

        // Last field written; createFromParcel reads interstitialInfo last as well, and any new
        // field must be appended on both sides at the same point.
        if (interstitialInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            interstitialInfo.writeToParcel(out, flags)
        }
    }

}
