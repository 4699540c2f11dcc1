package com.naver.ads.video

import android.app.Application
import com.naver.ads.internal.video.VerificationImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastParseTest {

    private fun parserAt(xml: String): XmlPullParser =
        XmlPullParserFactory.newInstance().newPullParser().apply {
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            setInput(StringReader(xml))
            nextTag()
        }

    @Test
    fun verificationElementIsReadIntoTheModel() {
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
}
