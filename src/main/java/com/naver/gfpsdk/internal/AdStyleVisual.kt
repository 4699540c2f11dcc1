/*
 * Parcelable pair of an id and a key that round-trips through JSONObject: toJson writes both
 * fields under KEY_ID and KEY_KEY, and createFromJSONObject reads them back from the same keys.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import json.JsonCreator as JsonModelCreator
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdStyleVisual(
    val id: String,
    val key: String,
) : Parcelable {

    fun toJson(): JSONObject = JSONObject().apply {
        put(KEY_ID, id)
        put(KEY_KEY, key)
    }

    companion object : JsonModelCreator<AdStyleVisual> {
        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdStyleVisual? {
            return json?.run {
                // getString throws when key is absent, and runCatching turns that into a null
                // result; id is read with optString, so a missing id alone does not fail parsing.
                runCatching {
                    AdStyleVisual(
                        id = optString(KEY_ID),
                        key = getString(KEY_KEY),
                    )
                }.getOrNull()
            }
        }

        const val KEY_ID = "id"
        const val KEY_KEY = "key"
    }
}
