/*
 * Holds one closed-caption file entry from VAST markup: its type and language attributes and its
 * URI text, each of which may be null. The companion builds an instance from an XmlPullParser
 * sitting on the element and reads both attributes before readText, since XmlPullParser exposes
 * attributes only while on the start tag. The nested creator rebuilds an instance from a Parcel by
 * reading the three strings in the order writeToParcel writes them.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.ClosedCaptionFile
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import xml.XmlCreator

internal data class ClosedCaptionFileImpl(
    override val type: String?,
    override val language: String?,
    override val uri: String?
) : ClosedCaptionFile, Parcelable {

    companion object : XmlCreator<ClosedCaptionFileImpl> {

        const val TYPE_KEY = "type"
        const val LANGUAGE_KEY = "language"

        @JvmField
        val CREATOR: Parcelable.Creator<ClosedCaptionFileImpl> = ClosedCaptionFileParcelCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): ClosedCaptionFileImpl {
            return ClosedCaptionFileImpl(
                type = xpp.readAttributeIgnoreCase(TYPE_KEY),
                language = xpp.readAttributeIgnoreCase(LANGUAGE_KEY),
                uri = xpp.readText()
            )
        }
    }

    /**
     * The field order here must match createFromParcel, because a Parcel stores values by position
     * and not by name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(language)
        out.writeString(uri)
    }

    override fun describeContents(): Int = 0

    internal class ClosedCaptionFileParcelCreator :
        Parcelable.Creator<ClosedCaptionFileImpl> {
        override fun createFromParcel(parcel: Parcel): ClosedCaptionFileImpl {
            return ClosedCaptionFileImpl(
                type = parcel.readString(),
                language = parcel.readString(),
                uri = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ClosedCaptionFileImpl?> {
            return arrayOfNulls(size)
        }
    }
}
