/*
 * Parses one VAST Ad element from an XmlPullParser into an immutable AdImpl. The companion reads
 * the Ad attributes first, then walks the child elements and hands InLine and Wrapper to their own
 * parsers before building the data class from the collected values.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.WriteOnceProperty
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.Ad
import vast.AdType
import xml.XmlCreator
import java.io.IOException

internal data class AdImpl(
    override val id: String?,
    override val sequence: Int?,
    override val conditionalAd: Boolean,
    override val adType: AdType,
    override val inLine: InLineImpl?,
    override val wrapper: WrapperImpl?,
) : Ad {

    companion object : XmlCreator<AdImpl> {
        const val ID_ATTR = "id"
        const val SEQUENCE_ATTR = "sequence"
        const val CONDITIONAL_AD_ATTR = "conditionalAd"
        const val AD_TYPE_ATTR = "adType"
        const val IN_LINE_TAG = "InLine"
        const val WRAPPER_TAG = "Wrapper"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdImpl {
            val id = xpp.readAttributeIgnoreCase(ID_ATTR)
            val sequence = xpp.readIntOrNull(SEQUENCE_ATTR)
            // An absent conditionalAd attribute is treated as false.
            val conditionalAd = xpp.readBoolean(CONDITIONAL_AD_ATTR, false)
            // A missing or unrecognised adType value falls back to VIDEO.
            val adType = AdType.fromValue(xpp.readAttributeIgnoreCase(AD_TYPE_ATTR)) ?: AdType.VIDEO

            var inLine: InLineImpl? by WriteOnceProperty()
            var wrapper: WrapperImpl? by WriteOnceProperty()

            // Attributes are read above while the parser still sits on the Ad start tag, because
            // XmlPullParser exposes attributes only there. If neither InLine nor Wrapper appears,
            // both stay null in the result.
            xpp.readChildren(IN_LINE_TAG to {
                inLine = InLineImpl.createFromXmlPullParser(xpp)
            }, WRAPPER_TAG to {
                wrapper = WrapperImpl.createFromXmlPullParser(xpp)
            })

            return AdImpl(
                id = id,
                sequence = sequence,
                conditionalAd = conditionalAd,
                adType = adType,
                inLine = inLine,
                wrapper = wrapper
            )
        }
    }

}
