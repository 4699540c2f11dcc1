/*
 * Builds a NonLinearAds value from the current XML element by collecting NonLinear children and
 * the Tracking entries nested inside TrackingEvents wrappers. Both nested handlers read from the
 * same xpp, so each sub-parser moves the shared cursor before control returns here. The two lists
 * are then wrapped together.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Tracking
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.NonLinearAds
import xml.XmlCreator
import java.io.IOException

internal data class NonLinearAdsImpl(
    override val nonLinears: List<NonLinear>,
    override val trackingEvents: List<Tracking>
) : NonLinearAds {
    companion object Parser : XmlCreator<NonLinearAdsImpl> {
        const val NON_LINEAR_TAG = "NonLinear"
        const val TRACKING_EVENTS_TAG = "TrackingEvents"
        const val TRACKING_TAG = "Tracking"

        @Throws(XmlPullParserException::class, IOException::class)
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinearAdsImpl {
            val nonLinears = arrayListOf<NonLinear>()
            // This list holds TrackingImpl values but is passed where a List<Tracking> is
            // expected, which Kotlin's covariant read-only List allows.
            val trackingEvents = arrayListOf<TrackingImpl>()

            // Each pair maps a child tag name to a handler. Entries are appended in the order the
            // handlers run, so repeated NonLinear or TrackingEvents children accumulate rather
            // than replace.
            xpp.readChildren(
                NON_LINEAR_TAG to { nonLinears.add(NonLinear.PARSER.createFromXmlPullParser(xpp)) },
                TRACKING_EVENTS_TAG to {
                    // Each Tracking element sits inside the TrackingEvents wrapper.
                    xpp.readChildren(
                        TRACKING_TAG to { trackingEvents.add(TrackingImpl.PARSER.createFromXmlPullParser(xpp)) },
                    )
                },
            )

            return NonLinearAdsImpl(nonLinears, trackingEvents)
        }
    }
}
