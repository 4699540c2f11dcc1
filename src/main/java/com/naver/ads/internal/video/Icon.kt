/*
 * Parses a VAST Icon element into a value object: the companion reads the attributes from the
 * parser's current start tag, then walks the child elements by tag name. Resource children can
 * repeat and are collected into lists in document order. IconClicks and IconViewTracking are
 * single values, held in WriteOnceProperty-delegated locals until the Icon is built.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.WriteOnceProperty
import com.naver.ads.video.vast.raw.StaticResource
import org.xmlpull.v1.XmlPullParser
import vast.IconClicks
import xml.XmlCreator

/**
 * A VAST <Icon> of a linear creative (for instance the AdChoices icon). duration and offset are
 * milliseconds, -1 when absent or unreadable.
 */
data class Icon(
    val program: String?,
    val width: Int?,
    val height: Int?,
    val xPosition: String?,
    val yPosition: String?,
    val duration: Long,
    val offset: Long,
    val apiFramework: String?,
    val staticResources: List<StaticResource>,
    val iFrameResources: List<String>,
    val htmlResources: List<String>,
    val iconClicks: IconClicks?,
    val iconViewTracking: String?,
) {
    /**
     * As the XmlCreator for Icon, the companion turns an Icon start tag into an instance; the
     * constants are the attribute and element names it matches.
     */
    companion object : XmlCreator<Icon> {
        const val ATTR_PROGRAM = "program"
        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_X_POSITION = "xPosition"
        const val ATTR_Y_POSITION = "yPosition"
        const val ATTR_DURATION = "duration"
        const val ATTR_OFFSET = "offset"
        const val ATTR_API_FRAMEWORK = "apiFramework"
        const val TAG_STATIC_RESOURCE = "StaticResource"
        const val TAG_IFRAME_RESOURCE = "IFrameResource"
        const val TAG_HTML_RESOURCE = "HTMLResource"
        const val TAG_ICON_CLICKS = "IconClicks"
        const val TAG_ICON_VIEW_TRACKING = "IconViewTracking"

        /**
         * JvmStatic also exposes the parser as a static method on Icon for Java callers.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): Icon {
            val program = xpp.readAttributeIgnoreCase(ATTR_PROGRAM)
            val width = xpp.readIntOrNull(ATTR_WIDTH)
            val height = xpp.readIntOrNull(ATTR_HEIGHT)
            val xPosition = xpp.readAttributeIgnoreCase(ATTR_X_POSITION)
            val yPosition = xpp.readAttributeIgnoreCase(ATTR_Y_POSITION)
            // All attributes are read before readChildren moves the parser past the start tag,
            // since XmlPullParser only gives attributes at a start tag.
            val duration = VastTimeFormat.parseTimeOffset(xpp.readAttributeIgnoreCase(ATTR_DURATION))
            val offset = VastTimeFormat.parseTimeOffset(xpp.readAttributeIgnoreCase(ATTR_OFFSET))
            val apiFramework = xpp.readAttributeIgnoreCase(ATTR_API_FRAMEWORK)
            val staticResources = mutableListOf<StaticResource>()
            val iFrameResources = mutableListOf<String>()
            val htmlResources = mutableListOf<String>()
            var iconClicks: IconClicksImpl? by WriteOnceProperty()
            var iconViewTracking: String? by WriteOnceProperty()
            // Each child element runs the lambda paired with its tag; IFrameResource and
            // HTMLResource text is added only when readText returns non-null.
            xpp.readChildren(
                TAG_STATIC_RESOURCE to { staticResources.add(StaticResourceImpl.createFromXmlPullParser(xpp)) },
                TAG_IFRAME_RESOURCE to { iFrameResources.addIfNotNull(xpp.readText()) },
                TAG_HTML_RESOURCE to { htmlResources.addIfNotNull(xpp.readText()) },
                TAG_ICON_CLICKS to { iconClicks = IconClicksImpl.createFromXmlPullParser(xpp) },
                TAG_ICON_VIEW_TRACKING to { iconViewTracking = xpp.readText() },
            )
            // The lists filled above are handed over directly; iconClicks and iconViewTracking
            // stay null when their child element never appeared.
            return Icon(
                program, width, height, xPosition, yPosition, duration, offset, apiFramework,
                staticResources, iFrameResources, htmlResources, iconClicks, iconViewTracking,
            )
        }
    }
}
