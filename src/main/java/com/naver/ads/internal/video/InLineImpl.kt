/*
 * Builds an immutable VAST InLine ad from the children of one XML element read through an
 * XmlPullParser. The companion's createFromXmlPullParser passes readChildren a set of pairs, each
 * linking a child tag name to a handler. A handler either reads the child's text, delegates to
 * another type's own createFromXmlPullParser, or calls readChildren again to collect items inside
 * a container element. Handlers store results in local variables, which become the constructor
 * arguments once readChildren returns.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.WriteOnceProperty
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.InLine
import xml.XmlCreator

/**
 * A nullable property stays null when its child element never appears, and a list property stays
 * empty in that case.
 */
internal data class InLineImpl(
    override val adSystem: AdSystemImpl?,
    override val adTitle: String?,
    override val impressions: List<String>,
    override val adServingId: String?,
    override val categories: List<CategoryImpl>,
    override val description: String?,
    override val advertiser: AdvertiserImpl?,
    override val pricing: VastPricing?,
    override val survey: String?,
    override val errors: List<String>,
    override val adVerifications: List<VerificationImpl>,
    override val creatives: List<CreativeImpl>,
    override val extensions: List<CreativeExtension>,
    override val viewableImpression: ViewableImpressionImpl?,
    override val expires: Int?,
) : InLine {
    /**
     * The tag names below are matched as exact strings against child element names.
     */
    companion object : XmlCreator<InLineImpl> {
        const val AD_SYSTEM = "AdSystem"

        const val AD_TITLE = "AdTitle"

        const val IMPRESSION = "Impression"

        const val AD_SERVING_ID = "AdServingId"

        const val CATEGORY = "Category"

        const val DESCRIPTION = "Description"

        const val ADVERTISER = "Advertiser"

        const val PRICING = "Pricing"

        const val SURVEY = "Survey"

        const val ERROR = "Error"

        const val AD_VERIFICATIONS = "AdVerifications"

        const val VERIFICATION = "Verification"

        const val CREATIVES = "Creatives"

        const val CREATIVE = "Creative"

        const val EXTENSIONS = "Extensions"

        const val EXTENSION = "Extension"

        const val VIEWABLE_IMPRESSION = "ViewableImpression"

        const val EXPIRES = "Expires"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): InLineImpl {
            // Unlike the other single values, adSystem is a plain var and not a WriteOnceProperty
            // delegate, so if AdSystem appears more than once, the last parsed value replaces
            // earlier ones.
            var adSystem: AdSystemImpl? = null
            var adTitle by WriteOnceProperty<String>()
            // Impression and Error go through addIfNotNull, so a child whose readText returns null
            // adds nothing, while each non-null text is appended in document order.
            val impressions = mutableListOf<String>()
            var adServingId by WriteOnceProperty<String>()
            val categories = mutableListOf<CategoryImpl>()
            var description by WriteOnceProperty<String>()
            var advertiser by WriteOnceProperty<AdvertiserImpl>()
            var pricing by WriteOnceProperty<VastPricing>()
            var survey by WriteOnceProperty<String>()
            val errors = mutableListOf<String>()
            val adVerifications = mutableListOf<VerificationImpl>()
            val creatives = mutableListOf<CreativeImpl>()
            val extensions = mutableListOf<CreativeExtension>()
            var viewableImpression by WriteOnceProperty<ViewableImpressionImpl>()
            var expires by WriteOnceProperty<Int>()

            // Expires text goes through toIntOrNull, so "3600" becomes 3600 while "3600s", "abc"
            // or null text all leave expires as null.
            xpp.readChildren(
                AD_SYSTEM to { adSystem = AdSystemImpl.createFromXmlPullParser(xpp) },
                AD_TITLE to { adTitle = xpp.readText() },
                IMPRESSION to { impressions.addIfNotNull(xpp.readText()) },
                AD_SERVING_ID to { adServingId = xpp.readText() },
                CATEGORY to { categories += CategoryImpl.createFromXmlPullParser(xpp) },
                DESCRIPTION to { description = xpp.readText() },
                ADVERTISER to { advertiser = AdvertiserImpl.createFromXmlPullParser(xpp) },
                PRICING to { pricing = VastPricing.createFromXmlPullParser(xpp) },
                SURVEY to { survey = xpp.readText() },
                ERROR to { errors.addIfNotNull(xpp.readText()) },
                AD_VERIFICATIONS to {
                    // AdVerifications is only a wrapper, and this nested call handles just its
                    // Verification children, adding one VerificationImpl per child.
                    xpp.readChildren(
                        VERIFICATION to {
                            adVerifications.add(VerificationImpl.createFromXmlPullParser(xpp))
                        }
                    )
                },
                CREATIVES to {
                    // Creative children inside Creatives are collected the same way, one
                    // CreativeImpl each.
                    xpp.readChildren(
                        CREATIVE to { creatives += CreativeImpl.createFromXmlPullParser(xpp) }
                    )
                },
                EXTENSIONS to {
                    // Extension children inside Extensions each become a CreativeExtension.
                    xpp.readChildren(
                        EXTENSION to {
                            extensions.add(CreativeExtension.createFromXmlPullParser(xpp))
                        }
                    )
                },
                VIEWABLE_IMPRESSION to {
                    viewableImpression = ViewableImpressionImpl
                            .createFromXmlPullParser(xpp)
                },
                EXPIRES to { expires = xpp.readText()?.toIntOrNull() },
            )

            // Arguments are positional, so their order must match the constructor's. Several
            // neighbours share a type, such as description and survey, which are both String?, so
            // swapping them would still compile.
            return InLineImpl(
                adSystem,
                adTitle,
                impressions,
                adServingId,
                categories,
                description,
                advertiser,
                pricing,
                survey,
                errors,
                adVerifications,
                creatives,
                extensions,
                viewableImpression,
                expires,
            )
        }
    }
}
