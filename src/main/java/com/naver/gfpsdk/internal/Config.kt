/*
 * Holds the SDK configuration as a parcelable value and converts it to and from JSON. toJson
 * writes four keys, and the companion parser reads the same keys back. The nested impression and
 * auto-play objects are handed to their own parsers.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import json.JsonCreator as JsonModelCreator
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class Config(
    val sdkInitLastUpdateMillis: Long,
    val viewableImpConfig: ViewableImpConfig?,
    val adChoice: Int,
    val autoPlayConfig: AutoPlayConfig?,
) : Parcelable {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(KEY_SDK_INIT_LAST_UPDATE_MILLIS, sdkInitLastUpdateMillis)
        // When a nested config is null, its key is left out, because JSONObject.put with a null
        // value removes the mapping.
        json.put(KEY_IMP, viewableImpConfig?.toJson())
        json.put(KEY_AD_CHOICE, adChoice)
        json.put(KEY_AUTO_PLAY, autoPlayConfig?.toJson())
        return json
    }

    internal companion object ConfigJsonParser : JsonModelCreator<Config?> {
        @VisibleForTesting
        const val KEY_SDK_INIT_LAST_UPDATE_MILLIS = "sdkInitLastUpdateMillis"

        @VisibleForTesting
        const val KEY_IMP = "imp"

        @VisibleForTesting
        const val KEY_AD_CHOICE = "adChoice"

        @VisibleForTesting
        const val KEY_AUTO_PLAY = "autoPlay"

        /**
         * Returns null for null input or when building throws. A missing millis key reads as 0,
         * and a missing adChoice key reads as -1.
         */
        override fun createFromJSONObject(json: JSONObject?): Config? = json?.runCatching {
            Config(
                sdkInitLastUpdateMillis = optLong(KEY_SDK_INIT_LAST_UPDATE_MILLIS),
                viewableImpConfig = ViewableImpConfig.createFromJSONObject(optJSONObject(KEY_IMP)),
                adChoice = optInt(KEY_AD_CHOICE, -1),
                autoPlayConfig = AutoPlayConfig.createFromJSONObject(optJSONObject(KEY_AUTO_PLAY))
            )
        }?.getOrNull()
    }
}
