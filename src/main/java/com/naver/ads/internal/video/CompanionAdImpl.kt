/*
 * Parses a VAST Companion element from an XmlPullParser into an immutable data class that
 * implements CompanionAd. The companion object first reads the element's attributes while the
 * parser is on its start tag. It then walks the child elements with readChildren, sending each
 * known tag name to a lambda that either appends to a list or sets a write-once local. Tracking
 * entries are read by a nested readChildren pass inside TrackingEvents. Width and height are
 * required, and every other attribute or child is optional.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Preconditions
import com.naver.ads.util.WriteOnceProperty
import com.naver.ads.video.vast.ResolvedCompanion
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.CompanionAd
import xml.XmlCreator

/**
 * Holds one parsed companion. Repeatable children are kept as lists in document order, and absent
 * optional values are null.
 */
internal data class CompanionAdImpl public constructor(
    override val width: Int,
    override val height: Int,
    override val id: String?,
    override val assetWidth: Int?,
    override val assetHeight: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val adSlotId: String?,
    override val renderingMode: ResolvedCompanion.RenderingMode,
    override val staticResources: List<StaticResourceImpl>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val adParameters: AdParametersImpl?,
    override val altText: String?,
    override val companionClickTrackings: List<String>,
    override val companionClickThrough: String?,
    override val trackingEvents: List<TrackingImpl>
) : CompanionAd {

    // The companion object itself parses a Companion element from XML.
    public companion object : XmlCreator<CompanionAdImpl> {
        /**
         * Although it is named as a tag, this key is looked up as an attribute of the Companion
         * element itself.
         */
        public const val TAG_RENDERING_MODE: String = "renderingMode"
        public const val TAG_STATIC_RESOURCE: String = "StaticResource"
        public const val TAG_IFRAME_RESOURCE: String = "IFrameResource"
        public const val TAG_HTML_RESOURCE: String = "HTMLResource"
        public const val TAG_AD_PARAMETERS: String = "AdParameters"
        public const val TAG_ALT_TEXT: String = "AltText"
        public const val TAG_COMPANION_CLICK_TRACKING: String = "CompanionClickTracking"
        public const val TAG_COMPANION_CLICK_THROUGH: String = "CompanionClickThrough"
        public const val TAG_TRACKING_EVENTS: String = "TrackingEvents"
        public const val TAG_TRACKING: String = "Tracking"

        /**
         * These attribute names are read from the Companion start tag, before any child element is
         * consumed.
         */
        public const val ATTR_WIDTH: String = "width"
        public const val ATTR_HEIGHT: String = "height"
        public const val ATTR_ID: String = "id"
        public const val ATTR_ASSET_WIDTH: String = "assetWidth"
        public const val ATTR_ASSET_HEIGHT: String = "assetHeight"
        public const val ATTR_EXPANDED_WIDTH: String = "expandedWidth"
        public const val ATTR_EXPANDED_HEIGHT: String = "expandedHeight"
        public const val ATTR_AD_SLOT_ID: String = "adSlotID"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): CompanionAdImpl {
            // Width and height stay nullable here, so a missing value is reported once, by the
            // checks at construction time, instead of failing during attribute reading.
            val width: Int? = xpp.readIntOrNull(ATTR_WIDTH)
            val height: Int? = xpp.readIntOrNull(ATTR_HEIGHT)
            val id: String? = xpp.readAttributeIgnoreCase(ATTR_ID)
            val assetWidth: Int? = xpp.readIntOrNull(ATTR_ASSET_WIDTH)
            val assetHeight: Int? = xpp.readIntOrNull(ATTR_ASSET_HEIGHT)
            val expandedWidth: Int? = xpp.readIntOrNull(ATTR_EXPANDED_WIDTH)
            val expandedHeight: Int? = xpp.readIntOrNull(ATTR_EXPANDED_HEIGHT)
            val adSlotId: String? = xpp.readAttributeIgnoreCase(ATTR_AD_SLOT_ID)
            // Whenever parse yields null, DEFAULT is used instead, so renderingMode is never null.
            val renderingMode: ResolvedCompanion.RenderingMode =
                ResolvedCompanion.RenderingMode.parse(
                    xpp.readAttributeIgnoreCase(TAG_RENDERING_MODE)
                ) ?: ResolvedCompanion.RenderingMode.DEFAULT

            // Repeatable children collect here. The text-based ones go through addIfNotNull, so a
            // child whose readText gives null adds no entry.
            val staticResources: MutableList<StaticResourceImpl> = mutableListOf()
            val iFrameResources: MutableList<String> = mutableListOf()
            val htmlResources: MutableList<String> = mutableListOf()
            // Single-valued children are held by WriteOnceProperty delegates, so each assignment
            // below is subject to that delegate's write-once rule.
            var adParameters: AdParametersImpl? by WriteOnceProperty()
            var altText: String? by WriteOnceProperty()
            val companionClickTracking: MutableList<String> = mutableListOf()
            var companionClickThrough: String? by WriteOnceProperty()
            val trackingEvents: MutableList<TrackingImpl> = mutableListOf()

            xpp.readChildren(
                TAG_STATIC_RESOURCE to {
                    // The StaticResource child is handed whole to StaticResourceImpl, which reads
                    // its own attributes and content from the same parser.
                    staticResources.add(StaticResourceImpl.createFromXmlPullParser(xpp))
                },
                TAG_IFRAME_RESOURCE to { iFrameResources.addIfNotNull(xpp.readText()) },
                TAG_HTML_RESOURCE to { htmlResources.addIfNotNull(xpp.readText()) },
                TAG_AD_PARAMETERS to {
                    // AdParametersImpl parses its own element. The result replaces null through
                    // the write-once delegate.
                    adParameters =
                        AdParametersImpl.createFromXmlPullParser(xpp)
                },
                TAG_ALT_TEXT to { altText = xpp.readText() },
                TAG_COMPANION_CLICK_TRACKING to { companionClickTracking.addIfNotNull(xpp.readText()) },
                TAG_COMPANION_CLICK_THROUGH to { companionClickThrough = xpp.readText() },
                TAG_TRACKING_EVENTS to {
                    // Only Tracking children of TrackingEvents are mapped, so any other tag nested
                    // there produces no entry.
                    xpp.readChildren(
                        TAG_TRACKING to { trackingEvents.add((TrackingImpl.createFromXmlPullParser(xpp))) }
                    )
                }
            )

            // Checks width and height for null, failing with messages such as "width is required
            // attribute." The collected lists are passed in as List values.
            return CompanionAdImpl(
                Preconditions.checkNotNull(width, "$ATTR_WIDTH is required attribute."),
                Preconditions.checkNotNull(height, "$ATTR_HEIGHT is required attribute."),
                id,
                assetWidth,
                assetHeight,
                expandedWidth,
                expandedHeight,
                adSlotId,
                renderingMode,
                staticResources,
                iFrameResources,
                htmlResources,
                adParameters,
                altText,
                companionClickTracking,
                companionClickThrough,
                trackingEvents
            )
        }
    }
}
