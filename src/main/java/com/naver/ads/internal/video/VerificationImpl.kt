/*
 * Builds one verification entry from XML and moves it across process boundaries as a Parcel.
 * Parsing takes the vendor attribute and then walks the child elements. JavaScriptResource is
 * handed to JavaScriptResourceImpl, and TrackingEvents is scanned for a Tracking element whose
 * event is verificationNotExecuted, keeping its text as a URL. The text of VerificationParameters
 * is kept as well. The parcel layout is vendor, a presence flag with the nested resource, the URL,
 * then the parameters.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import ads.annotation.ExperimentalApi
import com.naver.ads.util.WriteOnceProperty
import com.naver.ads.video.vast.raw.Verification
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.annotation.Keep
import xml.XmlCreator

@Keep
internal data class VerificationImpl(
    override val vendor: String?,
    override val javaScriptResource: JavaScriptResourceImpl?,
    override val verificationNotExecutedUrl: String?,
    override val verificationParameters: String?
) : Verification {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(vendor)
        // A 0 or 1 int marks whether the nested resource's fields follow, so createFromParcel
        // knows whether to read them; the flag must come before those fields.
        if (javaScriptResource == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            javaScriptResource.writeToParcel(out, flags)
        }
        out.writeString(verificationNotExecutedUrl)
        out.writeString(verificationParameters)
    }

    companion object : XmlCreator<VerificationImpl> {
        const val VENDOR_KEY = "vendor"
        const val JAVASCRIPT_RESOURCE_KEY = "JavaScriptResource"
        const val TRACKING_EVENTS_KEY = "TrackingEvents"
        const val TRACKING_KEY = "Tracking"
        const val VERIFICATION_PARAMETERS_KEY = "VerificationParameters"

        const val EVENT_KEY = "event"
        const val VERIFICATION_NOT_EXECUTED = "verificationNotExecuted"

        @JvmStatic
        @ExperimentalApi
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): VerificationImpl {
            val vendor = xpp.readAttributeIgnoreCase(VENDOR_KEY)
            // These locals are delegated to WriteOnceProperty and are assigned only inside the
            // child handlers below, then read once to build the result.
            var javaScriptResource by WriteOnceProperty<JavaScriptResourceImpl>()
            var verificationNotExecutedUrl by WriteOnceProperty<String>()
            var verificationParameters by WriteOnceProperty<String>()
            // Each pair maps a child element name to the handler run for it; the TrackingEvents
            // handler nests a second readChildren for its Tracking children.
            xpp.readChildren(
                JAVASCRIPT_RESOURCE_KEY to {
                    javaScriptResource = JavaScriptResourceImpl.createFromXmlPullParser(xpp)
                },
                TRACKING_EVENTS_KEY to {
                    xpp.readChildren(
                        TRACKING_KEY to {
                            // The event value is compared ignoring case, so
                            // "VerificationNotExecuted" also matches. A Tracking element with no
                            // event attribute compares as not equal and takes the skip branch.
                            if (VERIFICATION_NOT_EXECUTED.equals(
                                    xpp.readAttributeIgnoreCase(EVENT_KEY),
                                    ignoreCase = true
                                )
                            ) {
                                verificationNotExecutedUrl = xpp.readText()
                            } else {
                                // A Tracking element for any other event is skipped with
                                // skipStartTag, so its content is not taken as the URL.
                                xpp.skipStartTag()
                            }
                        }
                    )
                },
                VERIFICATION_PARAMETERS_KEY to {
                    verificationParameters = xpp.readText()
                }
            )
            return VerificationImpl(
                vendor = vendor,
                javaScriptResource = javaScriptResource,
                verificationNotExecutedUrl = verificationNotExecutedUrl,
                verificationParameters = verificationParameters
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<VerificationImpl> {

            // Reads fields in the exact order writeToParcel wrote them. For example, a flag of 1
            // makes JavaScriptResourceImpl.CREATOR consume the resource's fields before the URL
            // string is read.
            override fun createFromParcel(parcel: Parcel) =
                VerificationImpl(
                    vendor = parcel.readString(),
                    javaScriptResource = parcel.run {
                        if (readInt() == 0) null else JavaScriptResourceImpl.CREATOR.createFromParcel(this)
                    },
                    verificationNotExecutedUrl = parcel.readString(),
                    verificationParameters = parcel.readString()
                )

            override fun newArray(size: Int): Array<VerificationImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
