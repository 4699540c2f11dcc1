/*
 * Holds a set of optional display assets (labels, media, images) that share one link, plus named
 * extra texts and images and an optional style extension, and moves that set between JSON and
 * Android Parcel form. The JSON parsers read the link first and hand it to every asset parser, so
 * all assets are built against the same link. toJson writes the reserved extra texts back at the
 * top level, where parseExtraText looks for them first. writeToParcel and the nested creators must
 * read and write fields in exactly the same order, with a 1/0 int before each nullable value.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.internal.NativeAsset.Image
import com.naver.gfpsdk.internal.NativeAsset.Label
import com.naver.gfpsdk.internal.NativeAsset.Media
import json.JsonCreator as JsonModelCreator
import org.json.JSONArray
import org.json.JSONObject

/**
 * extraText keeps the reserved keys desc2 and desc3 beside the free-form ones, and the JSON code
 * splits them apart again on output. Maps built by the parsers hold only non-null values, even
 * though the value types allow null.
 */
data class NativeData(
    val link: Link?,
    val title: NativeAsset.Label?,
    val media: NativeAsset.Media?,
    val desc: NativeAsset.Label?,
    val icon: NativeAsset.Image?,
    val sponsor: NativeAsset.Label?,
    val cta: NativeAsset.Label?,
    val notice: NativeAsset.Label?,
    val extraText: Map<String, NativeAsset.Label?>,
    val extraImage: Map<String, NativeAsset.Image?>,
    val ext: Extension?
) : Parcelable {

    /**
     * org.json's put with a null value removes or skips the key, so absent assets leave no key at
     * all. extraText and extraImage are always written, as empty objects when nothing is left.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_LINK, link?.toJson())
            put(KEY_TITLE, title?.toJson())
            put(KEY_MEDIA, media?.toJson())
            put(KEY_DESC, desc?.toJson())
            put(KEY_ICON, icon?.toJson())
            put(KEY_SPONSOR, sponsor?.toJson())
            put(KEY_CTA, cta?.toJson())
            put(KEY_NOTICE, notice?.toJson())
            // Reserved extra texts are written at the top level, not inside extraText.
            for (key in EXTRA_TEXT_KEYS) {
                put(key, extraText[key]?.toJson())
            }
            val extraTextJson = JSONObject()
            // Example: extraText {desc2: A, foo: B} gives top-level desc2 = A and extraText =
            // {foo: B}, which parseExtraText reads back into the same two entries.
            val extraTextWithoutReserved = extraText.filterKeys { key -> !EXTRA_TEXT_KEYS.contains(key) }
            for ((key, text) in extraTextWithoutReserved) {
                extraTextJson.put(key, text?.toJson())
            }
            put(KEY_EXTRA_TEXT, extraTextJson)
            val extraImageJson = JSONObject()
            for ((key, image) in extraImage) {
                extraImageJson.put(key, image?.toJson())
            }
            put(KEY_EXTRA_IMAGE, extraImageJson)
            put(KEY_EXT, ext?.toJson())
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable field goes out as 1 followed by its payload, or as a lone 0.
     * NativeDataCreator.createFromParcel reads the same fields in the same order, so adding,
     * removing or reordering a field here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (link != null) {
            dest.writeInt(1)
            link.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (title != null) {
            dest.writeInt(1)
            title.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (media != null) {
            dest.writeInt(1)
            media.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (desc != null) {
            dest.writeInt(1)
            desc.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (icon != null) {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (sponsor != null) {
            dest.writeInt(1)
            sponsor.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (cta != null) {
            dest.writeInt(1)
            cta.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (notice != null) {
            dest.writeInt(1)
            notice.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        // Each map is written as its size, then per entry the key, a 1/0 flag and the value when
        // present. Entries follow the map's iteration order.
        dest.writeInt(extraText.size)
        for ((key, text) in extraText) {
            dest.writeString(key)
            if (text != null) {
                dest.writeInt(1)
                text.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }
        }

        dest.writeInt(extraImage.size)
        for ((key, image) in extraImage) {
            dest.writeString(key)
            if (image != null) {
                dest.writeInt(1)
                image.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }
        }

        if (ext != null) {
            dest.writeInt(1)
            ext.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    class NativeDataCreator : Parcelable.Creator<NativeData> {
        /**
         * Mirrors writeToParcel step by step: a 0 flag yields null, any other value means a
         * payload follows for that field's creator.
         */
        override fun createFromParcel(source: Parcel): NativeData {
            val link = if (source.readInt() == 0) null else Link.CREATOR.createFromParcel(source)
            val title = if (source.readInt() == 0) null else Label.CREATOR.createFromParcel(source)
            val media = if (source.readInt() == 0) null else Media.CREATOR.createFromParcel(source)
            val desc = if (source.readInt() == 0) null else Label.CREATOR.createFromParcel(source)
            val icon = if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source)
            val sponsor = if (source.readInt() == 0) null else Label.CREATOR.createFromParcel(source)
            val cta = if (source.readInt() == 0) null else Label.CREATOR.createFromParcel(source)
            val notice = if (source.readInt() == 0) null else Label.CREATOR.createFromParcel(source)

            val extraTextSize = source.readInt()
            // LinkedHashMap keeps entries in the order they were written, and the size is only a
            // capacity hint.
            val extraText = LinkedHashMap<String, Label?>(extraTextSize)
            for (i in 0 until extraTextSize) {
                // Keys are written from a non-null String map key, so a well-formed parcel never
                // holds a null here.
                val key = source.readString()!!
                val value = if (source.readInt() == 0) null else Label.CREATOR.createFromParcel(source)
                extraText[key] = value
            }

            val extraImageSize = source.readInt()
            val extraImage = LinkedHashMap<String, Image?>(extraImageSize)
            for (i in 0 until extraImageSize) {
                val key = source.readString()!!
                val value = if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source)
                extraImage[key] = value
            }

            val ext = if (source.readInt() == 0) null else Extension.CREATOR.createFromParcel(source)

            return NativeData(link, title, media, desc, icon, sponsor, cta, notice, extraText, extraImage, ext)
        }

        /**
         * Android uses this to build typed arrays when reading lists of NativeData.
         */
        override fun newArray(size: Int): Array<NativeData?> = arrayOfNulls(size)
    }

    companion object NativeDataCompanion : JsonModelCreator<NativeData> {
        private const val KEY_LINK = "link"
        private const val KEY_TITLE = "title"
        private const val KEY_MEDIA = "media"
        private const val KEY_DESC = "desc"
        private const val KEY_ICON = "icon"
        private const val KEY_SPONSOR = "sponsor"
        private const val KEY_CTA = "cta"
        private const val KEY_NOTICE = "notice"
        private const val KEY_EXT = "ext"
        private const val KEY_EXTRA_TEXT = "extraText"
        private const val KEY_EXTRA_IMAGE = "extraImage"

        // Extra text entries that are read from and written to the top level of the JSON.
        private val EXTRA_TEXT_KEYS = arrayOf("desc2", "desc3")

        @JvmStatic
        override fun createFromJSONObject(obj: JSONObject?): NativeData? {
            val safeObj = obj ?: return null
            return runCatching {
                val link = Link.createFromJSONObject(safeObj.optJSONObject(KEY_LINK))
                NativeData(
                    link = link,
                    title = Label.parse(safeObj.optJSONObject(KEY_TITLE), link),
                    media = Media.parse(safeObj.optJSONObject(KEY_MEDIA), link),
                    desc = Label.parse(safeObj.optJSONObject(KEY_DESC), link),
                    icon = Image.parse(safeObj.optJSONObject(KEY_ICON), link),
                    sponsor = Label.parse(safeObj.optJSONObject(KEY_SPONSOR), link),
                    cta = Label.parse(safeObj.optJSONObject(KEY_CTA), link),
                    notice = Label.parse(safeObj.optJSONObject(KEY_NOTICE), link),
                    extraText = parseExtraText(safeObj, link),
                    extraImage = parseExtraImages(safeObj, link),
                    ext = Extension.createFromJSONObject(safeObj.optJSONObject(KEY_EXT))
                )
            }.getOrNull()
        }

        // A parse failure keeps the entries read so far.
        private fun parseExtraImages(obj: JSONObject?, link: Link?): Map<String, Image?> {
            // Only keys whose Image.parse result is non-null are stored. toMap returns a read-only
            // copy, so later changes to target cannot reach the result.
            val json = obj ?: return emptyMap<String, Image?>()
            val target = LinkedHashMap<String, Image?>()
            runCatching {
                val extraImage = json.optJSONObject(KEY_EXTRA_IMAGE)
                extraImage?.let { image ->
                    val keys = image.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        Image.parse(image.optJSONObject(key), link)?.let { target[key] = it }
                    }
                }
            }
            return target.toMap()
        }

        // A parse failure keeps the entries read so far.
        private fun parseExtraText(obj: JSONObject?, link: Link?): Map<String, Label?> {
            val json = obj ?: return emptyMap<String, Label?>()
            val target = LinkedHashMap<String, Label?>()
            runCatching {
                // Reserved keys come first from the top level, then every key inside extraText. If
                // extraText also has desc2, that later value replaces the top-level one, and the
                // key keeps its first insertion position in the LinkedHashMap.
                for (key in EXTRA_TEXT_KEYS) {
                    Label.parse(json.optJSONObject(key), link)?.let { target[key] = it }
                }
                val extraText = json.optJSONObject(KEY_EXTRA_TEXT)
                extraText?.let { allExtraText ->
                    val keys = allExtraText.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        Label.parse(allExtraText.optJSONObject(key), link)?.let { target[key] = it }
                    }
                }
            }
            return target.toMap()
        }

        @JvmStatic
        fun createFromJsonWithDefault(obj: JSONObject?, defaultLink: Link?): NativeData? {
            val safeObj = obj ?: return null
            return runCatching {
                val link = Link.createFromJSONObject(safeObj.optJSONObject(KEY_LINK)) ?: defaultLink
                NativeData(
                    link = link,
                    title = Label.parse(safeObj.optJSONObject(KEY_TITLE), link),
                    media = Media.parse(safeObj.optJSONObject(KEY_MEDIA), link),
                    desc = Label.parse(safeObj.optJSONObject(KEY_DESC), link),
                    icon = Image.parse(safeObj.optJSONObject(KEY_ICON), link),
                    sponsor = Label.parse(safeObj.optJSONObject(KEY_SPONSOR), link),
                    cta = Label.parse(safeObj.optJSONObject(KEY_CTA), link),
                    notice = Label.parse(safeObj.optJSONObject(KEY_NOTICE), link),
                    extraText = parseExtraText(safeObj, link),
                    extraImage = parseExtraImages(safeObj, link),
                    ext = Extension.createFromJSONObject(safeObj.optJSONObject(KEY_EXT))
                )
            }.getOrNull()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NativeData> = NativeDataCreator()
    }

    /**
     * curl and furl are plain strings, and trackers holds NonProgressEventTracker objects built
     * from URI strings.
     */
    data class Link(
        val curl: String,
        val furl: String,
        val trackers: List<NonProgressEventTracker>
    ) : Parcelable {

        /**
         * Only each tracker's uri is written. createFromJSONObject rebuilds every tracker with
         * false as its second argument, so a JSON round trip does not carry any other tracker
         * state.
         */
        fun toJson(): JSONObject {
            return JSONObject().apply {
                put(KEY_CURL, curl)
                put(KEY_FURL, furl)
                put(
                    KEY_TRACKERS,
                    JSONArray(trackers.map { tracker -> tracker.uri })
                )
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Written as curl, furl, tracker count, then each tracker's own parcel data. LinkCreator
         * reads in that exact order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(curl)
            dest.writeString(furl)
            dest.writeInt(trackers.size)
            for (tracker in trackers) {
                tracker.writeToParcel(dest, flags)
            }
        }

        class LinkCreator : Parcelable.Creator<Link> {
            override fun createFromParcel(source: Parcel): Link {
                // curl and furl are non-null Strings when written, so readString returns them as
                // non-null on a matching parcel.
                val curl = source.readString()!!
                val furl = source.readString()!!
                val trackersSize = source.readInt()
                val trackers = ArrayList<NonProgressEventTracker>(trackersSize)
                for (i in 0 until trackersSize) {
                    trackers.add(NonProgressEventTracker.CREATOR.createFromParcel(source))
                }
                return Link(curl, furl, trackers)
            }

            override fun newArray(size: Int): Array<Link?> = arrayOfNulls(size)
        }

        companion object LinkCompanion : JsonModelCreator<Link> {
            private const val KEY_CURL = "curl"
            private const val KEY_FURL = "furl"
            private const val KEY_TRACKERS = "trackers"

            /**
             * optString returns an empty string for a missing key, so a link object without curl
             * or furl still parses. Each tracker element is cast to String, and a non-string
             * element throws inside runCatching, which makes the whole Link null.
             */
            override fun createFromJSONObject(obj: JSONObject?): Link? {
                val safeObj = obj ?: return null
                return runCatching {
                    val trackerList = createList(safeObj.optJSONArray(KEY_TRACKERS))
                        .map { uri -> NonProgressEventTracker(uri as String, false) }
                        .toList()
                    Link(
                        curl = safeObj.optString(KEY_CURL),
                        furl = safeObj.optString(KEY_FURL),
                        trackers = trackerList
                    )
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Link> = LinkCreator()
        }
    }

    /**
     * Wraps an optional style object and moves it through JSON and Parcel form.
     */
    data class Extension(
        val style: Style?
    ) : Parcelable {

        /**
         * A null style gives an empty JSON object rather than a missing one.
         */
        fun toJson(): JSONObject {
            return JSONObject().apply {
                if (style != null) {
                    put(KEY_STYLE, style.toJson())
                }
            }
        }

        class ExtensionCreator : Parcelable.Creator<Extension> {
            override fun createFromParcel(source: Parcel): Extension {
                return Extension(
                    if (source.readInt() == 0) null else Style.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<Extension?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * Uses the same 1/0 presence flag as NativeData, read back by
         * ExtensionCreator.createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (style != null) {
                dest.writeInt(1)
                style.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }
        }

        companion object ExtensionCompanion : JsonModelCreator<Extension> {
            private const val KEY_STYLE = "style"

            @JvmStatic
            override fun createFromJSONObject(obj: JSONObject?): Extension? {
                val safeObj = obj ?: return null
                return runCatching {
                    Extension(Style.createFromJSONObject(safeObj.optJSONObject(KEY_STYLE)))
                }.getOrNull()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Extension> = ExtensionCreator()
        }
    }
}
