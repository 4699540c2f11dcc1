/*
 * Reads a VAST <NonLinear> element into an immutable NonLinear. The PARSER companion first reads
 * the element's attributes while the parser is on the start tag. It then walks the children with
 * readChildren, dispatching by tag name to handlers that append to local lists or set the
 * click-through. The collected values are passed to the constructor by position.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.WriteOnceProperty
import com.naver.ads.video.vast.raw.StaticResource
import org.xmlpull.v1.XmlPullParser
import vast.NonLinearAd
import xml.XmlCreator

/** A VAST <NonLinear> read from its element. */
internal data class NonLinear(
    override val id: String?,
    override val apiFramework: String?,
    override val width: Int?,
    override val height: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val scalable: Boolean?,
    override val maintainAspectRatio: Boolean?,
    override val minSuggestedDuration: Long,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val nonLinearClickThrough: String?,
    override val nonLinearClickTrackings: List<String>,
) : NonLinearAd {
    companion object PARSER : XmlCreator<NonLinear> {
        const val ATTR_ID = "id"
        const val ATTR_API_FRAMEWORK = "apiFramework"
        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_EXPANDED_WIDTH = "expandedWidth"
        const val ATTR_EXPANDED_HEIGHT = "expandedHeight"
        const val ATTR_SCALABLE = "scalable"
        const val ATTR_MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        const val ATTR_MIN_SUGGESTED_DURATION = "minSuggestedDuration"
        const val TAG_STATIC_RESOURCE = "StaticResource"
        const val TAG_IFRAME_RESOURCE = "IFrameResource"
        const val TAG_HTML_RESOURCE = "HTMLResource"
        const val TAG_CLICK_THROUGH = "NonLinearClickThrough"
        const val TAG_CLICK_TRACKING = "NonLinearClickTracking"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinear {
            val id = xpp.readAttributeIgnoreCase(ATTR_ID)
            val apiFramework = xpp.readAttributeIgnoreCase(ATTR_API_FRAMEWORK)
            val width = xpp.readIntOrNull(ATTR_WIDTH)
            val height = xpp.readIntOrNull(ATTR_HEIGHT)
            val expandedWidth = xpp.readIntOrNull(ATTR_EXPANDED_WIDTH)
            val expandedHeight = xpp.readIntOrNull(ATTR_EXPANDED_HEIGHT)
            val scalable = xpp.readBooleanOrNull(ATTR_SCALABLE)
            val maintainAspectRatio = xpp.readBooleanOrNull(ATTR_MAINTAIN_ASPECT_RATIO)
            // Goes through parseClockTime, so "00:00:15" gives 15000, while a missing value, a bad
            // value or a percentage such as "10%" gives -1.
            val minSuggestedDuration =
                VastTimeFormat.parseTimeOffset(xpp.readAttributeIgnoreCase(ATTR_MIN_SUGGESTED_DURATION))
            val staticResources = mutableListOf<StaticResource>()
            val iFrameResources = mutableListOf<String>()
            val htmlResources = mutableListOf<String>()
            // Assigned only from the NonLinearClickThrough handler; what happens when that element
            // repeats is up to the WriteOnceProperty delegate.
            var clickThrough: String? by WriteOnceProperty()
            val clickTrackings = mutableListOf<String>()
            // Each pair maps a child tag name to a handler. The handlers read from the same xpp,
            // so each one consumes the child it was called for.
            xpp.readChildren(
                TAG_STATIC_RESOURCE to { staticResources.add(StaticResourceImpl.createFromXmlPullParser(xpp)) },
                TAG_IFRAME_RESOURCE to { iFrameResources.addIfNotNull(xpp.readText()) },
                TAG_HTML_RESOURCE to { htmlResources.addIfNotNull(xpp.readText()) },
                TAG_CLICK_THROUGH to { clickThrough = xpp.readText() },
                TAG_CLICK_TRACKING to { clickTrackings.addIfNotNull(xpp.readText()) },
            )
            // Arguments are positional, so adding or reordering a constructor parameter needs the
            // same change here.
            return NonLinear(
                id, apiFramework, width, height, expandedWidth, expandedHeight, scalable, maintainAspectRatio,
                minSuggestedDuration, staticResources, iFrameResources, htmlResources, clickThrough, clickTrackings,
            )
        }
    }
}
