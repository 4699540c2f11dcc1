/*
 * Holds a report's version and description strings and moves them between JSON and a Parcel. Both
 * forms handle version before description, and the Parcel reader must read fields in the same
 * order the writer puts them.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import json.JsonCreator

@androidx.annotation.Keep
data class ReportHead(
    val version: String,
    val description: String
) : Parcelable {
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_VERSION, version)
            put(KEY_DESCRIPTION, description)
        }
    }

    /**
     * Labels the output "Head" rather than using the generated data-class form with the class
     * name.
     */
    override fun toString(): String {
        return "Head(version=$version, description=$description)"
    }

    companion object : JsonCreator<ReportHead> {
        const val KEY_VERSION = "version"
        const val KEY_DESCRIPTION = "description"

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ReportHead> = object : Parcelable.Creator<ReportHead> {
            // Reads version then description, matching writeToParcel; a null string in the parcel
            // makes the !! throw.
            override fun createFromParcel(source: Parcel): ReportHead {
                return ReportHead(
                    version = source.readString()!!,
                    description = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReportHead?> = arrayOfNulls(size)
        }

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): ReportHead? {
            jsonObject ?: return null
            return try {
                ReportHead(
                    version = jsonObject.optString(KEY_VERSION),
                    description = jsonObject.optString(KEY_DESCRIPTION)
                )
            } catch (e: Throwable) {
                null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(description)
    }
}
