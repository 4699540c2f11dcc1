/*
 * Builds a linear VAST creative from a pull parser positioned on its element. The companion reads
 * the skip-offset attribute first, then walks the child elements and hands each recognised name to
 * the parser for that part. Tracking and icon entries are collected from their nested container
 * elements. The duration text is converted only after the walk, because the skip offset is
 * resolved against it.
 */
package com.naver.ads.internal.video

import ads.annotation.ExperimentalApi
import com.naver.ads.util.WriteOnceProperty
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.LinearAd
import xml.XmlCreator

/**
 * Linear creative read from its XML element.
 */
internal data class LinearImpl(

    /**
     * Skip offset resolved from the skipOffset attribute against the duration
     */
    override val skipOffset: Long,

    /**
     * Media file duration
     */
    override val duration: Long,

    /**
     * Media files
     */
    override val mediaFiles: MediaFiles?,

    /**
     * Creative specific parameters
     */
    override val adParameters: AdParametersImpl?,

    /**
     * Tracking events
     */
    override val trackingEvents: List<TrackingImpl>,

    /**
     * Video clicks
     */
    override val videoClicks: VideoClicksImpl?,

    /**
     * Icons
     */
    override val icons: List<Icon>,
) : LinearAd {

    /**
     * Acts as the XmlCreator for this class, so instances come from createFromXmlPullParser rather
     * than from raw XML values.
     */
    public companion object : XmlCreator<LinearImpl> {
        /**
         * Attribute holding the skip offset
         */
        const val SKIP_OFFSET_TAG = "skipOffset"

        /**
         * Child element names read when creating [LinearImpl]
         */
        const val DURATION_TAG = "Duration"
        const val MEDIA_FILES_TAG = "MediaFiles"
        const val AD_PARAMETERS_TAG = "AdParameters"
        const val TRACKING_EVENTS_TAG = "TrackingEvents"
        const val TRACKING_TAG = "Tracking"
        const val VIDEO_CLICKS_TAG = "VideoClicks"
        const val ICONS_TAG = "Icons"
        const val ICON_TAG = "Icon"

        @ExperimentalApi
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): LinearImpl {
            // Read before any children, while the parser still sits on the start tag, since
            // pull-parser attributes are only available there.
            val skipOffset: String? = readAttributeIgnoreCase(xpp, SKIP_OFFSET_TAG)
            // Single-valued parts are delegated to WriteOnceProperty, while repeatable parts use
            // plain lists.
            var duration: String? by WriteOnceProperty()
            var mediaFiles: MediaFiles? by WriteOnceProperty()
            var adParameters: AdParametersImpl? by WriteOnceProperty()
            val trackingEvents: MutableList<TrackingImpl> = mutableListOf()
            var videoClicks: VideoClicksImpl? by WriteOnceProperty()
            val icons: MutableList<Icon> = mutableListOf()
            // each child element name is paired with the block that reads it
            readChildren(
                xpp,
                DURATION_TAG to { duration = readText(xpp) },
                MEDIA_FILES_TAG to { mediaFiles = MediaFilesImpl.createFromXmlPullParser(xpp) },
                AD_PARAMETERS_TAG to { adParameters = AdParametersImpl.createFromXmlPullParser(xpp) },
                TRACKING_EVENTS_TAG to {
                    // TrackingEvents is only a container, so a nested walk picks out its Tracking
                    // children and appends one TrackingImpl per element.
                    readChildren(xpp, TRACKING_TAG to { trackingEvents.add(TrackingImpl.createFromXmlPullParser(xpp)) })
                },
                VIDEO_CLICKS_TAG to { videoClicks = VideoClicksImpl.createFromXmlPullParser(xpp) },
                ICONS_TAG to {
                    // Same nested walk for Icons, adding one Icon per Icon child.
                    readChildren(xpp, ICON_TAG to { icons.add(Icon.createFromXmlPullParser(xpp)) })
                },
            )

            // Parsed after the walk, since Duration may appear anywhere among the children; the
            // result feeds both the duration field and the skip-offset resolution.
            val deformattedDuration = VastTimeFormat.parseTimeOffset(duration)
            // The lists are passed as they are, so the instance holds the same list objects the
            // nested walks filled.
            return LinearImpl(
                VastTimeFormat.parseTimeOffsetForDuration(skipOffset, deformattedDuration),
                deformattedDuration,
                mediaFiles,
                adParameters,
                trackingEvents,
                videoClicks,
                icons
            )
        }
    }
}
