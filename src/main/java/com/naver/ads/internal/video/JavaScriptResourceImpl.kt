/*
 * Holds one JavaScript resource of a VAST document (API framework, optional browser flag and
 * script URI) and builds it in two ways. The companion parser reads it from the current XML
 * element. The Parcelable pair writes it field by field and rebuilds it.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.JavaScriptResource
import org.xmlpull.v1.XmlPullParser
import xml.XmlCreator

data class JavaScriptResourceImpl(
    override val apiFramework: String,
    override val browserOptional: Boolean?,
    override val uri: String?
) : JavaScriptResource {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly. For example, browserOptional = false
     * writes the ints 1 then 0, while null writes only 0, so a reader consumes one or two ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(apiFramework)
        // A presence flag precedes the nullable boolean value.
        if (browserOptional == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (browserOptional) 1 else 0)
        }
        out.writeString(uri)
    }

    class JavaScriptResourceCreator : Parcelable.Creator<JavaScriptResourceImpl> {

        override fun createFromParcel(source: Parcel): JavaScriptResourceImpl {
            // Arguments run top to bottom, which matches the write order. The second readInt runs
            // only when the presence flag is non-zero. The !! relies on apiFramework being a
            // non-null property when it was written.
            return JavaScriptResourceImpl(
                apiFramework = source.readString()!!,
                browserOptional = if (source.readInt() == 0) null else source.readInt() != 0,
                uri = source.readString()
            )
        }

        override fun newArray(size: Int): Array<JavaScriptResourceImpl?> {
            return arrayOfNulls(size)
        }
    }

    companion object PARSER : XmlCreator<JavaScriptResourceImpl> {

        const val API_FRAMEWORK_ATTR = "apiFramework"
        const val BROWSER_OPTIONAL_ATTR = "browserOptional"

        @JvmField
        val CREATOR: Parcelable.Creator<JavaScriptResourceImpl> = JavaScriptResourceCreator()

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): JavaScriptResourceImpl {
            // A missing apiFramework is given an empty default to fit the non-null property.
            // browserOptional may come back null, which the parcel format keeps through its
            // presence flag. The element text becomes the uri.
            return JavaScriptResourceImpl(
                apiFramework = xpp.readStringOrDefault(API_FRAMEWORK_ATTR, ""),
                browserOptional = xpp.readBooleanOrNull(BROWSER_OPTIONAL_ATTR),
                uri = xpp.readText()
            )
        }
    }
}
