/*
 * Reads a VAST root element into a VastImpl. It takes the optional version attribute first, then
 * walks the children through the shared parser, collecting Error text and building one AdImpl per
 * Ad child.
 */
package com.naver.ads.internal.video

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.Vast
import xml.XmlCreator
import java.io.IOException

internal data class VastImpl(
    override val version: String?,
    override val errors: List<String>,
    override val ads: List<AdImpl>
) : Vast {
    companion object Parser : XmlCreator<VastImpl> {
        const val VERSION_ATTRIBUTE = "version"
        const val ERROR_TAG = "Error"
        const val AD_TAG = "Ad"

        @Throws(XmlPullParserException::class, IOException::class)
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastImpl {
            val errors = arrayListOf<String>()
            val ads = arrayListOf<AdImpl>()
            // This is read before descending into children, because XmlPullParser only exposes
            // attributes while positioned on a start tag. The result may be null.
            val version = xpp.readTextAttribute(VERSION_ATTRIBUTE)
            xpp.readChildren(
                ERROR_TAG to { errors.addIfNotNull(xpp.readText()) },
                AD_TAG to { ads.add(AdImpl.createFromXmlPullParser(xpp)) },
            )

            return VastImpl(
                version = version,
                errors = errors,
                ads = ads
            )
        }
    }
}
