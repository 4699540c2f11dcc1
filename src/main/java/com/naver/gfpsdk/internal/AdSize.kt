/*
 * Holds an ad's width and height in dp and converts them to JSON, to a Parcel and to pixel values.
 * JSON reading and writing share the width and height keys in the companion. The Parcel writer and
 * CREATOR must use the same field order, width first and then height.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.DeviceUtils
import json.JsonCreator
import org.json.JSONObject
import androidx.annotation.Keep

@Keep
data class AdSize(
    val width: Int,
    val height: Int,
) : Parcelable {

    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put(JSON_KEY_WIDTH, width)
            put(JSON_KEY_HEIGHT, height)
        }
    }

    /**
     * A negative width is not converted and always comes back as -1, so -2 also gives -1. Other
     * values go through DeviceUtils.dpToPx. The height method follows the same rule.
     */
    fun getWidthInPixels(context: Context): Int {
        return if (width < 0) -1 else DeviceUtils.dpToPx(context, width.toFloat())
    }

    fun getHeightInPixels(context: Context): Int {
        return if (height < 0) -1 else DeviceUtils.dpToPx(context, height.toFloat())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object : JsonCreator<AdSize> {

        const val JSON_KEY_WIDTH = "width"
        const val JSON_KEY_HEIGHT = "height"

        /**
         * A null input returns null. Missing keys read as 0 through optInt, so an empty object
         * gives AdSize(0, 0).
         */
        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdSize? {
            json ?: return null
            return runCatching {
                AdSize(
                    width = json.optInt(JSON_KEY_WIDTH),
                    height = json.optInt(JSON_KEY_HEIGHT),
                )
            }.getOrNull()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AdSize> = AdSizeParcelCreator()

        class AdSizeParcelCreator : Parcelable.Creator<AdSize> {

            // Reads the two ints in the same order that writeToParcel writes them.
            override fun createFromParcel(source: Parcel): AdSize {
                return AdSize(
                    width = source.readInt(),
                    height = source.readInt(),
                )
            }

            override fun newArray(size: Int): Array<AdSize?> {
                return arrayOfNulls(size)
            }
        }
    }
}
