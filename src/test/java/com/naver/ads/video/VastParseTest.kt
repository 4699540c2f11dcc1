/*
 * Reads VAST XML fragments and a full document into the model classes through their
 * createFromXmlPullParser factories. parserAt builds a parser over a string without namespace
 * processing and advances it to the first start tag, the position each factory is handed. The
 * cases cover a Verification element, the full-screen VAST in the ad stub's data file with its
 * resolved creative, and a Linear whose percent skip offset and quartile trackers depend on its
 * duration.
 */
package com.naver.ads.video

import android.app.Application
import com.naver.ads.internal.video.LinearImpl
import com.naver.ads.internal.video.VastImpl
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.internal.video.VerificationImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import tracking.TrackingEvent
import vast.AdType
import vast.MediaDelivery
import java.io.File
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastParseTest {

    private fun parserAt(xml: String): XmlPullParser =
        XmlPullParserFactory.newInstance().newPullParser().apply {
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            setInput(StringReader(xml))
            // nextTag moves from the document start to the first element and fails if other
            // content comes first.
            nextTag()
        }

    @Test
    fun verificationElementIsReadIntoTheModel() {
        // The JavaScriptResource text has spaces around the URL, which must be trimmed. Of the two
        // trackers, only verificationNotExecuted is kept, as verificationNotExecutedUrl.
        val xpp = parserAt(
            """<Verification vendor="omid.example">
                 <JavaScriptResource apiFramework="omid" browserOptional="true"><![CDATA[ http://127.0.0.1/omid.js ]]></JavaScriptResource>
                 <TrackingEvents>
                   <Tracking event="start"><![CDATA[http://127.0.0.1/other]]></Tracking>
                   <Tracking event="verificationNotExecuted"><![CDATA[http://127.0.0.1/not-executed]]></Tracking>
                 </TrackingEvents>
                 <VerificationParameters><![CDATA[k=v]]></VerificationParameters>
               </Verification>"""
        )
        val verification = VerificationImpl.createFromXmlPullParser(xpp)

        assertEquals("omid.example", verification.vendor)
        assertEquals("omid", verification.javaScriptResource?.apiFramework)
        assertEquals(true, verification.javaScriptResource?.browserOptional)
        assertEquals("http://127.0.0.1/omid.js", verification.javaScriptResource?.uri)
        assertEquals("http://127.0.0.1/not-executed", verification.verificationNotExecutedUrl)
        assertEquals("k=v", verification.verificationParameters)
        // The reader ends on the element's own end tag.
        assertEquals(XmlPullParser.END_TAG, xpp.eventType)
        assertEquals("Verification", xpp.name)
    }

    @Test
    fun vastDocumentOfTheStandInAdIsReadIntoTheModel() {
        // The VAST document the stand-in ad server ships with its full-screen video ad.
        val adm = JSONObject(File("stubs/server/stubs/ads/data/fullscreen.json").readText())
            .getJSONArray("ads").getJSONObject(0).getJSONObject("adInfo").getString("adm")
            .replace("{base}", "http://127.0.0.1:8091")
        val vast = VastImpl.createFromXmlPullParser(parserAt(adm))

        assertEquals("4.0", vast.version)
        val ad = vast.ads.single()
        assertEquals("stub", ad.id)
        assertEquals(AdType.VIDEO, ad.adType)
        assertNull(ad.wrapper)
        val inLine = ad.inLine!!
        assertEquals("stand-in", inLine.adSystem?.adServerName)
        assertEquals("Stand-in full-screen ad", inLine.adTitle)
        assertEquals(listOf("http://127.0.0.1:8091/track/vast-impression"), inLine.impressions)
        val linear = inLine.creatives.single().linear!!
        // Duration and skip offset come out in milliseconds.
        assertEquals(10_000L, linear.duration)
        assertEquals(5_000L, linear.skipOffset)
        assertEquals(
            listOf(TrackingEvent.START to "http://127.0.0.1:8091/track/start", TrackingEvent.COMPLETE to "http://127.0.0.1:8091/track/complete"),
            linear.trackingEvents.map { it.event to it.url }
        )
        assertEquals("http://127.0.0.1:8091/click/fullscreen", linear.videoClicks?.clickThrough)
        val media = linear.mediaFiles!!.mediaFile.single()
        assertEquals(MediaDelivery.PROGRESSIVE, media.delivery)
        assertEquals("video/mp4", media.type)
        assertEquals(320 to 180, media.width to media.height)
        assertEquals("http://127.0.0.1:8091/media/video.mp4", media.uri)
        // The creative resolves to one linear creative carrying the same media and click.
        val resolved = inLine.creatives.single().toResolvedCreatives().single().getContent() as ResolvedLinear
        assertEquals(listOf(media), resolved.mediaFiles)
        assertEquals("http://127.0.0.1:8091/click/fullscreen", resolved.clickThroughUrlTemplate)
    }

    @Test
    fun percentSkipOffsetAndQuartileTrackersResolveAgainstTheDuration() {
        val linear = LinearImpl.createFromXmlPullParser(
            parserAt(
                """<Linear skipoffset="25%"><Duration>00:00:20.500</Duration><TrackingEvents>
                     <Tracking event="firstQuartile">http://127.0.0.1/q1</Tracking>
                     <Tracking event="progress" offset="00:00:03">http://127.0.0.1/p3</Tracking>
                     <Tracking event="somethingElse">http://127.0.0.1/x</Tracking>
                   </TrackingEvents></Linear>"""
            )
        )
        // 00:00:20.500 gives 20,500 ms, and 25% of that is 5,125 ms. The firstQuartile tracker
        // gets the offset 25% though the XML gives it none, progress keeps its own, and an
        // unrecognized event becomes UNKNOWN with no offset. With no MediaFiles element,
        // mediaFiles is null.
        assertEquals(20_500L, linear.duration)
        assertEquals(5_125L, linear.skipOffset)
        assertEquals(
            listOf(TrackingEvent.FIRST_QUARTILE to "25%", TrackingEvent.PROGRESS to "00:00:03", TrackingEvent.UNKNOWN to null),
            linear.trackingEvents.map { it.event to it.offset }
        )
        assertEquals(null, linear.mediaFiles)
    }
}
