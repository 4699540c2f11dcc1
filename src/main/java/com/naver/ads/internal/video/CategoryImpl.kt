/*
 * Holds one category entry read from XML: the authority attribute, plus the element's text as the
 * category code. Instances come either from an XmlPullParser through the companion's parser or
 * from a Parcel through CREATOR. The parcel writer and the parcel reader must keep the same field
 * order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import ads.annotation.ExperimentalApi
import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.raw.Category
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.annotation.Keep
import xml.XmlCreator

@Keep
internal data class CategoryImpl(
    override val authority: String,
    override val categoryCode: String?
) : Category {
    override fun describeContents(): Int = 0
    /**
     * Writes authority first and then categoryCode, and createFromParcel reads them back in that
     * order, so any change here must be matched there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(authority)
        out.writeString(categoryCode)
    }

    companion object : XmlCreator<CategoryImpl> {
        const val AUTHORITY_KEY = "authority"

        @JvmStatic
        @ExperimentalApi
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): CategoryImpl {
            // The attribute name is matched ignoring case, and the result goes to checkNotNull
            // below with the required-element message.
            val authority = xpp.readAttributeIgnoreCase(AUTHORITY_KEY)
            val categoryCode = xpp.readText()
            return CategoryImpl(
                authority = Preconditions.checkNotNull(
                    authority,
                    "authority is required element."
                ),
                categoryCode = categoryCode
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryImpl> {
            // The !! relies on writeToParcel having written the non-null authority first; a null
            // string here throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) = CategoryImpl(
                authority = parcel.readString()!!,
                categoryCode = parcel.readString()
            )

            override fun newArray(size: Int): Array<CategoryImpl?> = arrayOfNulls(size)
        }
    }
}
