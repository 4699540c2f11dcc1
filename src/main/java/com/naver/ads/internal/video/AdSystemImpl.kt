/*
 * Holds one VAST ad system entry: a version attribute and the ad server name taken from the
 * element's text. It can be built from an XML pull parser positioned on that element, or from a
 * Parcel written by writeToParcel.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import ads.annotation.ExperimentalApi
import androidx.annotation.Keep
import xml.XmlCreator
import com.naver.ads.video.vast.raw.AdSystem
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Keep
data class AdSystemImpl(
    override val version: String?,
    override val adServerName: String?
) : AdSystem, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes version and then adServerName. createFromParcel reads them back in the same order, so
     * both methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(version)
            writeString(adServerName)
        }
    }

    class AdSystemParcelCreator : Parcelable.Creator<AdSystemImpl> {
        override fun createFromParcel(parcel: Parcel) =
            AdSystemImpl(
                version = parcel.readString(),
                adServerName = parcel.readString()
            )

        override fun newArray(size: Int): Array<AdSystemImpl?> = arrayOfNulls(size)
    }

    companion object : XmlCreator<AdSystemImpl> {
        @JvmField
        val CREATOR: Parcelable.Creator<AdSystemImpl> = AdSystemParcelCreator()

        const val VERSION_KEY = "version"

        @JvmStatic
        @ExperimentalApi
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdSystemImpl {
            // The version is matched by attribute name regardless of case. The server name is the
            // element's text content, and either value may be null in this type.
            val version = xpp.readAttributeIgnoreCase(VERSION_KEY)
            val adServerName = xpp.readText()
            return AdSystemImpl(version, adServerName)
        }
    }
}
