/*
 * Holds rewarded ad settings that are read from JSON, written back to JSON and passed between
 * components through Parcel. RewardedInfo holds an optional S2SCallback, and each class has a
 * companion JsonCreator and a Parcelable.Creator. Parsing is lenient: null input or an exception
 * during construction yields null instead of throwing. Each Parcelable.Creator must read fields in
 * exactly the order writeToParcel writes them. JSON keys are shared between toJSONObject and
 * createFromJSONObject, so output can be parsed back.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonCreator
import json.JsonCreatorDefaults
import app.functional.ObserverLambda
import org.json.JSONArray
import org.json.JSONObject

@Keep
data class RewardedInfo(
    val rewardGrantSec: Long,
    val showCloseButton: Int,
    val preventLeave: Int,
    val s2sCallback: S2SCallback?,
) : Parcelable {
    /**
     * A null s2sCallback is put as null, which org.json treats as removing the key; the parser
     * then gets null from optJSONObject, so the round trip keeps it null.
     */
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put(KEY_REWARD_GRANT, rewardGrantSec)
            put(KEY_SHOW_CLOSE_BUTTON, showCloseButton)
            put(KEY_PREVENT_LEAVE, preventLeave)
            put(KEY_S2S_CALLBACK, s2sCallback?.toJSONObject())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order written here is long, int, int, then a presence flag; RewardedInfoCreator reads in
     * the same order, and changing one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(rewardGrantSec)
        dest.writeInt(showCloseButton)
        dest.writeInt(preventLeave)
        // The flag is 0 for absent and 1 for present; the callback's fields follow inline, which
        // is why the reader calls S2SCallback.CREATOR directly.
        when (s2sCallback) {
            null -> {
                dest.writeInt(0)
            }
            else -> {
                dest.writeInt(1)
                s2sCallback.writeToParcel(dest, flags)
            }
        }
    }

    @Keep
    data class S2SCallback(
        val url: String,
        val callTimeoutMillis: Long,
    ) : Parcelable {

        fun toJSONObject(): JSONObject {
            return JSONObject().apply {
                put(KEY_URL, url)
                put(KEY_CALL_TIMEOUT_MILLIS, callTimeoutMillis)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order written here is url, then timeout, matching S2SCallbackCreator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeLong(callTimeoutMillis)
        }

        companion object : JsonCreator<S2SCallback> {

            @JvmField
            val CREATOR: Parcelable.Creator<S2SCallback> = S2SCallbackCreator()

            private const val KEY_URL = "url"
            private const val KEY_CALL_TIMEOUT_MILLIS = "callTimeoutMillis"

            /**
             * Applied when the key is missing or not numeric; for example, an object holding only
             * a url parses with a timeout of 1000.
             */
            private const val DEFAULT_CALL_TIMEOUT_MILLIS = 1000L

            @JvmStatic
            override fun createFromJSONObject(jsonObject: JSONObject?): S2SCallback? {
                return jsonObject?.let {
                    runCatching {
                        S2SCallback(
                            url = it.optString(KEY_URL),
                            callTimeoutMillis = it.optLong(
                                KEY_CALL_TIMEOUT_MILLIS,
                                DEFAULT_CALL_TIMEOUT_MILLIS
                            )
                        )
                    }.getOrElse { null }
                }
            }

            /**
             * The collection helpers below all delegate to JsonCreatorDefaults, with this
             * companion as the item parser.
             */
            override fun createMapFromJSONObject(jsonObject: JSONObject) =
                JsonCreatorDefaults.createMapFromJSONObject(this, jsonObject)

            override fun createListFromJSONArray(jsonArray: JSONArray, onInvalidItemAccessed: ObserverLambda) =
                JsonCreatorDefaults.createListFromJSONArray(this, jsonArray, onInvalidItemAccessed)

            override fun createListFromJSONObjectArray(jsonObjectArray: JSONArray) =
                JsonCreatorDefaults.createListFromJSONObjectArray(this, jsonObjectArray)

            override fun createFromJSONArray(jsonArray: JSONArray) =
                JsonCreatorDefaults.createFromJSONArray(this, jsonArray)
        }

        class S2SCallbackCreator : Parcelable.Creator<S2SCallback> {
            override fun createFromParcel(source: Parcel): S2SCallback {
                return S2SCallback(
                    url = source.readString()!!,
                    callTimeoutMillis = source.readLong()
                )
            }

            override fun newArray(size: Int): Array<S2SCallback?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object : JsonCreator<RewardedInfo> {

        @JvmField
        val CREATOR: Parcelable.Creator<RewardedInfo> = RewardedInfoCreator()

        /**
         * The JSON key "rewardGrant" maps to rewardGrantSec.
         */
        private const val KEY_REWARD_GRANT = "rewardGrant"
        private const val KEY_SHOW_CLOSE_BUTTON = "showCloseButton"
        private const val KEY_PREVENT_LEAVE = "preventLeave"
        private const val KEY_S2S_CALLBACK = "s2sCallback"

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): RewardedInfo? {
            return jsonObject?.let {
                // Missing values default to 0, so an empty object gives RewardedInfo(0, 0, 0,
                // null); if s2sCallback is not an object, only that field becomes null.
                runCatching {
                    RewardedInfo(
                        rewardGrantSec = it.optLong(KEY_REWARD_GRANT),
                        showCloseButton = it.optInt(KEY_SHOW_CLOSE_BUTTON, 0),
                        preventLeave = it.optInt(KEY_PREVENT_LEAVE, 0),
                        s2sCallback = S2SCallback.createFromJSONObject(it.optJSONObject(KEY_S2S_CALLBACK))
                    )
                }.getOrElse { null }
            }
        }

        override fun createMapFromJSONObject(jsonObject: JSONObject) =
            JsonCreatorDefaults.createMapFromJSONObject(this, jsonObject)

        override fun createListFromJSONArray(jsonArray: JSONArray, onInvalidItemAccessed: ObserverLambda) =
            JsonCreatorDefaults.createListFromJSONArray(this, jsonArray, onInvalidItemAccessed)

        override fun createListFromJSONObjectArray(jsonObjectArray: JSONArray) =
            JsonCreatorDefaults.createListFromJSONObjectArray(this, jsonObjectArray)

        override fun createFromJSONArray(jsonArray: JSONArray) =
            JsonCreatorDefaults.createFromJSONArray(this, jsonArray)
    }

    class RewardedInfoCreator : Parcelable.Creator<RewardedInfo> {
        override fun createFromParcel(source: Parcel): RewardedInfo {
            return RewardedInfo(
                rewardGrantSec = source.readLong(),
                showCloseButton = source.readInt(),
                preventLeave = source.readInt(),
                s2sCallback = when (source.readInt()) {
                    // Only 0 means absent; any other flag value reads a callback.
                    0 -> null
                    else -> S2SCallback.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<RewardedInfo?> {
            return arrayOfNulls(size)
        }
    }
}
