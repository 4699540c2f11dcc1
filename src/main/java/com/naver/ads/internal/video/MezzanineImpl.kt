/*
 * Builds a Mezzanine from a VAST XML element's attributes and text, and flattens it to and from an
 * Android Parcel. Delivery, type, width and height are required and go through
 * Preconditions.checkNotNull; codec, id, fileSize and uri may be null. mediaType falls back to 2D.
 * writeToParcel and ParcelCreator must handle the fields in the same order, or every later field
 * is read from the wrong place.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.raw.Mezzanine
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.MediaDelivery
import vast.MediaType
import xml.XmlCreator
import java.io.IOException

@Keep
internal data class MezzanineImpl(
    override val delivery: MediaDelivery,
    override val type: String,
    override val width: Int,
    override val height: Int,
    override val codec: String?,
    override val id: String?,
    override val fileSize: Int?,
    override val mediaType: MediaType,
    override val uri: String?
) : Mezzanine {
    /**
     * The companion serves as the XmlCreator, and it also holds the static CREATOR field that
     * Android looks up to rebuild Parcelables.
     */
    companion object XML_CREATOR: XmlCreator<MezzanineImpl> {
        const val ATTR_DELIVERY = "delivery"
        const val ATTR_TYPE = "type"
        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_CODEC = "codec"
        const val ATTR_ID = "id"
        const val ATTR_FILE_SIZE = "fileSize"
        const val ATTR_MEDIA_TYPE = "mediaType"

        @JvmField
        val CREATOR: Parcelable.Creator<MezzanineImpl> = ParcelCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        @Suppress("detekt:CyclomaticComplexMethod")
        override fun createFromXmlPullParser(xpp: XmlPullParser): MezzanineImpl {
            // fromString may give null for an unknown or missing value; the required check happens
            // when the object is built below.
            val delivery = MediaDelivery.fromString(xpp.readAttributeIgnoreCase(ATTR_DELIVERY))

            val type = xpp.readAttributeIgnoreCase(ATTR_TYPE)

            // Width, height and fileSize are read as nullable ints, and only width and height must
            // be present.
            val width = xpp.readIntOrNull(ATTR_WIDTH)

            val height = xpp.readIntOrNull(ATTR_HEIGHT)

            val codec = xpp.readAttributeIgnoreCase(ATTR_CODEC)

            val id = xpp.readAttributeIgnoreCase(ATTR_ID)

            val fileSize = xpp.readIntOrNull(ATTR_FILE_SIZE)

            // An absent or unrecognized mediaType becomes MEDIA_TYPE_2D instead of failing the
            // parse.
            val mediaType = MediaType.fromString(xpp.readAttributeIgnoreCase(ATTR_MEDIA_TYPE))
                ?: MediaType.MEDIA_TYPE_2D

            // All attributes are read first, while the parser still sits on the start tag; the
            // element's text then becomes the uri.
            val uri = xpp.readText()

            return MezzanineImpl(
                delivery = Preconditions.checkNotNull(delivery, "delivery is required attribute."),
                type = Preconditions.checkNotNull(type, "type is required attribute."),
                width = Preconditions.checkNotNull(width, "width is required attribute."),
                height = Preconditions.checkNotNull(height, "height is required attribute."),
                codec = codec,
                id = id,
                fileSize = fileSize,
                mediaType = mediaType,
                uri = uri
            )
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are written by name because createFromParcel rebuilds them with valueOf.
        out.writeString(delivery.name)
        out.writeString(type)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(codec)
        out.writeString(id)
        // A present file size is preceded by a 1 flag; an absent one is written as a single 0.
        out.writeInt(fileSize?.let { out.writeInt(1); it } ?: 0)
        out.writeString(mediaType.name)
        out.writeString(uri)
    }

    internal class ParcelCreator : Parcelable.Creator<MezzanineImpl> {
        override fun createFromParcel(parcel: Parcel): MezzanineImpl {
            // fileSize reads a flag first. Example: 5000 is written as 1 then 5000, and the
            // nonzero flag makes the next int be read. Null is written as a lone 0 and gives null.
            return MezzanineImpl(
                delivery = MediaDelivery.valueOf(parcel.readString()!!),
                type = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                codec = parcel.readString(),
                id = parcel.readString(),
                fileSize = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                mediaType = MediaType.valueOf(parcel.readString()!!),
                uri = parcel.readString()
            )
        }

        /**
         * Android uses this for typed arrays of parcelled items, so the slots start as null.
         */
        override fun newArray(i: Int): Array<MezzanineImpl?> {
            return arrayOfNulls(i)
        }
    }

}
