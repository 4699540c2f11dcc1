/*
 * Represents one VAST tracking entry (event type, optional offset and URL), built either from an
 * XML tracking element or from a parcel. Parsing maps the event attribute to a TrackingEvent. It
 * fills a default offset for the start and quartile events when none is given, and takes the URL
 * from the element text.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.raw.Tracking
import org.xmlpull.v1.XmlPullParser
import tracking.TrackingEvent
import xml.XmlCreator

data class TrackingImpl(
    override val event: TrackingEvent,
    override val offset: String?,
    override val url: String
) : Tracking {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The event is stored by its enum name and restored with valueOf, so renaming a constant
        // breaks reading parcels written under the old name.
        out.writeString(event.name)
        out.writeString(offset)
        out.writeString(url)
    }

    class TrackingCreator : Parcelable.Creator<TrackingImpl> {
        override fun createFromParcel(parcel: Parcel): TrackingImpl {
            return TrackingImpl(
                event = TrackingEvent.valueOf(parcel.readString()!!),
                offset = parcel.readString(),
                url = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TrackingImpl?> = arrayOfNulls(size)
    }

    companion object PARSER : XmlCreator<TrackingImpl> {

        const val EVENT_ATTR = "event"
        const val OFFSET_ATTR = "offset"
        const val EMPTY_URL = ""

        @JvmField
        val CREATOR: Parcelable.Creator<TrackingImpl> = TrackingCreator()

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): TrackingImpl {
            val event = TrackingEvent.fromValue(xpp.readAttributeIgnoreCase(EVENT_ATTR))
            val attrOffset = xpp.readAttributeIgnoreCase(OFFSET_ATTR)

            // Without an explicit offset, progress events get their fixed percentage.
            val offset = if (attrOffset.isNullOrBlank()) {
                // An offset attribute that is present and not blank is kept as written. Otherwise,
                // for example, a FIRST_QUARTILE event gets "25%", while any event outside these
                // four keeps a null offset.
                when (event) {
                    TrackingEvent.START -> "0%"
                    TrackingEvent.FIRST_QUARTILE -> "25%"
                    TrackingEvent.MID_POINT -> "50%"
                    TrackingEvent.THIRD_QUARTILE -> "75%"
                    else -> null
                }
            } else {
                attrOffset
            }

            // Missing element text yields EMPTY_URL, so the non-null url property is always
            // satisfied.
            return TrackingImpl(
                event,
                offset,
                xpp.readText() ?: EMPTY_URL
            )
        }
    }
}
