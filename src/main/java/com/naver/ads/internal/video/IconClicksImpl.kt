/*
 * Builds an IconClicks value from XML by giving expectTags one handler per child tag name. The
 * IconClickThrough handler fills a single write-once URL, and the IconClickTracking handler adds
 * to a list that becomes the result.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.WriteOnceProperty
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.IconClicks
import xml.XmlCreator

internal data class IconClicksImpl(
    override val iconClickThrough: String?,
    override val iconClickTrackings: MutableList<String>
) : IconClicks {

    companion object : XmlCreator<IconClicksImpl> {
        const val TAG_ICON_CLICK_THROUGH = "IconClickThrough"
        const val TAG_ICON_CLICK_TRACKING = "IconClickTracking"

        @Throws(XmlPullParserException::class, IOException::class)
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): IconClicksImpl {
            // The click-through URL may only be assigned once while reading the children.
            var iconClickThrough: String? by WriteOnceProperty()
            // Several tracking children may appear, so their texts collect here, unlike the single
            // click-through value.
            val clickTrackings = mutableListOf<String>()
            expectTags(
                xpp,
                TAG_ICON_CLICK_THROUGH to { iconClickThrough = readText(xpp) },
                TAG_ICON_CLICK_TRACKING to { clickTrackings.addIfNotNull(readText(xpp)) },
            )

            // The list filled during parsing is the one stored in the result.
            return IconClicksImpl(iconClickThrough, clickTrackings)
        }
    }
}
