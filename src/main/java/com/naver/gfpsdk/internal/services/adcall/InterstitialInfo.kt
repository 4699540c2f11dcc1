/*
 * Holds the skip settings of an interstitial ad and converts them to and from JSON and Parcel
 * form. JSON is read through JSON_CREATOR, reached by fromJson, and written by toJson, and both
 * sides share the three key constants. Parcels are written by writeToParcel and read back by
 * CREATOR, so the two must agree on the order of the three ints.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import json.JsonCreator
import androidx.annotation.Keep
import com.naver.ads.util.BooleanUtils
import com.naver.ads.util.NumberUtils
import org.json.JSONException
import org.json.JSONObject

@Keep
data class InterstitialInfo(
    internal val skippable: Boolean,
    internal val skipMin: Int,
    internal val skipAfter: Int
) : Parcelable {

    @Throws(JSONException::class)
    internal fun toJson(): JSONObject {
        return JSONObject().apply {
            put(AD_SKIPPABLE_KEY, BooleanUtils.toMacroValue(skippable))
            put(SKIP_MIN_KEY, skipMin)
            put(SKIP_AFTER_KEY, skipAfter)
        }
    }

    internal class InterstitialInfoJsonCreator : JsonCreator<InterstitialInfo> {
        override fun createFromJSONObject(jsonObject: JSONObject?): InterstitialInfo? {
            if (jsonObject == null) {
                return null
            }
            return try {
                // A missing key gives 0, and negative values are raised to 0 below, so a skipMin
                // of -3 becomes 0 while 5 stays 5.
                val skipMin = jsonObject.optInt(SKIP_MIN_KEY, 0)
                val skipAfter = jsonObject.optInt(SKIP_AFTER_KEY, 0)
                // skippable comes from NumberUtils.isPositive on the adSkippable integer, which
                // defaults to 0 when the key is absent.
                InterstitialInfo(
                    skippable = NumberUtils.isPositive(jsonObject.optInt(AD_SKIPPABLE_KEY, 0)),
                    skipMin = 0.coerceAtLeast(skipMin),
                    skipAfter = 0.coerceAtLeast(skipAfter)
                )
            } catch (_: Throwable) {
                // Any failure while building the object returns null instead of throwing, the same
                // result a null input gets.
                null
            }
        }
    }

    internal class InterstitialInfoParcelCreator : Parcelable.Creator<InterstitialInfo> {
        /**
         * Reads the ints in the order writeToParcel writes them: flag, skipMin, skipAfter. Any
         * nonzero flag becomes true.
         */
        override fun createFromParcel(parcel: Parcel): InterstitialInfo {
            return InterstitialInfo(
                skippable = parcel.readInt() != 0,
                skipMin = parcel.readInt(),
                skipAfter = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InterstitialInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString() =
        "InterstitialInfo(adSkippAble=$skippable, skipMin=$skipMin, skipAfter=$skipAfter)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0 because the parcel holds it as a plain int.
        out.writeInt(if (skippable) 1 else 0)
        out.writeInt(skipMin)
        out.writeInt(skipAfter)
    }

    companion object {
        internal const val AD_SKIPPABLE_KEY = "adSkippable"
        internal const val SKIP_MIN_KEY = "skipMin"
        internal const val SKIP_AFTER_KEY = "skipAfter"

        @JvmField
        internal val JSON_CREATOR: JsonCreator<InterstitialInfo> = InterstitialInfoJsonCreator()

        @JvmField
        internal val CREATOR: Parcelable.Creator<InterstitialInfo> =
            InterstitialInfoParcelCreator()

        @JvmStatic
        internal fun fromJson(jsonObject: JSONObject?) =
            JSON_CREATOR.createFromJSONObject(jsonObject)
    }
}
