/*
 * Builds a companion-ads container from a VAST XML element. It reads the required attribute into a
 * ResolvedCompanion.Required value, then passes readChildren a handler keyed by the companion tag
 * that parses each such child with CompanionAdImpl's own parser and gathers the results into the
 * list stored on the instance.
 */
package com.naver.ads.internal.video

import vast.CompanionAds
import xml.XmlCreator
import com.naver.ads.video.vast.ResolvedCompanion
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal data class CompanionAdsImpl(
    override val required: ResolvedCompanion.Required?,
    override val companions: List<CompanionAdImpl>
) : CompanionAds {

    companion object : XmlCreator<CompanionAdsImpl> {
        const val REQUIRED_TAG = "required"
        const val COMPANION_TAG = "companion"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): CompanionAdsImpl {
            val requiredInfo: ResolvedCompanion.Required? =
                ResolvedCompanion.Required.parse(xpp.readAttributeIgnoreCase(REQUIRED_TAG))

            val companions: MutableList<CompanionAdImpl> = ArrayList()

            // The handler parses from the same xpp, so each companion is read at the parser's
            // current position, and add keeps the companions in the order the handler is called.
            xpp.readChildren(
                COMPANION_TAG to {
                    companions.add(CompanionAdImpl.createFromXmlPullParser(xpp))
                }
            )

            return CompanionAdsImpl(requiredInfo, companions)
        }
    }
}
