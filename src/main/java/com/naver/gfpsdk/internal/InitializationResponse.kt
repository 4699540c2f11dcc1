/*
 * Models the SDK initialization response: a uid, ad providers, an optional log config and error, a
 * timestamp, render types marked invalid, a nac string and the last launched app version. The
 * outer type and each nested type can be built from org.json objects through a companion that
 * implements JsonModelCreator, and can be written to and read back from an Android Parcel; the
 * outer type can also be rendered back into a JSON string. Parcel writers and their CREATORs must
 * keep the same field order, with an int flag of 0 or 1 before each nullable nested value. JSON
 * parsing runs inside runCatching, so a null or failing input yields null instead of an exception.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.mediation.ProviderType
import json.JsonCreator as JsonModelCreator
import org.json.JSONArray
import org.json.JSONObject

@Keep
data class InitializationResponse(
    val uid: String?,
    val providers: List<Provider>,
    val logConfig: LogConfig?,
    val error: Error?,
    val lastTimestamp: Long,
    val invalidRenderTypes: List<String> = emptyList(),
    val nac: String,
    val lastLaunchedAppVersion: String? = null
) : Parcelable {
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy, and it is never
     * written by writeToParcel or toJsonString; an instance rebuilt from a Parcel or from JSON
     * starts with false.
     */
    @Transient
    var validated: Boolean = false

    /**
     * Invalid Provider Type List
     * @return List<ProviderType>
     */
    val invalidRenderTypeList: List<ProviderType>
        get() = invalidRenderTypes.mapNotNull {
            ProviderType.fromRenderType(it)
        }

    @Keep
    data class Provider(
        val type: String,
        val initPlaceId: String,
        val additionalInfo: Map<String, List<String>>?
    ) : Parcelable {
        /**
         * Both derived properties are recomputed from type on each call, so the same string can
         * map to a ProviderType, an AdNetwork, both or neither.
         */
        val providerType: ProviderType?
            get() = ProviderType.fromRenderType(type)

        val renderTypeInfo: AdNetwork?
            get() = AdNetwork.fromValue(type)

        override fun describeContents(): Int = 0

        /**
         * Writes type, initPlaceId, then 0 for a null map, or 1 followed by the entry count and
         * one key and string list per entry; for {"a": ["x","y"]} that is 1, 1, "a", ["x","y"].
         * createFromParcel reads in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type)
            out.writeString(initPlaceId)

            if (additionalInfo == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(additionalInfo.size)
                additionalInfo.forEach { (key, value) ->
                    out.writeString(key)
                    out.writeStringList(value)
                }
            }
        }

        companion object ProviderCompanion : JsonModelCreator<Provider> {
            const val KEY_TYPE = "type"
            const val KEY_INIT_PLACE_ID = "initPlaceId"
            const val KEY_ADDITIONAL_INFO = "additionalInfo"

            @JvmField
            val CREATOR: Parcelable.Creator<Provider> = object : Parcelable.Creator<Provider> {
                override fun createFromParcel(parcel: Parcel): Provider =
                    Provider(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // A LinkedHashMap sized to the written count keeps keys in the order
                            // they were written, so a round trip preserves entry order.
                            parcel.readInt().let { size ->
                                LinkedHashMap<String, List<String>>(size).apply {
                                    for (i in 0 until size) {
                                        put(parcel.readString()!!, parcel.createStringArrayList()!!)
                                    }
                                }
                            }
                        }
                    )

                override fun newArray(size: Int): Array<Provider?> = arrayOfNulls(size)
            }

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Provider? {
                // optString gives an empty string for a missing type or initPlaceId, while
                // getJSONArray throws when an additionalInfo value is missing or not an array;
                // runCatching turns that into a null result for the whole provider.
                return runCatching {
                    json?.run {
                        Provider(
                            optString(KEY_TYPE),
                            optString(KEY_INIT_PLACE_ID),
                            optJSONObject(KEY_ADDITIONAL_INFO)?.run {
                                LinkedHashMap<String, List<String>>().apply {
                                    val keys = this@run.keys()
                                    while (keys.hasNext()) {
                                        val key = keys.next()
                                        put(key, getJSONArray(key).parseStringList())
                                    }
                                }
                            }
                        )
                    } ?: return null
                }.getOrNull()
            }
        }
    }

    @Keep
    data class LogConfig(
        val crashReportEnable: Boolean
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The boolean is stored as an int, and the reader treats any nonzero value as true.
            out.writeInt(if (crashReportEnable) 1 else 0)
        }

        companion object LogConfigCompanion : JsonModelCreator<LogConfig> {
            const val KEY_CRASH_REPORT_ENABLE = "crashReportEnable"

            @JvmField
            val CREATOR: Parcelable.Creator<LogConfig> = object : Parcelable.Creator<LogConfig> {
                override fun createFromParcel(parcel: Parcel): LogConfig =
                    LogConfig(
                        if (parcel.readInt() == 0) false else true
                    )

                override fun newArray(size: Int): Array<LogConfig?> = arrayOfNulls(size)
            }

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): LogConfig? {
                // optBoolean returns false when the key is absent or not a boolean, so a missing
                // field disables crash reporting rather than failing.
                return runCatching {
                    json?.run {
                        LogConfig(
                            optBoolean(KEY_CRASH_REPORT_ENABLE)
                        )
                    } ?: return null
                }.getOrNull()
            }
        }
    }

    @Keep
    data class Error(
        val code: Int,
        val message: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(code)
            out.writeString(message)
        }

        companion object ErrorCompanion : JsonModelCreator<Error> {
            const val KEY_CODE = "code"
            const val KEY_MESSAGE = "message"

            @JvmField
            val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
                override fun createFromParcel(parcel: Parcel): Error =
                    Error(
                        parcel.readInt(),
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
            }

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Error? {
                // A missing code becomes 0 and a missing message an empty string through optInt
                // and optString, so an error object with no fields still parses.
                return runCatching {
                    json?.run {
                        Error(
                            optInt(KEY_CODE),
                            optString(KEY_MESSAGE)
                        )
                    } ?: return null
                }.getOrNull()
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Order: uid, provider count followed by each provider written inline without a per-item flag,
     * logConfig flag and body, error flag and body, timestamp, invalid render types, nac,
     * lastLaunchedAppVersion. The CREATOR below reads the same sequence, so any change must be
     * made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)

        out.writeInt(providers.size)
        providers.forEach { provider ->
            provider.writeToParcel(out, flags)
        }

        if (logConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            logConfig.writeToParcel(out, flags)
        }

        if (error == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            error.writeToParcel(out, flags)
        }

        out.writeLong(lastTimestamp)
        out.writeStringList(invalidRenderTypes)
        out.writeString(nac)
        out.writeString(lastLaunchedAppVersion)
    }

    /**
     * 초기화 응답 정보를 JSON 모양으로 만듭니다.
     * @return InitializationResponse JSON String
     */
    fun toJsonString(): String {
        // Builds the text by concatenation. uid, providers, logConfig and error appear only when
        // present, and each such section ends with a comma so the always-written timestamp,
        // invalidRenderTypes, nac and lastLaunchedAppVersion can follow; with only uid "u1" set
        // the output starts {"uid":"u1", "sdkInitLastUpdateMillis":...
        return StringBuilder().apply {
            append("{")

            if (!uid.isNullOrEmpty()) {
                append("\"$KEY_UID\":\"$uid\", ")
            }

            if (providers.isNotEmpty()) {
                append("\"$KEY_PROVIDERS\": [")
                providers.forEachIndexed { index, s ->
                    if (index > 0) {
                        append(", ")
                    }
                    append("{\"type\":\"${s.type}\",\"initPlaceId\":\"${s.initPlaceId}\"")
                    s.additionalInfo?.let { map ->
                        if (map.isNotEmpty()) {
                            // Each map entry becomes its own single-key object, and the objects
                            // are joined by commas; {"a":["x"],"b":["y"]} becomes
                            // ,"additionalInfo":{"a": ["x"]},{"b": ["y"]}.
                            append(",\"additionalInfo\":")
                            append(
                                map.map { (k, v) ->
                                    "{\"$k\": [\"${v.joinToString("\",\"")}\"]}"
                                }.joinToString(",")
                            )
                        }
                    }
                    append("}")
                }
                append("], ")
            }

            logConfig?.let {
                // Only the crashReportEnable field is emitted, as an unquoted boolean.
                append("\"$KEY_LOG_CONFIG\": {\"crashReportEnable\": ${logConfig.crashReportEnable}}, ")
            }

            error?.let {
                append("\"$KEY_ERROR\": {\"code\": ${it.code}, \"message\": \"${it.message}\"},")
            }

            append("\"$KEY_SDK_INIT_LAST_UPDATE_MILLIS\":$lastTimestamp,")

            // JSONArray's toString produces the bracketed, quoted list, so an empty list is
            // written as [].
            append("\"$KEY_INVALID_RENDER_TYPES\":${JSONArray(invalidRenderTypes)},")

            append("\"$KEY_NAC\":\"$nac\",")

            // String templating turns a null version into the quoted text "null".
            append("\"$KEY_LAST_LAUNCHED_APP_VERSION\":\"$lastLaunchedAppVersion\"")

            append("}")
        }.toString()
    }

    companion object InitializationResponseCompanion : JsonModelCreator<InitializationResponse> {
        const val KEY_UID = "uid"
        const val KEY_PROVIDERS = "providers"
        const val KEY_LOG_CONFIG = "logConfig"
        const val KEY_ERROR = "error"
        const val KEY_SDK_INIT_LAST_UPDATE_MILLIS = "sdkInitLastUpdateMillis"
        const val KEY_INVALID_RENDER_TYPES = "invalidRenderTypes"
        const val KEY_NAC = "nac"
        const val KEY_LAST_LAUNCHED_APP_VERSION = "lastLaunchedAppVersion"
        const val EMPTY_JSON = "{}"

        @JvmField
        val CREATOR: Parcelable.Creator<InitializationResponse> = object : Parcelable.Creator<InitializationResponse> {
            // The provider count read first sizes the list and sets how many Provider records are
            // consumed; nac is read with !! because the constructor requires it to be non-null.
            override fun createFromParcel(parcel: Parcel): InitializationResponse {
                return InitializationResponse(
                    parcel.readString(),
                    parcel.readInt().let { size ->
                        val providers = ArrayList<Provider>(size)
                        for (i in 0 until size) {
                            providers.add(Provider.CREATOR.createFromParcel(parcel))
                        }
                        providers
                    },
                    if (parcel.readInt() == 0) null else LogConfig.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Error.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InitializationResponse?> = arrayOfNulls(size)
        }

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): InitializationResponse? {
            // A null json returns null straight from this function. optString yields an empty
            // string rather than null for a missing uid or lastLaunchedAppVersion, so the
            // constructor default of null is never used here, and a missing timestamp becomes 0.
            return runCatching {
                json?.run {
                    InitializationResponse(
                        optString(KEY_UID),
                        providers = optJSONArray(KEY_PROVIDERS).parseList(Provider.ProviderCompanion::createFromJSONObject),
                        logConfig = LogConfig.createFromJSONObject(optJSONObject(KEY_LOG_CONFIG)),
                        error = Error.createFromJSONObject(optJSONObject(KEY_ERROR)),
                        lastTimestamp = optLong(KEY_SDK_INIT_LAST_UPDATE_MILLIS, 0L),
                        invalidRenderTypes = optJSONArray(KEY_INVALID_RENDER_TYPES).parseStringList(),
                        nac = optString(KEY_NAC),
                        lastLaunchedAppVersion = optString(KEY_LAST_LAUNCHED_APP_VERSION)
                    )
                } ?: return null
            }.getOrNull()
        }
    }
}
