/*
 * Builds a VideoClicks value from a pull parser by sending each known child element's text into
 * one nullable field or one of two lists.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.WriteOnceProperty
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.VideoClicks
import xml.XmlCreator
import java.io.IOException

internal data class VideoClicksImpl(
    override val clickThrough: String?,
    override val clickTrackings: List<String>,
    override val customClicks: List<String>
) : VideoClicks {

    companion object : XmlCreator<VideoClicksImpl> {

        const val CLICK_THROUGH_TAG = "ClickThrough"
        const val CLICK_TRACKING_TAG = "ClickTracking"
        const val CUSTOM_CLICK_TAG = "CustomClick"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): VideoClicksImpl {
            // A delegated local, so every read and write goes through WriteOnceProperty.
            var clickThrough: String? by WriteOnceProperty()
            val clickTrackings = mutableListOf<String>()
            val customClicks = mutableListOf<String>()
            // Each pair links a child tag name to a handler that reads that element's text, so
            // repeated ClickTracking or CustomClick elements can each add an entry.
            readChildren(
                xpp,
                CLICK_THROUGH_TAG to { clickThrough = readText(xpp) },
                CLICK_TRACKING_TAG to { clickTrackings.addIfNotNull(readText(xpp)) },
                CUSTOM_CLICK_TAG to { customClicks.addIfNotNull(readText(xpp)) }
            )
            // The mutable lists are passed to the constructor as they are, without a copy.
            return VideoClicksImpl(clickThrough, clickTrackings, customClicks)
        }
    }
}
