/*
 * Describes an auto-play setting made of a duration in seconds and a control type, and converts it
 * to and from JSON and a Parcel. Int.MAX_VALUE acts as the no-limit value and is kept as-is in the
 * millisecond view. JSON carries the control type as its numeric code, while the Parcel carries
 * the enum constant's name.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import json.JsonCreator

@androidx.annotation.Keep
data class AutoPlayConfig(
    val timeInSeconds: Int = Int.MAX_VALUE,
    val controlType: ControlType = ControlType.DEFAULT
) : Parcelable {
    /**
     * Keeps the Int.MAX_VALUE sentinel unchanged; any other value is multiplied by 1000, so 5
     * seconds gives 5000.
     */
    val timeInMillis: Int
        get() = if (timeInSeconds == Int.MAX_VALUE) Int.MAX_VALUE else timeInSeconds * 1000

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_TIME, timeInSeconds)
            put(KEY_CONTROL_TYPE, controlType.code)
        }
    }

    enum class ControlType(val code: Int) {
        DEFAULT(1),
        CENTER_VERTICAL_LINE_MET(2),
        ;

        companion object {
            @JvmStatic
            fun fromCode(code: Int): ControlType = values().firstOrNull { it.code == code } ?: DEFAULT
        }
    }

    override fun describeContents() = 0
    /**
     * The write order here, time first and then the enum name, must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timeInSeconds)
        dest.writeString(controlType.name)
    }

    companion object : JsonCreator<AutoPlayConfig> {
        @androidx.annotation.VisibleForTesting
        const val KEY_TIME = "time"

        @androidx.annotation.VisibleForTesting
        const val KEY_CONTROL_TYPE = "controlType"

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AutoPlayConfig> = object : Parcelable.Creator<AutoPlayConfig> {
            // Reads the control type by name, so valueOf throws if the stored name matches no
            // constant.
            override fun createFromParcel(source: Parcel): AutoPlayConfig {
                return AutoPlayConfig(
                    timeInSeconds = source.readInt(),
                    controlType = ControlType.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AutoPlayConfig?> = arrayOfNulls(size)
        }

        /**
         * Returns null for a null object or when anything throws; a missing time key becomes
         * Int.MAX_VALUE and a missing control type becomes DEFAULT.
         */
        override fun createFromJSONObject(jsonObject: JSONObject?): AutoPlayConfig? {
            jsonObject ?: return null
            return try {
                val maxSeconds = jsonObject.optInt(KEY_TIME, Int.MAX_VALUE)
                // negative times fall back to Int.MAX_VALUE
                let {
                    if (maxSeconds < 0) Int.MAX_VALUE else maxSeconds
                }.let { seconds ->
                    AutoPlayConfig(
                        timeInSeconds = seconds,
                        controlType = ControlType.fromCode(
                            jsonObject.optInt(KEY_CONTROL_TYPE, ControlType.DEFAULT.code)
                        )
                    )
                }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
