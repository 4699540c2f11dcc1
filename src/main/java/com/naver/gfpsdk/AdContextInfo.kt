/*
 * Wraps a JSON string as a read-only string map that also implements Parcelable. The map is parsed
 * once, at construction, through Ad.jsonObjectToMap, and only the original string is written to
 * and read from parcels.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.Ad
import org.json.JSONException
import org.json.JSONObject
import androidx.annotation.Keep

@Keep
class AdContextInfo(val json: String) : Map<String, String> by parseJson(json), Parcelable {

    @Throws(JSONException::class)
    fun toJsonObject() = JSONObject(json)

    override fun toString() = json

    // Parcelable

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(json)
    }

    companion object {
        private val logTag: String = AdContextInfo::class.java.simpleName

        @JvmField
        val CREATOR: Parcelable.Creator<AdContextInfo> = Creator()

        private fun parseJson(json: String): Map<String, String> {
            // Malformed JSON is logged and yields an empty map instead of throwing, so bad text
            // does not stop construction.
            return runCatching {
                Ad.jsonObjectToMap(JSONObject(json))
            }.onFailure {
                NasLogger.warn(logTag, "Failed to parse json: $json.", it)
            }.getOrDefault(emptyMap())
        }
    }

    class Creator : Parcelable.Creator<AdContextInfo> {
        override fun createFromParcel(parcel: Parcel) = AdContextInfo(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<AdContextInfo>(size)
    }
}
