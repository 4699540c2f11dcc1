/*
 * Holds the outcome of building one VAST ad: ResolvedAdBundle when an InLine and its wrappers
 * resolved, Rejected when the chain failed. ResolvedAdBundle is built in one of two ways. From a
 * Resolved builder, it turns each collection into a list and each creative into its content
 * through getContent, and starts with a fresh ResolvedAdPodInfoImpl and no adChoices. From an
 * existing ResolvedAd, it copies every field but swaps in new creatives, so that ad's adPodInfo
 * and adChoices carry over. Only adPodInfo and adChoices are var, so they are the only fields that
 * can be replaced on a bundle after it is built. Because the interface is sealed, a when over an
 * AdResult can cover both cases without an else branch.
 */
package com.naver.ads.internal.video

import ads.rendering.AdError
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import kotlinx.parcelize.Parcelize
import vast.AdType

/**
 * What a [ResolvedOrRejectedAdBuilder] builds: a resolved ad, or the rejection of a wrapper chain.
 */
internal sealed interface AdResult {

    /**
     * A resolved ad. Its pod position and AdChoices are set once all ads of the response are known.
     */
    @Parcelize
    class ResolvedAdBundle(
        override val impressionUrlTemplates: List<String>,
        override val id: String?,
        override val sequence: Int?,
        override var adPodInfo: ResolvedAdPodInfo,
        override val adType: AdType,
        override val adServingId: String?,
        override val categories: List<Category>,
        override val expires: Int?,
        override val viewableImpression: ViewableImpression?,
        override val adSystem: AdSystem?,
        override val adTitle: String?,
        override val description: String?,
        override val advertiser: Advertiser?,
        override val pricing: Pricing?,
        override val survey: String?,
        override val errorUrlTemplates: List<String>,
        override val creatives: List<ResolvedCreative>,
        override val extensions: List<Extension>,
        override val adVerifications: List<Verification>,
        override val blockedAdCategories: List<String>,
        override val followAdditionalWrappers: Boolean,
        override val allowMultipleAds: Boolean,
        override val fallbackOnNoAd: Boolean?,
        override var adChoices: ResolvedAdChoices?,
    ) : AdResult, ResolvedAd {

        /** The ad an InLine and its wrappers resolve to. */
        constructor(builder: ResolvedOrRejectedAdBuilder.Resolved) : this(
            impressionUrlTemplates = builder.impressions.toList(),
            id = builder.adId,
            sequence = builder.sequence,
            adPodInfo = ResolvedAdPodInfoImpl(),
            adType = builder.adType,
            adServingId = builder.adServingId,
            categories = builder.categories.toList(),
            expires = builder.expires,
            viewableImpression = builder.viewableImpression,
            adSystem = builder.adSystem,
            adTitle = builder.adTitle,
            description = builder.description,
            advertiser = builder.advertiser,
            pricing = builder.pricing,
            survey = builder.survey,
            errorUrlTemplates = builder.errors.toList(),
            creatives = builder.creatives.map { it.getContent() },
            extensions = builder.extensions.toList(),
            adVerifications = builder.adVerifications.toList(),
            blockedAdCategories = builder.blockedAdCategories.toList(),
            followAdditionalWrappers = builder.followAdditionalWrappers,
            allowMultipleAds = builder.allowMultipleAds,
            fallbackOnNoAd = builder.fallbackOnNoAd,
            adChoices = null,
        )

        /** [ad] with other [creatives]. */
        constructor(ad: ResolvedAd, creatives: List<ResolvedCreative>) : this(
            impressionUrlTemplates = ad.impressionUrlTemplates,
            id = ad.id,
            sequence = ad.sequence,
            adPodInfo = ad.adPodInfo,
            adType = ad.adType,
            adServingId = ad.adServingId,
            categories = ad.categories,
            expires = ad.expires,
            viewableImpression = ad.viewableImpression,
            adSystem = ad.adSystem,
            adTitle = ad.adTitle,
            description = ad.description,
            advertiser = ad.advertiser,
            pricing = ad.pricing,
            survey = ad.survey,
            errorUrlTemplates = ad.errorUrlTemplates,
            creatives = creatives,
            extensions = ad.extensions,
            adVerifications = ad.adVerifications,
            blockedAdCategories = ad.blockedAdCategories,
            followAdditionalWrappers = ad.followAdditionalWrappers,
            allowMultipleAds = ad.allowMultipleAds,
            fallbackOnNoAd = ad.fallbackOnNoAd,
            adChoices = ad.adChoices,
        )
    }

    /** A wrapper chain that failed with [error], with the error URLs and extensions gathered on the way. */
    class Rejected(builder: ResolvedOrRejectedAdBuilder.Rejected) : AdResult {
        /**
         * Passed through from the builder, and the type is non-null, so every Rejected carries an
         * error.
         */
        val error: AdError = builder.error
        /**
         * toList copies the builder's error URL templates when the object is built, so additions
         * made to the builder afterwards do not show up here.
         */
        val errorUrlTemplates: List<String> = builder.errors.toList()
        /**
         * Extensions are copied the same way; an empty collection in the builder gives an empty
         * list here, never null.
         */
        val extensions: List<Extension> = builder.extensions.toList()
    }
}
