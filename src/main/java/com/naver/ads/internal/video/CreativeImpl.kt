/*
 * Parses a VAST creative element and splits it into resolved creatives. The companion parser first
 * reads the creative's attributes. It then walks the child elements, hands each known tag to that
 * element type's own parser, and collects the results in local lists and variables before building
 * the data class. toResolvedCreatives wraps the parsed linear, non-linear and companion parts,
 * each paired with this creative.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.WriteOnceProperty
import com.naver.ads.video.vast.ResolvedCreative
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.Creative
import xml.XmlCreator

internal data class CreativeImpl(
    override val id: String?,
    override val adId: String?,
    override val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdIdImpl>,
    override val creativeExtensions: List<CreativeExtension>,
    override val linear: LinearImpl?,
    override val nonLinearAds: NonLinearAdsImpl?,
    override val companionAds: CompanionAdsImpl?,
) : Creative {
    /**
     * The order is fixed: the linear part first, then every non-linear, then every companion. With
     * one linear, two non-linears and no companions the list holds three entries; with none of the
     * three parts it is empty.
     */
    fun toResolvedCreatives(): List<CreativeBase<out ResolvedCreative>> = mutableListOf<CreativeBase<out ResolvedCreative>>().also {
        linear?.let { resolved -> it.add(ResolvedLinearBuilder(this, resolved)) }
        nonLinearAds?.nonLinears?.forEach { linear -> it.add(NonLinearCreative(this, linear)) }
        companionAds?.companions?.forEach { companion -> it.add(ResolvedCompanionAd(this, companion)) }
    }

    companion object PARSER : XmlCreator<CreativeImpl> {
        const val ID_ATTR = "id"
        const val AD_ID_ATTR = "adId"
        const val SEQUENCE_ATTR = "sequence"
        const val API_FRAMEWORK_ATTR = "apiFramework"
        const val UNIVERSAL_AD_ID_TAG = "UniversalAdId"
        const val CREATIVE_EXTENSIONS_TAG = "CreativeExtensions"
        const val CREATIVE_EXTENSION_TAG = "CreativeExtension"
        const val LINEAR_TAG = "Linear"
        const val NON_LINEAR_ADS_TAG = "NonLinearAds"
        const val COMPANION_ADS_TAG = "CompanionAds"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): CreativeImpl {
            // The attributes are read before any child is consumed, while the parser still sits on
            // the creative's start tag, where XmlPullParser exposes them.
            val id = xpp.optText(ID_ATTR)
            val adId = xpp.optText(AD_ID_ATTR)
            val sequence = xpp.optInt(SEQUENCE_ATTR)
            val apiFramework = xpp.optText(API_FRAMEWORK_ATTR)
            val universalAdIds = mutableListOf<UniversalAdIdImpl>()
            val creativeExtensions = mutableListOf<CreativeExtension>()
            var linear: LinearImpl? by WriteOnceProperty()
            var nonLinearAds: NonLinearAdsImpl? by WriteOnceProperty()
            var companionAds: CompanionAdsImpl? by WriteOnceProperty()
            xpp.childrenStrictly(
                UNIVERSAL_AD_ID_TAG to { universalAdIds.add(UniversalAdIdImpl.createFromXmlPullParser(xpp)) },
                CREATIVE_EXTENSIONS_TAG to {
                    // CreativeExtensions only wraps its entries, so its children are walked with
                    // the same helper and each CreativeExtension is appended in the order visited.
                    xpp.childrenStrictly(
                        CREATIVE_EXTENSION_TAG to { creativeExtensions.add(CreativeExtension.createFromXmlPullParser(xpp)) }
                    )
                },
                LINEAR_TAG to { linear = LinearImpl.createFromXmlPullParser(xpp) },
                NON_LINEAR_ADS_TAG to { nonLinearAds = NonLinearAdsImpl.createFromXmlPullParser(xpp) },
                COMPANION_ADS_TAG to { companionAds = CompanionAdsImpl.createFromXmlPullParser(xpp) }
            )
            // Both lists are passed as built, so an element with no UniversalAdId or
            // CreativeExtension children yields empty lists, not null.
            return CreativeImpl(
                id,
                adId,
                sequence,
                apiFramework,
                universalAdIds,
                creativeExtensions,
                linear,
                nonLinearAds,
                companionAds
            )
        }
    }
}
