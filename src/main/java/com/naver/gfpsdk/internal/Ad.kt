/*
 * Holds one ad response's fields as an immutable value and converts it between an Android Parcel
 * and an org.json JSONObject. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order. Nested AdInfo and EventTracking values are preceded by a 0/1 presence
 * int. toJson writes the same KEY_ constants that createFromJSONObject and fromJson read, so the
 * JSON output and input stay aligned. The two JSON factories differ only in how adInfo is built:
 * fromJson also passes a NativeData.Link.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import json.JsonCreator as JsonModelCreator
import org.json.JSONException
import org.json.JSONObject

data class Ad(
    val encrypted: String,
    val connectionType: String,
    val adProviderName: String,
    val adInfo: AdInfo?,
    val eventTracking: EventTracking?,
    val creativeType: String,
    val renderType: String,
    val layoutType: String,
    val videoOutput: String,
    val vastSkippable: Boolean,
    val vastMaxRedirect: Int
) : Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor property in declaration order. Nested adInfo and eventTracking
     * use their own equals, and two nulls compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ad) return false
        
        if (encrypted != other.encrypted) return false
        if (connectionType != other.connectionType) return false
        if (adProviderName != other.adProviderName) return false
        if (adInfo != other.adInfo) return false
        if (eventTracking != other.eventTracking) return false
        if (creativeType != other.creativeType) return false
        if (renderType != other.renderType) return false
        if (layoutType != other.layoutType) return false
        if (videoOutput != other.videoOutput) return false
        if (vastSkippable != other.vastSkippable) return false
        if (vastMaxRedirect != other.vastMaxRedirect) return false
        
        return true
    }

    /**
     * Folds the same properties that equals compares, using a 31 multiplier, so equal ads hash
     * equally. A null nested object contributes 0, and vastMaxRedirect is added as is because it
     * is already an Int.
     */
    override fun hashCode(): Int {
        var result = encrypted.hashCode()
        result = 31 * result + connectionType.hashCode()
        result = 31 * result + adProviderName.hashCode()
        result = 31 * result + (adInfo?.hashCode() ?: 0)
        result = 31 * result + (eventTracking?.hashCode() ?: 0)
        result = 31 * result + creativeType.hashCode()
        result = 31 * result + renderType.hashCode()
        result = 31 * result + layoutType.hashCode()
        result = 31 * result + videoOutput.hashCode()
        result = 31 * result + vastSkippable.hashCode()
        result = 31 * result + vastMaxRedirect
        return result
    }

    override fun toString(): String {
        return "Ad(" +
                "encrypted=$encrypted, " +
                "connectionType=$connectionType, " +
                "adProviderName=$adProviderName, " +
                "adInfo=$adInfo, " +
                "eventTracking=$eventTracking, " +
                "creativeType=$creativeType, " +
                "renderType=$renderType, " +
                "layoutType=$layoutType, " +
                "videoOutput=$videoOutput, " +
                "vastSkippable=$vastSkippable, " +
                "vastMaxRedirect=$vastMaxRedirect" +
                ")"
    }

    /**
     * The write order is the wire format, because createFromParcel reads the same sequence back.
     * Adding, removing or reordering a field here needs the identical change there. For example,
     * with a null adInfo this writes three strings, then 0, then moves straight on to the
     * eventTracking marker.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(encrypted)
        out.writeString(connectionType)
        out.writeString(adProviderName)
        // The 0/1 int tells the reader whether an AdInfo body follows. Without it, the reader
        // could not tell a missing object from the next field.
        if (adInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            adInfo.writeToParcel(out, flags)
        }
        if (eventTracking == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            eventTracking.writeToParcel(out, flags)
        }
        out.writeString(creativeType)
        out.writeString(renderType)
        out.writeString(layoutType)
        out.writeString(videoOutput)
        // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (vastSkippable) 1 else 0)
        out.writeInt(vastMaxRedirect)
    }

    /**
     * org.json's put with a null value removes the key. So a missing adInfo or eventTracking
     * leaves that key out of the object instead of storing a JSON null.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().also {
        it.put(KEY_ENCRYPTED, encrypted)
        it.put(KEY_CONNECTION_TYPE, connectionType)
        it.put(KEY_AD_PROVIDER_NAME, adProviderName)
        it.put(KEY_AD_INFO, adInfo?.toJsonObject())
        it.put(KEY_EVENT_TRACKING, eventTracking?.toJson())
        it.put(KEY_CREATIVE_TYPE, creativeType)
        it.put(KEY_RENDER_TYPE, renderType)
        it.put(KEY_LAYOUT_TYPE, layoutType)
        it.put(KEY_VIDEO_OUTPUT, videoOutput)
        it.put(KEY_VAST_SKIPPABLE, vastSkippable)
        it.put(KEY_VAST_MAX_REDIRECT, vastMaxRedirect)
    }

    companion object : JsonModelCreator<Ad> {
        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = object : Parcelable.Creator<Ad> {
            // Reads values in the constructor's positional order, which matches writeToParcel.
            // Each readString() result is asserted non-null, so a parcel written any other way
            // fails here.
            override fun createFromParcel(parcel: Parcel): Ad {
                return Ad(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else AdInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else EventTracking.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Ad?> {
                return arrayOfNulls(size)
            }
        }

        // Any parsing failure yields null.
        @JvmStatic
        override fun createFromJSONObject(adJson: JSONObject?): Ad? {
            // A null input returns null before any parsing starts.
            adJson ?: return null
            // The opt* getters fall back to defaults for missing keys (false for optBoolean, 0 for
            // optInt) instead of throwing. So getOrNull returns null only when building throws,
            // for example inside a nested factory.
            return runCatching {
                Ad(
                    adJson.optString(KEY_ENCRYPTED),
                    adJson.optString(KEY_CONNECTION_TYPE),
                    adJson.optString(KEY_AD_PROVIDER_NAME),
                    AdInfo.createFromJSONObject(adJson.optJSONObject(KEY_AD_INFO)),
                    EventTracking.createFromJSONObject(adJson.optJSONObject(KEY_EVENT_TRACKING)),
                    adJson.optString(KEY_CREATIVE_TYPE),
                    adJson.optString(KEY_RENDER_TYPE),
                    adJson.optString(KEY_LAYOUT_TYPE),
                    adJson.optString(KEY_VIDEO_OUTPUT),
                    adJson.optBoolean(KEY_VAST_SKIPPABLE),
                    adJson.optInt(KEY_VAST_MAX_REDIRECT)
                )
            }.getOrNull()
        }

        /**
         * Works like createFromJSONObject, except that adInfo is built by
         * AdInfo.fromJsonWithCallback with the given link. eventTracking still uses the plain
         * factory.
         */
        @JvmStatic
        fun fromJson(adJson: JSONObject?, link: NativeData.Link?): Ad? {
            adJson ?: return null
            return runCatching {
                Ad(
                    adJson.optString(KEY_ENCRYPTED),
                    adJson.optString(KEY_CONNECTION_TYPE),
                    adJson.optString(KEY_AD_PROVIDER_NAME),
                    AdInfo.fromJsonWithCallback(adJson.optJSONObject(KEY_AD_INFO), link),
                    EventTracking.createFromJSONObject(adJson.optJSONObject(KEY_EVENT_TRACKING)),
                    adJson.optString(KEY_CREATIVE_TYPE),
                    adJson.optString(KEY_RENDER_TYPE),
                    adJson.optString(KEY_LAYOUT_TYPE),
                    adJson.optString(KEY_VIDEO_OUTPUT),
                    adJson.optBoolean(KEY_VAST_SKIPPABLE),
                    adJson.optInt(KEY_VAST_MAX_REDIRECT)
                )
            }.getOrNull()
        }

        /**
         * These key names are shared by toJson and both factories, so renaming one changes the
         * JSON format in both directions.
         */
        const val KEY_ENCRYPTED = "encrypted"
        const val KEY_CONNECTION_TYPE = "connectionType"
        const val KEY_AD_PROVIDER_NAME = "adProviderName"
        const val KEY_AD_INFO = "adInfo"
        const val KEY_EVENT_TRACKING = "eventTracking"
        const val KEY_CREATIVE_TYPE = "creativeType"
        const val KEY_RENDER_TYPE = "renderType"
        const val KEY_LAYOUT_TYPE = "layoutType"
        const val KEY_VIDEO_OUTPUT = "videoOutput"
        const val KEY_VAST_SKIPPABLE = "vastSkippable"
        const val KEY_VAST_MAX_REDIRECT = "vastMaxRedirect"
    }
}
