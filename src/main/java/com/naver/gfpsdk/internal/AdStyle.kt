/*
 * Carries an ad style's type, id and its optional visual and slots parts, and converts them to and
 * from JSON and a Parcel. The nested parts serialize themselves. In the Parcel format, each
 * optional part is preceded by a 1 or 0 flag that says whether its content follows.
 * createFromParcel reads the fields back in exactly the order writeToParcel writes them.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import json.JsonCreator
import org.json.JSONObject
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

@Keep
data class AdStyle(
    val type: String,
    val id: String,
    val visual: AdStyleVisual?,
    val slots: AdStyleSlots?,
) : Parcelable {

    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put(KEY_TYPE, type)
            put(KEY_ID, id)
            // When visual or slots is null, JSONObject.put with a null value removes the key, so
            // the output has no entry for that part.
            put(KEY_VISUAL, visual?.toJson())
            put(KEY_SLOTS, slots?.toJSONObject())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // Writes flag 1 and then the nested data when the part is present, or 0 alone when it is
        // absent. The reader checks this int before it parses a nested object.
        visual?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        slots?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object : JsonCreator<AdStyle> {
        const val KEY_TYPE = "type"
        const val KEY_ID = "id"
        const val KEY_VISUAL = "visual"
        const val KEY_SLOTS = "slots"

        @JvmField
        val CREATOR: Parcelable.Creator<AdStyle> =
            AdStyleParcelCreator()

        class AdStyleParcelCreator : Parcelable.Creator<AdStyle> {

            // The !! assertions depend on type and id always being written as non-null strings. A
            // flag of 0 makes the matching property null without reading any further data for it.
            override fun createFromParcel(parcel: Parcel): AdStyle {
                return AdStyle(
                    type = parcel.readString()!!,
                    id = parcel.readString()!!,
                    visual = if (parcel.readInt() != 0)
                        parcelableCreator<AdStyleVisual>().createFromParcel(parcel) else null,
                    slots = if (parcel.readInt() != 0)
                        parcelableCreator<AdStyleSlots>().createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<AdStyle?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A missing type or id becomes an empty string through optString. A missing visual or
         * slots object passes null to the nested factory. If building the object throws, the
         * result is null.
         */
        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdStyle? {
            json ?: return null
            return runCatching {
                AdStyle(
                    type = json.optString(KEY_TYPE),
                    id = json.optString(KEY_ID),
                    visual = AdStyleVisual.createFromJSONObject(json.optJSONObject(KEY_VISUAL)),
                    slots = AdStyleSlots.createFromJSONObject(json.optJSONObject(KEY_SLOTS)),
                )
            }.getOrNull()
        }
    }
}
