/*
 * Builds a MediaFileImpl from a parser positioned on a VAST <MediaFile> start tag. The companion
 * reads the delivery, type, width, height and bitrate attributes, then the element text as the
 * URI. Delivery, type, width and height go through Preconditions.checkNotNull with a message
 * naming the attribute, while bitrate and uri may stay null.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.raw.MediaFile
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import vast.MediaDelivery
import xml.XmlCreator

/** A VAST <MediaFile> read from its element: attributes delivery, type, width, height, bitrate; text the URL. */
@Parcelize
data class MediaFileImpl(
    override val delivery: MediaDelivery,
    override val type: String,
    override val width: Int,
    override val height: Int,
    override val bitrate: Int?,
    override val uri: String?,
) : MediaFile {

    companion object parser : XmlCreator<MediaFileImpl> {
        const val ATTR_DELIVERY = "delivery"
        const val ATTR_TYPE = "type"
        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_BITRATE = "bitrate"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): MediaFileImpl {
            // Every attribute is read before the text, because XmlPullParser exposes attributes
            // only while positioned on the start tag. The result of MediaDelivery.fromString is
            // the value checked for null below.
            val delivery = MediaDelivery.fromString(xpp.readAttributeIgnoreCase(ATTR_DELIVERY))
            val type = xpp.readAttributeIgnoreCase(ATTR_TYPE)
            val width = xpp.readIntOrNull(ATTR_WIDTH)
            val height = xpp.readIntOrNull(ATTR_HEIGHT)
            val bitrate = xpp.readIntOrNull(ATTR_BITRATE)
            val uri = xpp.readText()
            return MediaFileImpl(
                delivery = Preconditions.checkNotNull(delivery, "delivery is required attribute."),
                type = Preconditions.checkNotNull(type, "type is required attribute."),
                width = Preconditions.checkNotNull(width, "width is required attribute."),
                height = Preconditions.checkNotNull(height, "height is required attribute."),
                bitrate = bitrate,
                uri = uri,
            )
        }
    }
}
