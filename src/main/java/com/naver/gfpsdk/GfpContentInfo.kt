/*
 * Carries three source strings that describe a piece of content and turns them into a short
 * key:value string, a map with the same short keys, or a Parcel. The Parcel write order and the
 * CREATOR read order must stay identical.
 */
package com.naver.gfpsdk

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GfpContentInfo(
    val sourceType: String,
    val sourceSubType: String,
    val sourceId: String
) : Parcelable {

    fun serialize(): String {
        // Uri.encode percent-escapes reserved characters such as ',' and ':', so a value cannot
        // break the key:value list; a sourceId of "a,b" becomes "a%2Cb".
        val st = Uri.encode(sourceType)
        val sst = Uri.encode(sourceSubType)
        val si = Uri.encode(sourceId)
        // With values news, main and 42 this gives "st:news,sst:main,si:42".
        return "$SOURCE_TYPE_KEY:$st,$SOURCE_SUB_TYPE_KEY:$sst,$SOURCE_ID_KEY:$si"
    }

    /**
     * Unlike serialize, the map holds the raw values with no URI encoding.
     */
    internal fun toMap(): Map<String, String> {
        return mapOf(
            SOURCE_TYPE_KEY to sourceType,
            SOURCE_SUB_TYPE_KEY to sourceSubType,
            SOURCE_ID_KEY to sourceId
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(sourceType)
        writeString(sourceSubType)
        writeString(sourceId)
    }

    companion object {

        internal const val SOURCE_TYPE_KEY = "st"
        internal const val SOURCE_SUB_TYPE_KEY = "sst"
        internal const val SOURCE_ID_KEY = "si"

        @JvmField
        val CREATOR: Parcelable.Creator<GfpContentInfo> = object : Parcelable.Creator<GfpContentInfo> {
            override fun createFromParcel(parcel: Parcel): GfpContentInfo {
                return GfpContentInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GfpContentInfo?> = arrayOfNulls(size)
        }
    }
}
