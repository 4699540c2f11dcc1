/*
 * Builds an AdvertiserImpl from the XML element at the parser's position, taking the id from the
 * attribute named by ID_KEY and the name from the element's text through readText.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Advertiser
import kotlinx.parcelize.Parcelize
import org.xmlpull.v1.XmlPullParser
import xml.XmlCreator

@Parcelize
internal data class AdvertiserImpl(
    override val id: String?,
    override val name: String?,
) : Advertiser {

    companion object : XmlCreator<AdvertiserImpl> {
        const val ID_KEY = "id"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdvertiserImpl {
            val rawId = readAttributeIgnoreCase(xpp, ID_KEY)
            val rawName = readText(xpp)
            return AdvertiserImpl(rawId, rawName)
        }
    }
}
