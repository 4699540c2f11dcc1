/*
 * Holds a viewable-impression threshold, made of a visible ratio and a duration in milliseconds.
 * It can be passed as a Parcelable and converted to and from a JSONObject using the keys "ratio"
 * and "ms".
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import json.JsonCreator as JsonModelCreator
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class ViewableImpConfig(val ratio: Double, val ms: Long) : Parcelable {

    companion object : JsonModelCreator<ViewableImpConfig> {
        @VisibleForTesting
        const val RATIO_KEY = "ratio"

        @VisibleForTesting
        const val MS_KEY = "ms"

        @VisibleForTesting
        const val DEFAULT_RATIO = 0.0

        /**
         * Returns null for a null object or when construction throws. A missing ratio becomes
         * DEFAULT_RATIO (0.0), and optLong gives 0 for a missing ms.
         */
        override fun createFromJSONObject(obj: JSONObject?): ViewableImpConfig? {
            return runCatching {
                obj?.run {
                    ViewableImpConfig(
                        optDouble(RATIO_KEY, DEFAULT_RATIO),
                        optLong(MS_KEY)
                    )
                }
            }.getOrNull()
        }
    }

    /**
     * Writes the same keys that createFromJSONObject reads, so a finite ratio and ms read back as
     * an equal config.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(RATIO_KEY, ratio)
            put(MS_KEY, ms)
        }
    }
}
