/*
 * Holds an ad style slot type that can be parcelled and converted to and from JSON under the
 * "type" key.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import json.JsonCreator as JsonModelCreator

@Parcelize
data class AdStyleSlots(val type: String) : Parcelable {
    fun toJSONObject(): JSONObject = JSONObject()
        .put(TYPE_KEY, type)

    companion object : JsonModelCreator<AdStyleSlots> {
        const val TYPE_KEY = "type"

        override fun createFromJSONObject(obj: JSONObject?): AdStyleSlots? {
            // A null object gives null, and a missing type key makes getString throw, which
            // getOrNull turns into null.
            obj ?: return null
            return runCatching {
                AdStyleSlots(obj.getString(TYPE_KEY))
            }.getOrNull()
        }
    }
}
