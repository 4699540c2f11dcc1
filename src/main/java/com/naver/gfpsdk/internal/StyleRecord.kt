/*
 * Holds one set of style values (colors, alpha, corner radius, margins, shadow, maximum width and
 * gravity flags) and moves it through JSON and Parcel. toJson writes sixteen named keys and the
 * companion's createFromJSONObject reads them back. writeToParcel and StyleRecordCreator carry
 * every field, including the two optional color ints that the JSON path never writes or reads.
 * combinedGravity turns the stored bit flags into android.view.Gravity values through
 * GRAVITY_FLAGS.
 */
package com.naver.gfpsdk.internal

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import json.JsonCreator as JsonModelCreator
import org.json.JSONObject

data class StyleRecord(
    val bgColor: String?,
    val textColor: String?,
    val alpha: Float,
    val radius: Int,
    val leftMargin: Int,
    val topMargin: Int,
    val rightMargin: Int,
    val bottomMargin: Int,
    val shadowColor: String?,
    val shadowAlpha: Float,
    val shadowX: Int,
    val shadowY: Int,
    val shadowBlur: Int,
    val shadowSpread: Int,
    val maxWidth: Int,
    val gravity: Int,
    val bgColorInt: Int? = null,
    val shadowColorInt: Int? = null,
) : Parcelable {
    /**
     * A null bgColor, textColor or shadowColor makes JSONObject.put drop that key instead of
     * storing null, so a record parsed back from this JSON has an empty string there.
     */
    fun toJson() = JSONObject().apply {
        put(BG_COLOR, bgColor)
        put(TEXT_COLOR, textColor)
        put(ALPHA, alpha)
        put(RADIUS, radius)
        put(LEFT_MARGIN, leftMargin)
        put(TOP_MARGIN, topMargin)
        put(RIGHT_MARGIN, rightMargin)
        put(BOTTOM_MARGIN, bottomMargin)
        put(SHADOW_COLOR, shadowColor)
        put(SHADOW_ALPHA, shadowAlpha)
        put(SHADOW_X, shadowX)
        put(SHADOW_Y, shadowY)
        put(SHADOW_BLUR, shadowBlur)
        put(SHADOW_SPREAD, shadowSpread)
        put(MAX_WIDTH, maxWidth)
        put(GRAVITY, gravity)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in StyleRecordCreator.createFromParcel field for
     * field; moving one write shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(bgColor)
            writeString(textColor)
            writeFloat(alpha)
            writeInt(radius)
            writeInt(leftMargin)
            writeInt(topMargin)
            writeInt(rightMargin)
            writeInt(bottomMargin)
            writeString(shadowColor)
            writeFloat(shadowAlpha)
            writeInt(shadowX)
            writeInt(shadowY)
            writeInt(shadowBlur)
            writeInt(shadowSpread)
            writeInt(maxWidth)
            writeInt(gravity)
            // Each nullable int is written as a presence flag: 1 followed by the value, or a lone
            // 0. For example, a null bgColorInt writes 0, and the reader returns null without
            // reading a value. The let block yields Unit, so the elvis branch runs only for null.
            bgColorInt?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            shadowColorInt?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    // Translates the set gravity bit flags into android.view.Gravity values and combines them.
    val combinedGravity: Int
        get() = GRAVITY_FLAGS.filter { gravity and it.key == it.key }.mapNotNull { it.value }.fold(0) { curr, next ->
            curr or next
        }

    /**
     * Acts as the JSON creator for this type and holds the key names that toJson and
     * createFromJSONObject share.
     */
    companion object : JsonModelCreator<StyleRecord> {
        const val LEFT_MARGIN = "leftMargin"
        const val TOP_MARGIN = "topMargin"
        const val RIGHT_MARGIN = "rightMargin"
        const val BOTTOM_MARGIN = "bottomMargin"
        const val SHADOW_COLOR = "shadowColor"
        const val SHADOW_ALPHA = "shadowAlpha"
        const val SHADOW_X = "shadowX"
        const val SHADOW_Y = "shadowY"
        const val SHADOW_BLUR = "shadowBlur"
        const val SHADOW_SPREAD = "shadowSpread"
        const val MAX_WIDTH = "maxWidth"
        const val GRAVITY = "gravity"
        const val BG_COLOR = "bgColor"
        const val TEXT_COLOR = "textColor"
        const val ALPHA = "alpha"
        const val RADIUS = "radius"

        /**
         * A static field named CREATOR, which Android's Parcelable machinery looks up to rebuild
         * instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StyleRecord> = StyleRecordCreator()

        /**
         * Example: gravity 5 (1 or 4) gives LEFT or TOP. Gravity 48 matches 16, 32 and 48
         * together, and 0 gives 0.
         */
        @SuppressLint("RtlHardcoded")
        @JvmField
        val GRAVITY_FLAGS: Map<Int, Int> = mapOf(
            1 to Gravity.LEFT,
            2 to Gravity.RIGHT,
            4 to Gravity.TOP,
            8 to Gravity.BOTTOM,
            16 to Gravity.CENTER_HORIZONTAL,
            32 to Gravity.CENTER_VERTICAL,
            48 to Gravity.CENTER,
        )

        /**
         * Returns null for a null object or if construction throws. Missing string keys come back
         * as empty strings and missing ints as 0. A missing or non-numeric alpha or shadowAlpha
         * falls back to 1f, and the two color ints stay null.
         */
        @JvmStatic
        override fun createFromJSONObject(obj: JSONObject?): StyleRecord? {
            obj ?: return null
            return runCatching {
                StyleRecord(
                    bgColor = obj.optString(StyleRecord.BG_COLOR),
                    textColor = obj.optString(StyleRecord.TEXT_COLOR),
                    alpha = obj.optString(StyleRecord.ALPHA).toFloatOrNull() ?: 1f,
                    radius = obj.optInt(StyleRecord.RADIUS),
                    leftMargin = obj.optInt(StyleRecord.LEFT_MARGIN),
                    topMargin = obj.optInt(StyleRecord.TOP_MARGIN),
                    rightMargin = obj.optInt(StyleRecord.RIGHT_MARGIN),
                    bottomMargin = obj.optInt(StyleRecord.BOTTOM_MARGIN),
                    shadowColor = obj.optString(StyleRecord.SHADOW_COLOR),
                    shadowAlpha = obj.optString(StyleRecord.SHADOW_ALPHA).toFloatOrNull() ?: 1f,
                    shadowX = obj.optInt(StyleRecord.SHADOW_X),
                    shadowY = obj.optInt(StyleRecord.SHADOW_Y),
                    shadowBlur = obj.optInt(StyleRecord.SHADOW_BLUR),
                    shadowSpread = obj.optInt(StyleRecord.SHADOW_SPREAD),
                    maxWidth = obj.optInt(StyleRecord.MAX_WIDTH),
                    gravity = obj.optInt(StyleRecord.GRAVITY),
                )
            }.getOrNull()
        }
    }
}

class StyleRecordCreator : Parcelable.Creator<StyleRecord> {
    /**
     * Arguments are read by position in writeToParcel's order. Each final pair reads the presence
     * flag and reads the color value only when that flag is non-zero.
     */
    override fun createFromParcel(parcel: Parcel): StyleRecord = parcel.run {
        StyleRecord(
            readString(),
            readString(),
            readFloat(),
            readInt(),
            readInt(),
            readInt(),
            readInt(),
            readInt(),
            readString(),
            readFloat(),
            readInt(),
            readInt(),
            readInt(),
            readInt(),
            readInt(),
            readInt(),
            if (readInt() == 0) null else readInt(),
            if (readInt() == 0) null else readInt(),
        )
    }

    /**
     * Returns an array of the requested size filled with nulls.
     */
    override fun newArray(size: Int): Array<StyleRecord?> {
        return arrayOfNulls(size)
    }
}
