/*
 * Holds an ad style as a default record, an optional dark-mode record and an optional nested rich
 * Style. The JSON and Parcel conversions recurse into the nested Style. resolveForResult chooses
 * the rich branch only for premium results, then resolveForTheme picks the dark or default record
 * within that Style.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import json.JsonCreator
import org.json.JSONObject

data class Style(
    val default: StyleRecord?,
    val dark: StyleRecord?,
    val rich: Style?
) : Parcelable {

    fun toJson(): JSONObject = JSONObject().apply {
        default?.let { put(DEFAULT, it.toJson()) }
        dark?.let { put(DARK, it.toJson()) }
        rich?.let { put(RICH, it.toJson()) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field is preceded by an int flag: 0 means absent, and 1 means the field's own
        // parcel data follows. StyleCreator reads the flags back in the same default, dark, rich
        // order.
        if (default == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            default.writeToParcel(dest, flags)
        }

        if (dark == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dark.writeToParcel(dest, flags)
        }

        if (rich == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rich.writeToParcel(dest, flags)
        }
    }

    companion object : JsonCreator<Style> {
        @JvmStatic
        fun Style.resolveForTheme(context: Context, theme: GfpTheme): StyleRecord? {
            // When dark mode is on but no dark record exists, this falls back to default, so a
            // null result means default is null too.
            return if (theme.resolvedTheme.isDarkMode(context) && dark != null) {
                dark
            } else {
                default
            }
        }

        @JvmStatic
        fun Style.resolveForResult(
            context: Context,
            theme: GfpTheme,
            resolveResult: NativeAdResolveResult
        ): StyleRecord? {
            // A premium result with a rich Style resolves only within rich and never falls back to
            // the outer records. For example, a dark theme with a rich Style that has only a
            // default record returns rich.default.
            return if (resolveResult === NativeAdResolveResult.PREMIUM && rich != null) {
                rich.resolveForTheme(context, theme)
            } else {
                resolveForTheme(context, theme)
            }
        }

        @JvmStatic
        override fun createFromJSONObject(source: JSONObject?): Style? =
            source?.let { json ->
                runCatching {
                    // Any exception while building makes the whole Style null. Missing keys reach
                    // the creators as null through optJSONObject, and rich recurses through this
                    // same method.
                    Style(
                        StyleRecord.createFromJSONObject(json.optJSONObject(DEFAULT)),
                        StyleRecord.createFromJSONObject(json.optJSONObject(DARK)),
                        createFromJSONObject(json.optJSONObject(RICH))
                    )
                }.getOrNull()
            }

        @JvmField
        val CREATOR: Parcelable.Creator<Style> = StyleCreator()

        class StyleCreator : Parcelable.Creator<Style> {
            override fun createFromParcel(parcel: Parcel): Style =
                Style(
                    if (parcel.readInt() == 0) null else StyleRecord.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else StyleRecord.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) CREATOR.createFromParcel(parcel) else null
                )

            override fun newArray(size: Int): Array<Style?> = arrayOfNulls(size)
        }

        const val DEFAULT = "default"
        const val DARK = "dark"
        const val RICH = "rich"
    }
}
