/*
 * Holds an ad-choice pair of privacy and mute strings that can be put in a Parcel. toJson writes
 * both under short keys. The companion rebuilds the pair from a JSONObject and returns null for a
 * null object or a failed build.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import json.JsonCreator
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdChoice(val privacy: String, val mute: String): Parcelable {

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(KEY_PRIVACY, privacy)
        json.put(KEY_MUTE, mute)
        return json
    }

    companion object: JsonCreator<AdChoice?> {
        private const val KEY_PRIVACY = "priv"
        private const val KEY_MUTE = "mute"

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): AdChoice? {
            jsonObject ?: return null
            return runCatching {
                AdChoice(
                    privacy = jsonObject.optString(KEY_PRIVACY),
                    mute = jsonObject.optString(KEY_MUTE)
                )
            }.getOrNull()
        }
    }
}
