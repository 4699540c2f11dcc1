package com.naver.ads.internal.video

import xml.XmlCreator
import com.naver.ads.util.Preconditions
import com.naver.ads.util.WriteOnceProperty
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.Wrapper

/**
 * The class that defines the attributes and elements of a wrapper ad in a VAST document.
 *
 * @property followAdditionalWrappers specifies whether further wrappers may be followed.
 * @property allowMultipleAds specifies whether an ad server can return multiple inline ads from a single request.
 * @property fallbackOnNoAd informs video players whether to go back to the original VAST URI if no ad is returned by the VAST document.
 * @property impressions describes how ad servers or ad responses use impression tracking (tracking impressions).
 * @property vastAdTagUri contains the VAST tag URI of a third-party ad server.
 * @property adSystem identifies the server technology that returned the ad.
 * @property errors provides the error URLs.
 * @property viewableImpression handles the viewability of video ad impressions.
 * @property adVerifications contains a child node of the viewability and verification event.
 * @property extensions Custom data maintained by the ad server.
 * @property creatives contains details about the creative files that plays in the video player.
 * @property blockedAdCategories contains information of categories for a brand advertised in an ad.
 */
internal data class WrapperImpl(
    override val followAdditionalWrappers: Boolean = true,
    override val allowMultipleAds: Boolean = false,
    override val fallbackOnNoAd: Boolean?,
    override val impressions: List<String>,
    override val vastAdTagUri: String,
    override val adSystem: AdSystemImpl?,
    override val errors: List<String>,
    override val viewableImpression: ViewableImpressionImpl?,
    override val adVerifications: List<VerificationImpl>,
    override val extensions: List<CreativeExtension>,
    override val creatives: List<CreativeImpl>,
    override val blockedAdCategories: List<String>
) : Wrapper {

    companion object WrapperParser : XmlCreator<WrapperImpl> {
        /**
         * These names are matched against element and attribute names, which in XML are
         * case-sensitive.
         */
        internal const val CREATIVE_TAG = "Creative"
        internal const val BLOCKED_AD_CATEGORIES_TAG = "BlockedAdCategories"
        internal const val FOLLOW_ADDITIONAL_WRAPPERS_KEY = "followAdditionalWrappers"
        internal const val ALLOW_MULTIPLE_ADS_KEY = "allowMultipleAds"
        internal const val FALLBACK_ON_NO_AD_KEY = "fallbackOnNoAd"
        internal const val IMPRESSION_TAG = "Impression"
        internal const val VAST_AD_TAG_URI_TAG = "VastAdTagUri"
        internal const val AD_SYSTEM_TAG = "AdSystem"
        internal const val ERROR_TAG = "Error"
        internal const val VIEWABLE_IMPRESSION_TAG = "ViewableImpression"
        internal const val AD_VERIFICATIONS_TAG = "AdVerifications"
        internal const val VERIFICATION_TAG = "Verification"
        internal const val EXTENSIONS_TAG = "Extensions"
        internal const val EXTENSION_TAG = "Extension"
        internal const val CREATIVES_TAG = "Creatives"

        /**
         * JvmStatic lets Java callers invoke this as a static method on WrapperImpl.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): WrapperImpl {
            // Attributes must be read here, while the parser still sits on the Wrapper start tag.
            // Once readChildren advances past it, XmlPullParser no longer exposes them. The
            // defaults true and false match the constructor defaults.
            val followAdditionalWrappers = xpp.readBoolean(FOLLOW_ADDITIONAL_WRAPPERS_KEY, true)
            val allowMultipleAds = xpp.readBoolean(ALLOW_MULTIPLE_ADS_KEY, false)
            val fallbackOnNoAd = xpp.readBooleanOrNull(FALLBACK_ON_NO_AD_KEY)
            val impressions = mutableListOf<String>()
            // Single-valued children are held in write-once delegates, while the list fields
            // collect every occurrence of their tag.
            var vastAdTagUri: String? by WriteOnceProperty()
            var adSystem: AdSystemImpl? by WriteOnceProperty()
            val errors = mutableListOf<String>()
            var viewableImpression: ViewableImpressionImpl? by WriteOnceProperty()
            val adVerifications = mutableListOf<VerificationImpl>()
            val extensions = mutableListOf<CreativeExtension>()
            val creatives = mutableListOf<CreativeImpl>()
            val blockedAdCategories = mutableListOf<String>()

            // Children are handled in document order. Each repeated Impression or Error element
            // appends one more entry to its list.
            xpp.readChildren(
                IMPRESSION_TAG to { impressions.addIfNotNull(xpp.readText()) },
                VAST_AD_TAG_URI_TAG to { vastAdTagUri = xpp.readText() },
                AD_SYSTEM_TAG to { adSystem = AdSystemImpl.createFromXmlPullParser(xpp) },
                ERROR_TAG to { errors.addIfNotNull(xpp.readText()) },
                VIEWABLE_IMPRESSION_TAG to { viewableImpression = ViewableImpressionImpl.createFromXmlPullParser(xpp) },
                AD_VERIFICATIONS_TAG to {
                    // Verification elements are only collected when nested inside AdVerifications,
                    // not as direct children of the wrapper.
                    xpp.readChildren(VERIFICATION_TAG to {
                        adVerifications.add(VerificationImpl.createFromXmlPullParser(xpp))
                    })
                },
                EXTENSIONS_TAG to {
                    xpp.readChildren(EXTENSION_TAG to {
                        extensions.add(CreativeExtension.createFromXmlPullParser(xpp))
                    })
                },
                CREATIVES_TAG to {
                    xpp.readChildren(CREATIVE_TAG to {
                        creatives.add(CreativeImpl.createFromXmlPullParser(xpp))
                    })
                },
                BLOCKED_AD_CATEGORIES_TAG to {
                    // Unlike the container tags above, each BlockedAdCategories element is read as
                    // text and added directly.
                    blockedAdCategories.addIfNotNull(xpp.readText())
                }
            )

            // vastAdTagUri is the only child value the constructor needs as non-null. It is still
            // null here if no VastAdTagUri element was read.
            return WrapperImpl(
                followAdditionalWrappers,
                allowMultipleAds,
                fallbackOnNoAd,
                impressions,
                Preconditions.requireValue(vastAdTagUri, "VastAdTagUri elem is required value."),
                adSystem,
                errors,
                viewableImpression,
                adVerifications,
                extensions,
                creatives,
                blockedAdCategories
            )
        }
    }
}
