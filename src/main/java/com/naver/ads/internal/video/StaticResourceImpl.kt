/*
 * Parses a VAST static resource element into a parcelable value holding its creative type and
 * optional text content. The companion implements XmlCreator, so XML-driven code builds instances
 * through createFromXmlPullParser.
 */
package com.naver.ads.internal.video

import xml.XmlCreator
import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.raw.StaticResource
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

@Parcelize
data class StaticResourceImpl(
    override val creativeType: String,
    override val content: String?
) : StaticResource {

    companion object : XmlCreator<StaticResourceImpl> {
        
        private const val CREATIVE_TYPE_KEY = "creativeType"
        
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): StaticResourceImpl {
            // The attribute is read before the text because XmlPullParser exposes attributes only
            // while positioned on the start tag.
            val creativeType = xpp.readAttributeIgnoreCase(CREATIVE_TYPE_KEY)
            val content = xpp.readText()
            // A missing creativeType fails the parse through Preconditions.checkNotNull, while content
            // may stay null.
            return StaticResourceImpl(
                Preconditions.checkNotNull(creativeType, "creativeType is required attribute."),
                content
            )
        }
    }

    /**
     * Prints both fields, and a null content appears as null.
     */
    override fun toString(): String {
        return "StaticResourceImpl(creativeType=$creativeType, content=$content)"
    }
}
