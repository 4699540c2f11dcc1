/*
 * Models the parts of a native ad: images, text labels with light and dark styling, media with
 * grouped extra assets, and badges. Each can be converted to and from org.json objects and Android
 * Parcels. Each data class's companion builds it from JSON and returns null on null input or on
 * any exception; toJson writes it back, and org.json drops any key whose value is null. Image,
 * Label, Media and Badge resolve their link through parseUnclickableAndLink, and Media passes its
 * resolved link down to MediaExt and on to the badges. Each writeToParcel must write fields in the
 * same order its CREATOR reads them; most nullable fields are preceded by a 0 or 1 presence int.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.isPositive
import com.naver.ads.util.ColorUtils.parseHexColor
import com.naver.ads.util.withAlpha
import json.JsonCreator as JsonModelCreator
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Base of the four asset kinds that can carry a link: Image, Label, Media and Badge. The other
 * nested data classes are Parcelable value types that do not extend it.
 */
sealed class NativeAsset {
    /**
     * For assets built by the parsers in this file, unclickable set to true always comes with a
     * null link, because parseUnclickableAndLink discards the link in that case.
     */
    abstract val unclickable: Boolean
    abstract val link: NativeData.Link?

    data class Image(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val src: String,
        val width: Int,
        val height: Int,
        val ext: ImageExt?,
    ) : NativeAsset(), Parcelable {
        // Writes the same keys parse reads, with width and height under "w" and "h". A null link
        // or ext leaves no key at all rather than a JSON null, because put with a null value
        // removes the mapping.
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_UNCLICKABLE, unclickable)
            put(KEY_LINK, link?.toJson())
            put(KEY_SRC, src)
            put(KEY_WIDTH, width)
            put(KEY_HEIGHT, height)
            put(KEY_EXT, ext?.toJson())
        }

        // Unlike the Ext creators, which take JSON alone, parse here also receives the link of the
        // enclosing object, so the image can inherit it.
        companion object : JsonParser<Image> {
            @JvmStatic
            override fun parse(json: JSONObject?, linkFromParent: NativeData.Link?): Image? {
                // A missing src becomes an empty string, and a missing w or h becomes 0, because
                // these are the defaults of org.json's opt getters. An "ext" value that is absent
                // or not an object gives a null ext.
                val jsonObject = json ?: return null
                // Any exception thrown while building the image, including one from a nested
                // creator, becomes a null result. Callers must therefore handle null even when
                // they pass non-null JSON.
                return runCatching {
                    // Example: {"unclickable":true,"link":{...}} resolves to (true, null). An
                    // object with no "unclickable" key and no "link" key resolves to (false,
                    // linkFromParent).
                    val (unclickable, link) = parseUnclickableAndLink(jsonObject, linkFromParent)
                    Image(
                        unclickable = unclickable,
                        link = link,
                        src = jsonObject.optString(KEY_SRC),
                        width = jsonObject.optInt(KEY_WIDTH),
                        height = jsonObject.optInt(KEY_HEIGHT),
                        ext = ImageExt.createFromJSONObject(jsonObject.optJSONObject(KEY_EXT)),
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
                // Reads in the order writeToParcel writes: the unclickable int, the link presence
                // int and link, src, width, height, then the ext presence int and ext. Reordering
                // either side shifts every later read.
                override fun createFromParcel(parcel: Parcel): Image {
                    return Image(
                        unclickable = parcel.readInt() != 0,
                        link = if (parcel.readInt() == 0) {
                            null
                        } else {
                            // Link's own CREATOR reads its fields straight from this parcel at the
                            // current position, so it must consume exactly what link.writeToParcel
                            // wrote.
                            NativeData.Link.CREATOR.createFromParcel(parcel)
                        },
                        src = parcel.readString()!!,
                        width = parcel.readInt(),
                        height = parcel.readInt(),
                        ext = if (parcel.readInt() == 0) null else ImageExt.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<Image?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        // Booleans are written as 1 or 0. Each nullable field gets a presence int first, which
        // CREATOR checks before it tries to read the payload.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (unclickable) 1 else 0))
            if (link == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                link.writeToParcel(dest, flags)
            }
            dest.writeString(src)
            dest.writeInt(width)
            dest.writeInt(height)
            if (ext == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                ext.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Extra data for an image that holds only its alt text. It is not a NativeAsset and takes no
     * link.
     */
    data class ImageExt(
        val alt: String,
    ) : Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_ALT, alt)
        }

        companion object : JsonModelCreator<ImageExt> {
            override fun createFromJSONObject(json: JSONObject?): ImageExt? {
                // A missing "alt" gives an empty string, so only null input or an exception
                // produces a null ImageExt.
                val jsonObject = json ?: return null
                return runCatching {
                    ImageExt(alt = jsonObject.optString(KEY_ALT))
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ImageExt> = object : Parcelable.Creator<ImageExt> {
                // writeToParcel always writes a non-null alt, so the !! holds for any parcel
                // produced by this class.
                override fun createFromParcel(parcel: Parcel): ImageExt {
                    return ImageExt(
                        alt = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<ImageExt?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alt)
        }
    }

    /**
     * Text asset; its styling for the default and dark themes is reached through ext.style.
     */
    data class Label(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val text: String,
        val ext: LabelExt?,
    ) : NativeAsset(), Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_UNCLICKABLE, unclickable)
            put(KEY_LINK, link?.toJson())
            put(KEY_TEXT, text)
            put(KEY_EXT, ext?.toJson())
        }

        companion object : JsonParser<Label> {
            @JvmStatic
            override fun parse(json: JSONObject?, linkFromParent: NativeData.Link?): Label? {
                val jsonObject = json ?: return null
                return runCatching {
                    val (unclickable, link) = parseUnclickableAndLink(jsonObject, linkFromParent)
                    // A missing "text" gives an empty string. A style that fails to parse only
                    // nulls the nested part, not the label, because each nested creator catches
                    // its own errors.
                    Label(
                        unclickable = unclickable,
                        link = link,
                        text = jsonObject.optString(KEY_TEXT),
                        ext = LabelExt.createFromJSONObject(jsonObject.optJSONObject(KEY_EXT)),
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Label> = object : Parcelable.Creator<Label> {
                // Mirrors writeToParcel: the unclickable int, the link presence int and link,
                // text, then the ext presence int and ext.
                override fun createFromParcel(parcel: Parcel): Label {
                    return Label(
                        unclickable = parcel.readInt() != 0,
                        link = if (parcel.readInt() == 0) {
                            null
                        } else {
                            NativeData.Link.CREATOR.createFromParcel(parcel)
                        },
                        text = parcel.readString()!!,
                        ext = if (parcel.readInt() == 0) null else LabelExt.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<Label?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The layout matches Image's except that text replaces src, width and height.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (unclickable) 1 else 0))
            if (link == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                link.writeToParcel(dest, flags)
            }
            dest.writeString(text)
            if (ext == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                ext.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Wraps the optional style, so a label's JSON nests as ext.style.default and ext.style.dark.
     */
    data class LabelExt(
        val style: LabelStyle?,
    ) : Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_STYLE, style?.toJson())
        }

        companion object : JsonModelCreator<LabelExt> {
            override fun createFromJSONObject(json: JSONObject?): LabelExt? {
                val jsonObject = json ?: return null
                return runCatching {
                    // If the style object is missing or fails to parse, style is null but the
                    // LabelExt is still returned.
                    LabelExt(style = LabelStyle.createFromJSONObject(jsonObject.optJSONObject(KEY_STYLE)))
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<LabelExt> = object : Parcelable.Creator<LabelExt> {
                // A single presence int precedes the style, matching writeToParcel.
                override fun createFromParcel(parcel: Parcel): LabelExt {
                    return LabelExt(
                        style = if (parcel.readInt() == 0) null else LabelStyle.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<LabelExt?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (style == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                style.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Holds one property set for the default theme and one for dark; either can be null
     * independently of the other.
     */
    data class LabelStyle(
        val default: LabelStyleProperties?,
        val dark: LabelStyleProperties?,
    ) : Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_DEFAULT, default?.toJson())
            put(KEY_DARK, dark?.toJson())
        }

        companion object : JsonModelCreator<LabelStyle> {
            override fun createFromJSONObject(json: JSONObject?): LabelStyle? {
                val jsonObject = json ?: return null
                return runCatching {
                    // Each side is parsed separately, so a malformed "dark" object leaves
                    // "default" intact.
                    LabelStyle(
                        default = LabelStyleProperties.createFromJSONObject(jsonObject.optJSONObject(KEY_DEFAULT)),
                        dark = LabelStyleProperties.createFromJSONObject(jsonObject.optJSONObject(KEY_DARK)),
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<LabelStyle> = object : Parcelable.Creator<LabelStyle> {
                // default is read before dark, the same order writeToParcel uses. Swapping the
                // order on one side would give each theme the other's properties.
                override fun createFromParcel(parcel: Parcel): LabelStyle {
                    return LabelStyle(
                        default = if (parcel.readInt() == 0) null else LabelStyleProperties.CREATOR.createFromParcel(parcel),
                        dark = if (parcel.readInt() == 0) null else LabelStyleProperties.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<LabelStyle?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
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
        }
    }

    /**
     * Colors are packed Int values from parseHexColor, and three of them may be adjusted by
     * withAlpha. A blank or missing color string gives null.
     */
    data class LabelStyleProperties(
        val isBold: Boolean,
        val defaultBgColor: Int?,
        val bgColor: Int?,
        val textColor: Int?,
        val borderColor: Int?,
        val labelSpans: List<LabelSpan>?,
    ) : Parcelable {
        /**
         * Writes bold as 1 or 0 and every color through toHexColor, so an alpha applied at parse
         * time is folded into the hex string and no alpha keys are written. Example: the ARGB int
         * 0x80FF0000 is written as "#FF000080".
         */
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_BOLD, if (isBold) 1 else 0)
            put(KEY_DEFAULT_BG_COLOR, defaultBgColor?.let { toHexColor(it) })
            put(KEY_BG_COLOR, bgColor?.let { toHexColor(it) })
            put(KEY_TEXT_COLOR, textColor?.let { toHexColor(it) })
            put(BORDER_COLOR, borderColor?.let { toHexColor(it) })
            put(KEY_SPANNABLE, JSONArray(labelSpans?.map { it.toJson() }))
        }

        companion object : JsonModelCreator<LabelStyleProperties> {
            override fun createFromJSONObject(json: JSONObject?): LabelStyleProperties? {
                val jsonObject = json ?: return null
                return runCatching {
                    // defaultBgColor, bgColor and borderColor each pair a hex string with a
                    // separate alpha key: "defaultBgAlpha", "bgColorAlpha" and "borderAlpha".
                    // textColor has no alpha key and comes from its string alone.
                    LabelStyleProperties(
                        isBold = jsonObject.optInt(KEY_BOLD).isPositive,
                        defaultBgColor = jsonObject.optString(KEY_DEFAULT_BG_COLOR)
                            .toColorWithAlpha(jsonObject.optDouble(KEY_DEFAULT_BG_ALPHA)),
                        bgColor = jsonObject.optString(KEY_BG_COLOR)
                            .toColorWithAlpha(jsonObject.optDouble(KEY_BG_COLOR_ALPHA)),
                        textColor = jsonObject.optString(KEY_TEXT_COLOR)
                            .takeUnless { it.isBlank() }
                            ?.parseHexColor(),
                        borderColor = jsonObject.optString(BORDER_COLOR)
                            .toColorWithAlpha(jsonObject.optDouble(KEY_BORDER_ALPHA)),
                        labelSpans = jsonObject.optJSONArray(KEY_SPANNABLE)
                            .toModelList { LabelSpan.createFromJSONObject(it) },
                    )
                }.getOrNull()
            }

            // A missing (NaN) alpha keeps the parsed color as it is.
            private fun String.toColorWithAlpha(alpha: Double): Int? {
                // A blank string returns null before the alpha is looked at. optDouble gives NaN
                // when the alpha key is missing or not numeric. Any other value, for example 0.5,
                // is converted to 0.5f and passed to withAlpha along with the parsed color.
                return this
                    .takeUnless { it.isBlank() }
                    ?.parseHexColor()
                    ?.let { color ->
                        alpha.takeUnless { it.isNaN() }?.toFloat()?.let { color.withAlpha(it) } ?: color
                    }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<LabelStyleProperties> =
                object : Parcelable.Creator<LabelStyleProperties> {
                    // Reads bold, then the four colors, each as a presence int followed by the
                    // value. Last comes the span list: a presence int, a count, and that many span
                    // records.
                    override fun createFromParcel(parcel: Parcel): LabelStyleProperties {
                        return LabelStyleProperties(
                            isBold = parcel.readInt() != 0,
                            defaultBgColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                            bgColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                            textColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                            borderColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                            labelSpans = if (parcel.readInt() == 0) {
                                null
                            } else {
                                // The count is used both as the ArrayList's initial capacity and
                                // as the number of records to read. A count of 2 reads two
                                // LabelSpan records in sequence.
                                parcel.readInt().let { spansSize ->
                                    ArrayList<LabelSpan>(spansSize).apply {
                                        repeat(spansSize) {
                                            add(LabelSpan.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                }
                            }
                        )
                    }

                    override fun newArray(size: Int): Array<LabelStyleProperties?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int = 0

        /**
         * The field order is bold, defaultBgColor, bgColor, textColor, borderColor, labelSpans,
         * and it must stay identical to CREATOR's.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (isBold) 1 else 0))
            if (defaultBgColor == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(defaultBgColor)
            }
            if (bgColor == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(bgColor)
            }
            if (textColor == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(textColor)
            }
            if (borderColor == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(borderColor)
            }
            if (labelSpans == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The size is written before the spans so CREATOR knows how many records follow.
                dest.writeInt(labelSpans.size)
                labelSpans.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    /**
     * One styled range in a label's text. startPos is held zero-based in memory, while its JSON
     * form is one-based; endPos is the same in both.
     */
    data class LabelSpan(
        val startPos: Int,
        val endPos: Int,
        val isBold: Boolean,
        val textColor: Int?,
    ) : Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            // Adds back the 1 that createFromJSONObject removed, so an in-memory start of 0 is
            // written as 1.
            put(KEY_START_POS, startPos + 1)
            put(KEY_END_POS, endPos)
            put(KEY_BOLD, if (isBold) 1 else 0)
            put(KEY_TEXT_COLOR, textColor?.let { toHexColor(it) })
        }

        companion object : JsonModelCreator<LabelSpan> {
            override fun createFromJSONObject(json: JSONObject?): LabelSpan? {
                val jsonObject = json ?: return null
                return runCatching {
                    // JSON startPos 1 and endPos 3 become startPos 0 and endPos 3. A missing
                    // startPos reads as 0 from optInt and becomes -1.
                    LabelSpan(
                        startPos = jsonObject.optInt(KEY_START_POS) - 1,
                        endPos = jsonObject.optInt(KEY_END_POS),
                        isBold = jsonObject.optInt(KEY_BOLD).isPositive,
                        textColor = jsonObject.optString(KEY_TEXT_COLOR).takeUnless { it.isBlank() }?.parseHexColor(),
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<LabelSpan> = object : Parcelable.Creator<LabelSpan> {
                // The parcel stores the zero-based startPos as it is, so no offset is applied
                // here, unlike the JSON path.
                override fun createFromParcel(parcel: Parcel): LabelSpan {
                    return LabelSpan(
                        startPos = parcel.readInt(),
                        endPos = parcel.readInt(),
                        isBold = parcel.readInt() != 0,
                        textColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<LabelSpan?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The order is startPos, endPos, bold, then the textColor presence int and value, as
         * CREATOR reads them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(startPos)
            dest.writeInt(endPos)
            dest.writeInt((if (isBold) 1 else 0))
            if (textColor == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(textColor)
            }
        }
    }

    /**
     * Image or video asset: type sets the kind, and ext carries grouped extra assets and badges.
     * src, body and tsrc are kept as the strings given.
     */
    data class Media(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val type: MediaType,
        val src: String,
        val body: String,
        val tsrc: String,
        val width: Int,
        val height: Int,
        val ext: MediaExt?,
    ) : NativeAsset(), Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_UNCLICKABLE, unclickable)
            put(KEY_LINK, link?.toJson())
            // JSON stores type as its numeric code, while the parcel stores the enum name. Each
            // form must be decoded by its matching reader: fromCode for JSON, valueOf for the
            // parcel.
            put(KEY_TYPE, type.code)
            put(KEY_SRC, src)
            put(KEY_BODY, body)
            put(KEY_TSRC, tsrc)
            put(KEY_WIDTH, width)
            put(KEY_HEIGHT, height)
            put(KEY_EXT, ext?.toJson())
        }

        companion object : JsonParser<Media> {
            @JvmStatic
            override fun parse(json: JSONObject?, linkFromParent: NativeData.Link?): Media? {
                val jsonObject = json ?: return null
                return runCatching {
                    // link is the media's resolved link. It is passed to MediaExt.parse as
                    // parentLink, so the ext and its badges inherit it.
                    val (unclickable, link) = parseUnclickableAndLink(jsonObject, linkFromParent)
                    Media(
                        unclickable = unclickable,
                        link = link,
                        type = MediaType.fromCode(jsonObject.optInt(KEY_TYPE)),
                        src = jsonObject.optString(KEY_SRC),
                        body = jsonObject.optString(KEY_BODY),
                        tsrc = jsonObject.optString(KEY_TSRC),
                        width = jsonObject.optInt(KEY_WIDTH),
                        height = jsonObject.optInt(KEY_HEIGHT),
                        ext = MediaExt.parse(json = jsonObject.optJSONObject(KEY_EXT), parentLink = link),
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
                // valueOf throws IllegalArgumentException for a name that is not in MediaType.
                // writeToParcel writes type.name, so parcels it produced always hold a valid name.
                override fun createFromParcel(parcel: Parcel): Media {
                    return Media(
                        unclickable = parcel.readInt() != 0,
                        link = if (parcel.readInt() == 0) {
                            null
                        } else {
                            NativeData.Link.CREATOR.createFromParcel(parcel)
                        },
                        type = MediaType.valueOf(parcel.readString()!!),
                        src = parcel.readString()!!,
                        body = parcel.readString()!!,
                        tsrc = parcel.readString()!!,
                        width = parcel.readInt(),
                        height = parcel.readInt(),
                        ext = if (parcel.readInt() == 0) null else MediaExt.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<Media?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The order is the unclickable int, link presence and link, the type name, src, body,
         * tsrc, width, height, then ext presence and ext.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (unclickable) 1 else 0))
            if (link == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                link.writeToParcel(dest, flags)
            }
            dest.writeString(type.name)
            dest.writeString(src)
            dest.writeString(body)
            dest.writeString(tsrc)
            dest.writeInt(width)
            dest.writeInt(height)
            if (ext == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                ext.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Extra data under a media asset: lists of MediaExtAsset grouped by AssetKind, badges keyed by
     * the lowercase BadgeKind name, and a link taken from the parent media.
     */
    data class MediaExt(
        val alt: String,
        val type: Int,
        val assets: Map<AssetKind, List<MediaExtAsset>>,
        val link: NativeData.Link?,
        val badges: Map<String, Badge>,
    ) : Parcelable {
        /**
         * In JSON, each kind's key is its name in lowercase; for example, IMAGES is read from and
         * written to "images".
         */
        enum class AssetKind { IMAGES, VASTS, TEXTS, PROPERTIES, TRACKINGS }
        /**
         * The badge JSON keys come from key(): ELECTION gives "election" and ELECTION2 gives
         * "election2". lowercase() without a locale argument does not depend on the device locale.
         */
        enum class BadgeKind { ELECTION, ELECTION2;

            fun key(): String = name.lowercase()
        }

        /**
         * Empty asset lists are skipped, so no empty array is written under "rassets". "rassets"
         * and "badges" themselves are always written, as empty objects when there is nothing to
         * put in them.
         */
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_ALT, alt)
            put(KEY_RTYPE, type)
            put(KEY_RASSETS, JSONObject().also { obj ->
                assets.filterValues { assets -> assets.isNotEmpty() }.forEach { (key, value) ->
                    obj.put(key.name.lowercase(Locale.US), JSONArray(value.map { it.toJson() }))
                }
            })
            // link is written here, but parse never reads a "link" key for MediaExt; it takes the
            // link from parentLink instead.
            put(KEY_LINK, link?.toJson())
            // Each badge is written under its map key, which parse produced from BadgeKind.key().
            put(KEY_BADGES, JSONObject().apply {
                badges.forEach { (key, item) ->
                    put(key, item.toJson())
                }
            })
        }

        companion object : JsonModelCreator<MediaExt> {
            /**
             * With no parent link to pass on, link is null, and each badge can only use its own
             * "link" entry.
             */
            override fun createFromJSONObject(json: JSONObject?): MediaExt? =
                parse(json = json, parentLink = null)

            /**
             * Asset groups follow AssetKind order and badges follow BadgeKind order, because toMap
             * keeps insertion order. Kinds whose list is empty and badges whose parse returns null
             * are left out rather than stored.
             */
            fun parse(json: JSONObject?, parentLink: NativeData.Link?): MediaExt? {
                val jsonObject = json ?: return null
                return runCatching {
                    // type comes from the "rtype" key, so a missing "rtype" gives 0. A missing
                    // "rassets" or "badges" object gives an empty map, not null.
                    MediaExt(
                        alt = jsonObject.optString(KEY_ALT),
                        type = jsonObject.optInt(KEY_RTYPE),
                        assets = jsonObject.optJSONObject(KEY_RASSETS)?.let { rassets ->
                            AssetKind.values().map { key ->
                                key to rassets.optJSONArray(key.name.lowercase(Locale.US))
                                    .toModelList { MediaExtAsset.createFromJSONObject(it) }
                            }.filter { it.second.isNotEmpty() }.toMap()
                        } ?: emptyMap(),
                        link = parentLink,
                        badges = jsonObject.optJSONObject(KEY_BADGES)?.let { badgesJson ->
                            BadgeKind.values().mapNotNull { badgeKey ->
                                val key = badgeKey.key()
                                // Each badge receives parentLink. A badge without its own link
                                // therefore uses the media's link, and an unclickable badge gets
                                // no link.
                                Badge.parse(
                                    json = badgesJson.optJSONObject(key),
                                    linkFromParent = parentLink,
                                )?.let { key to it }
                            }.toMap()
                        } ?: emptyMap(),
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<MediaExt> = object : Parcelable.Creator<MediaExt> {
                // Reads alt and type, then the asset groups: a count, and for each group a kind
                // name, an item count and the items. Then come the link presence int and link, and
                // last the badges as a count of name and badge pairs.
                override fun createFromParcel(parcel: Parcel): MediaExt {
                    return MediaExt(
                        alt = parcel.readString()!!,
                        type = parcel.readInt(),
                        assets = parcel.readInt().let { assetsSize ->
                            LinkedHashMap<AssetKind, List<MediaExtAsset>>(assetsSize)
                                .apply {
                                    repeat(assetsSize) {
                                        // Kind names here are the enum names written by
                                        // writeToParcel, for example "IMAGES", not the lowercase
                                        // JSON keys.
                                        this[AssetKind.valueOf(parcel.readString()!!)] =
                                            parcel.readInt().let { itemsSize ->
                                                ArrayList<MediaExtAsset>(itemsSize)
                                                    .apply {
                                                        repeat(itemsSize) {
                                                            add(MediaExtAsset.CREATOR.createFromParcel(parcel))
                                                        }
                                                    }
                                            }
                                    }
                                }
                        },
                        link = if (parcel.readInt() == 0) {
                            null
                        } else {
                            NativeData.Link.CREATOR.createFromParcel(parcel)
                        },
                        badges = parcel.readInt().let { badgesSize ->
                            LinkedHashMap<String, Badge>(badgesSize)
                                .apply {
                                    repeat(badgesSize) {
                                        this[parcel.readString()!!] = Badge.CREATOR.createFromParcel(parcel)
                                    }
                                }
                        },
                    )
                }

                override fun newArray(size: Int): Array<MediaExt?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        /**
         * No presence int is written for assets or badges. An empty map is written as size 0,
         * which CREATOR reads back as an empty map.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alt)
            dest.writeInt(type)
            // Groups are written in the map's iteration order, and CREATOR keeps that order by
            // rebuilding into a LinkedHashMap.
            dest.writeInt(assets.size)
            assets.forEach { (key, item) ->
                dest.writeString(key.name)
                dest.writeInt(item.size)
                item.forEach { it.writeToParcel(dest, flags) }
            }
            if (link == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                link.writeToParcel(dest, flags)
            }
            // Each badge is written as its string key followed by the badge's own parcel data,
            // matching the read loop in CREATOR.
            dest.writeInt(badges.size)
            badges.forEach { (key, item) ->
                dest.writeString(key)
                item.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * One item in a MediaExt asset group, with values read from the "value" and "value-dark" keys.
     * curl and trackers can be turned into a link with toLink.
     */
    data class MediaExtAsset(
        val key: String,
        val type: String,
        val value: String,
        val valueForDarkMode: String = "",
        val curl: String,
        val trackers: List<NonProgressEventTracker>,
    ) : Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_KEY, key)
            put(KEY_TYPE, type)
            put(KEY_VALUE, value)
            put(KEY_VALUE_DARK, valueForDarkMode)
            put(KEY_CURL, curl)
            // Trackers are written as a plain array of their uri values, so the other fields of
            // each tracker are not kept in JSON.
            put(KEY_TRACKERS, JSONArray(trackers.map { it.uri }))
        }

        companion object : JsonModelCreator<MediaExtAsset> {
            override fun createFromJSONObject(json: JSONObject?): MediaExtAsset? {
                val jsonObject = json ?: return null
                return runCatching {
                    // Missing strings become empty. Each uri in "trackers" becomes a
                    // NonProgressEventTracker built with false as its second argument.
                    MediaExtAsset(
                        key = jsonObject.optString(KEY_KEY),
                        type = jsonObject.optString(KEY_TYPE),
                        value = jsonObject.optString(KEY_VALUE),
                        valueForDarkMode = jsonObject.optString(KEY_VALUE_DARK),
                        curl = jsonObject.optString(KEY_CURL),
                        trackers = jsonObject.optJSONArray(KEY_TRACKERS).toUriList()
                            .map { NonProgressEventTracker(it, false) }
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<MediaExtAsset> = object : Parcelable.Creator<MediaExtAsset> {
                // Unlike the JSON path, trackers are read back through NonProgressEventTracker's
                // own CREATOR, after their count.
                override fun createFromParcel(parcel: Parcel): MediaExtAsset {
                    return MediaExtAsset(
                        key = parcel.readString()!!,
                        type = parcel.readString()!!,
                        value = parcel.readString()!!,
                        valueForDarkMode = parcel.readString()!!,
                        curl = parcel.readString()!!,
                        trackers = parcel.readInt().let { trackersSize ->
                            ArrayList<NonProgressEventTracker>(trackersSize).apply {
                                repeat(trackersSize) {
                                    add(NonProgressEventTracker.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    )
                }

                override fun newArray(size: Int): Array<MediaExtAsset?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Returns null only when curl is blank and there are no trackers. A curl alone or
             * trackers alone still produce a link, always with an empty furl.
             */
            @JvmStatic
            fun MediaExtAsset.toLink(): NativeData.Link? {
                if (curl.isBlank() && trackers.isEmpty()) return null

                return NativeData.Link(
                    curl = curl,
                    furl = "",
                    trackers = trackers,
                )
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The order is key, type, value, valueForDarkMode, curl, then the tracker count and
            // each tracker, as CREATOR reads them.
            dest.writeString(key)
            dest.writeString(type)
            dest.writeString(value)
            dest.writeString(valueForDarkMode)
            dest.writeString(curl)
            dest.writeInt(trackers.size)
            trackers.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Code 1 is IMAGE and 2 is VIDEO. fromCode maps every other code, and null, to UNKNOWN.
     */
    enum class MediaType(val code: Int) {
        IMAGE(1),
        VIDEO(2),
        UNKNOWN(-1);

        companion object {
            /**
             * Searches the constants in order; since the codes are distinct, at most one constant
             * can match.
             */
            @JvmStatic
            fun fromCode(code: Int?): MediaType = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

    /**
     * Same fields and JSON keys as Image, but its ext is a BadgeExt. Badges parsed through
     * MediaExt receive the media's link as their parent link.
     */
    data class Badge(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val src: String,
        val width: Int,
        val height: Int,
        val ext: BadgeExt?,
    ) : NativeAsset(), Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_UNCLICKABLE, unclickable)
            put(KEY_LINK, link?.toJson())
            put(KEY_SRC, src)
            put(KEY_WIDTH, width)
            put(KEY_HEIGHT, height)
            put(KEY_EXT, ext?.toJson())
        }

        companion object : JsonParser<Badge> {
            @JvmStatic
            override fun parse(json: JSONObject?, linkFromParent: NativeData.Link?): Badge? {
                val jsonObject = json ?: return null
                return runCatching {
                    // The link is resolved the same way as for the other assets; linkFromParent
                    // here is the parentLink passed in from MediaExt.parse.
                    val (unclickable, link) = parseUnclickableAndLink(jsonObject, linkFromParent)
                    Badge(
                        unclickable = unclickable,
                        link = link,
                        src = jsonObject.optString(KEY_SRC),
                        width = jsonObject.optInt(KEY_WIDTH),
                        height = jsonObject.optInt(KEY_HEIGHT),
                        ext = BadgeExt.createFromJSONObject(jsonObject.optJSONObject(KEY_EXT)),
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Badge> = object : Parcelable.Creator<Badge> {
                // Mirrors writeToParcel: the unclickable int, link presence and link, src, width,
                // height, then ext presence and ext.
                override fun createFromParcel(parcel: Parcel): Badge {
                    return Badge(
                        unclickable = parcel.readInt() != 0,
                        link = if (parcel.readInt() == 0) {
                            null
                        } else {
                            NativeData.Link.CREATOR.createFromParcel(parcel)
                        },
                        src = parcel.readString()!!,
                        width = parcel.readInt(),
                        height = parcel.readInt(),
                        ext = if (parcel.readInt() == 0) null else BadgeExt.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<Badge?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (unclickable) 1 else 0))
            if (link == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                link.writeToParcel(dest, flags)
            }
            dest.writeString(src)
            dest.writeInt(width)
            dest.writeInt(height)
            if (ext == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                ext.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * alt is nullable here, unlike ImageExt. style is built by Style.createFromJSONObject from the
     * "style" object.
     */
    data class BadgeExt(
        val alt: String?,
        val style: Style?,
    ) : Parcelable {
        fun toJson(): JSONObject = JSONObject().apply {
            put(KEY_ALT, alt)
            put(KEY_STYLE, style?.toJson())
        }

        companion object : JsonModelCreator<BadgeExt> {
            override fun createFromJSONObject(json: JSONObject?): BadgeExt? {
                val jsonObject = json ?: return null
                return runCatching {
                    // optString never returns null, so a BadgeExt built from JSON always has a
                    // non-null alt, which is empty when the key is missing.
                    BadgeExt(
                        alt = jsonObject.optString(KEY_ALT),
                        style = Style.createFromJSONObject(jsonObject.optJSONObject(KEY_STYLE)),
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<BadgeExt> = object : Parcelable.Creator<BadgeExt> {
                // alt is read without !!, because writeString accepts null and readString then
                // returns null for it.
                override fun createFromParcel(parcel: Parcel): BadgeExt {
                    return BadgeExt(
                        alt = parcel.readString(),
                        style = if (parcel.readInt() == 0) null else Style.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<BadgeExt?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // No presence int precedes alt, since writeString encodes null itself; only style gets
            // one.
            dest.writeString(alt)
            if (style == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                style.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * JSON key names shared by every asset type. The same key, such as "type" or "ext", holds
     * different data depending on the object it appears in.
     */
    companion object {
        private const val KEY_UNCLICKABLE = "unclickable"
        private const val KEY_LINK = "link"
        private const val KEY_TEXT = "text"
        private const val KEY_WIDTH = "w"
        private const val KEY_HEIGHT = "h"
        private const val KEY_KEY = "key"
        private const val KEY_VALUE = "value"
        private const val KEY_VALUE_DARK = "value-dark"
        private const val KEY_CURL = "curl"
        private const val KEY_TRACKERS = "trackers"
        private const val KEY_BODY = "body"
        private const val KEY_SRC = "src"
        private const val KEY_TSRC = "tsrc"
        private const val KEY_TYPE = "type"
        private const val KEY_EXT = "ext"
        private const val KEY_RTYPE = "rtype"
        private const val KEY_ALT = "alt"
        private const val KEY_RASSETS = "rassets"
        private const val KEY_BADGES = "badges"
        private const val KEY_STYLE = "style"
        private const val KEY_DEFAULT = "default"
        private const val KEY_DARK = "dark"
        private const val KEY_BORDER_ALPHA = "borderAlpha"
        private const val KEY_TEXT_COLOR = "textColor"
        private const val KEY_DEFAULT_BG_COLOR = "defaultBgColor"
        private const val KEY_DEFAULT_BG_ALPHA = "defaultBgAlpha"
        private const val KEY_BG_COLOR = "bgColor"
        private const val KEY_BG_COLOR_ALPHA = "bgColorAlpha"
        private const val KEY_BOLD = "bold"
        private const val KEY_SPANNABLE = "spannable"
        private const val BORDER_COLOR = "borderColor"
        private const val KEY_START_POS = "startPos"
        private const val KEY_END_POS = "endPos"

        // An unclickable asset drops any link; otherwise its own link wins over the parent's.
        private fun parseUnclickableAndLink(
            json: JSONObject,
            linkFromParent: NativeData.Link?,
        ): Pair<Boolean, NativeData.Link?> {
            // Any exception while reading falls back to (false, null): the asset counts as
            // clickable but gets no link, not even the parent's.
            return runCatching {
                // optBoolean gives false when the key is missing, so assets are clickable unless
                // the JSON says otherwise.
                val unclickable = json.optBoolean(KEY_UNCLICKABLE)
                val link = when {
                    unclickable -> null
                    else -> {
                        // When Link's creator returns null, the parent link is used. For example,
                        // an image inside an ad with link L and no link of its own ends up with L.
                        NativeData.Link.createFromJSONObject(json.optJSONObject(KEY_LINK))
                            ?: linkFromParent
                    }
                }
                unclickable to link
            }.getOrDefault(false to null)
        }

        // Moves the alpha byte of an ARGB color to the end, giving "#RRGGBBAA".
        @androidx.annotation.VisibleForTesting
        fun toHexColor(color: Int): String =
            String.format("#%08X", runCatching { color.rotateLeft(8) }.getOrDefault(0))
    }
}
