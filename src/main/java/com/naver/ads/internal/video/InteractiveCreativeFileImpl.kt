/*
 * Holds one interactive creative file entry: its type, API framework, optional variable-duration
 * flag and URI. It is built either from XML through the companion's createFromXmlPullParser or
 * from a Parcel through ParcelCreator. The parcel layout must match on both sides: type,
 * apiFramework, a presence int, an optional value int, then uri.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import ads.annotation.ExperimentalApi
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.annotation.Keep
import xml.XmlCreator
import java.io.IOException

@Keep
data class InteractiveCreativeFileImpl(
    override val type: String?,
    override val apiFramework: String?,
    override val variableDuration: Boolean?,
    override val uri: String?
) : InteractiveCreativeFile {

    class ParcelCreator : Parcelable.Creator<InteractiveCreativeFileImpl> {

        override fun createFromParcel(parcel: Parcel): InteractiveCreativeFileImpl {
            val type = parcel.readString()
            val apiFramework = parcel.readString()
            // A zero presence flag yields null and no second int is read; otherwise the next int
            // is the value. So true travels as 1,1, false as 1,0 and null as a single 0.
            val variableDuration = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val uri = parcel.readString()

            return InteractiveCreativeFileImpl(type, apiFramework, variableDuration, uri)
        }

        override fun newArray(size: Int): Array<out InteractiveCreativeFileImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object : XmlCreator<InteractiveCreativeFileImpl> {

        const val ATTR_TYPE = "type"

        const val ATTR_API_FRAMEWORK = "apiFramework"

        const val ATTR_VARIABLE_DURATION = "variableDuration"

        @JvmField
        val CREATOR: Parcelable.Creator<InteractiveCreativeFileImpl> = ParcelCreator()

        @ExperimentalApi
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): InteractiveCreativeFileImpl {
            // The attributes are read before the text because XmlPullParser only exposes
            // attributes while positioned on the start tag.
            val type = xpp.readAttributeIgnoreCase(ATTR_TYPE)
            val apiFramework = xpp.readAttributeIgnoreCase(ATTR_API_FRAMEWORK)
            val variableDuration = xpp.readBooleanOrNull(ATTR_VARIABLE_DURATION)
            val uri = xpp.readText()

            return InteractiveCreativeFileImpl(type, apiFramework, variableDuration, uri)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(apiFramework)
        // A presence flag precedes the nullable boolean value
        out.writeInt(variableDuration?.let { 1 } ?: 0)
        // This value int is written only when the flag was 1, keeping the layout aligned with
        // createFromParcel.
        variableDuration?.let {
            out.writeInt(if (it) 1 else 0)
        }
        out.writeString(uri)
    }

    override fun describeContents(): Int {
        return 0
    }
}
