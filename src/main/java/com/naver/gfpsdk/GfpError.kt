/*
 * Describes an ad failure by type, sub code, message and tracking stat. toString renders it as
 * indented JSON, and it travels through a Parcel. The companion invoke lets callers leave out the
 * message and stat, which then fall back to defaults.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.jvm.JvmStatic
import org.json.JSONObject

@Keep
data class GfpError(
    val errorType: GfpErrorType,
    val errorSubCode: String,
    val errorMessage: String,
    val stat: EventTrackingStatType
) : Parcelable {

    /**
     * Derived from the type when the object is built, so it always matches errorType.
     */
    val errorCode: Int = errorType.errorCode

    fun toJSON(): JSONObject {

        val gfpErrorJsonObject = JSONObject()

        gfpErrorJsonObject.put("errorCode", errorCode)
        gfpErrorJsonObject.put("errorSubCode", errorSubCode)
        gfpErrorJsonObject.put("errorMessage", errorMessage)
        gfpErrorJsonObject.put("stat", stat)

        return gfpErrorJsonObject
    }

    override fun toString(): String {

        // runCatching turns any exception from building or indenting the JSON into the fixed
        // fallback text, so toString never throws.
        return runCatching {
            toJSON().toString(2)
        }.getOrDefault("Error forming toString output.")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Enums are written by name and read back with valueOf in CREATOR, which throws
            // IllegalArgumentException if a name matches no constant.
            writeString(errorType.name)
            writeString(errorSubCode)
            writeString(errorMessage)
            writeString(stat.name)
        }
    }

    companion object {

        internal const val DESTROYED_LOAD_ERROR_MSG =
            "Cannot load ad after destroy. (it is no longer available)"

        @JvmField
        val CREATOR = object : Parcelable.Creator<GfpError> {
            override fun createFromParcel(parcel: Parcel): GfpError {
                return GfpError(
                    GfpErrorType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    EventTrackingStatType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<GfpError?> = arrayOfNulls(size)
        }

        @JvmStatic
        @JvmOverloads
        operator fun invoke(
            errorType: GfpErrorType,
            errorSubType: String,
            errorMessage: String? = null,
            stat: EventTrackingStatType? = null
        ): GfpError {
            return GfpError(
                errorType,
                errorSubType,
                errorMessage ?: errorType.defaultErrorMessage,
                stat ?: EventTrackingStatType.ERROR
            )
        }
    }
}
