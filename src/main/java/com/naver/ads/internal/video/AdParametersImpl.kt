/*
 * Builds an AdParameters value from an XML pull parser by reading the xmlEncoded value and then
 * the element text, either of which may be null.
 */
package com.naver.ads.internal.video

import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.AdParameters
import xml.XmlCreator

internal data class AdParametersImpl(
    override val xmlEncoded: Boolean?,
    override val metaData: String?,
) : AdParameters {

    companion object : XmlCreator<AdParametersImpl> {
        const val XML_ENCODED_KEY = "xmlEncoded"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdParametersImpl {
            val xmlEncoded = readBooleanOrNull(xpp, XML_ENCODED_KEY)
            val metaData = readText(xpp)
            // Neither value is checked here, so users of this class must handle a missing flag or
            // missing text.
            return AdParametersImpl(xmlEncoded, metaData)
        }
    }
}
