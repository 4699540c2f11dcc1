/*
 * Accumulates the outcome of following a wrapper chain for one ad. Resolved starts from an ad
 * carrying an InLine and absorbs each wrapper passed to addWrapper. Rejected starts from a wrapper
 * paired with an AdError and gathers only errors and extensions. build wraps the builder itself in
 * AdResult.ResolvedAdBundle or AdResult.Rejected, so every addWrapper call has to happen before
 * build. Both addWrapper implementations expect ad.wrapper to be non-null and check it with
 * Preconditions.checkNotNull.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.ViewableImpression
import ads.rendering.AdError

internal sealed class ResolvedOrRejectedAdBuilder {

    abstract fun build(): AdResult

    abstract fun addWrapper(ad: AdImpl)

    class Resolved(
        ad: AdImpl
    ) : ResolvedOrRejectedAdBuilder() {

        // Constructing Resolved from an ad whose inLine is null is checked here, so callers must
        // pass InLine ads only.
        val inLine =
            Preconditions.checkNotNull(ad.inLine, "InLine is required parameter.")
        val adId = ad.id
        var sequence = ad.sequence
        val adType = ad.adType
        val adServingId = inLine.adServingId
        // toMutableList makes copies, so the appends in addWrapper never touch the InLine's own
        // collections.
        val categories = inLine.categories.toMutableList()
        val expires = inLine.expires
        var viewableImpression = inLine.viewableImpression
        val adSystem = inLine.adSystem
        val adTitle = inLine.adTitle
        val description = inLine.description
        val advertiser = inLine.advertiser
        val pricing = inLine.pricing
        val survey = inLine.survey
        val errors = inLine.errors.toMutableList()
        val impressions = inLine.impressions.toMutableList()
        val creatives = mutableListOf<CreativeBase<out ResolvedCreative>>()
        val extensions = inLine.extensions.toMutableList()
        val adVerifications = inLine.adVerifications.toMutableList()
        // Starts empty; entries arrive only from wrappers.
        val blockedAdCategories = mutableSetOf<String>()
        // These three stay at their defaults until a wrapper is added.
        var followAdditionalWrappers = true
        var allowMultipleAds = false
        var fallbackOnNoAd: Boolean? = null

        init {
            inLine.creatives.forEach {
                creatives.addAll(it.toResolvedCreatives())
            }
        }

        override fun build(): AdResult {
            return AdResult.ResolvedAdBundle(this)
        }

        override fun addWrapper(ad: AdImpl) {
            val wrapper =
                Preconditions.checkNotNull(ad.wrapper, "Wrapper is required parameter.")

            val resolvedWrapper = ResolvedWrapper(wrapper)

            // Scalar fields are overwritten, so the last wrapper added wins, while the lists and
            // the set keep growing.
            sequence = ad.sequence
            errors.addAll(resolvedWrapper.errors)
            impressions.addAll(resolvedWrapper.impressions)
            extensions.addAll(resolvedWrapper.extensions)
            // Three cases. If the wrapper has none, the current value stays. If only the wrapper
            // has one, it is taken as is. If both exist, they are merged.
            viewableImpression = resolvedWrapper.viewableImpression?.let { incoming ->
                viewableImpression?.let { existing ->
                    mergeViewableImpressions(existing, incoming)
                } ?: incoming
            } ?: viewableImpression
            followAdditionalWrappers = resolvedWrapper.followAdditionalWrappers
            allowMultipleAds = resolvedWrapper.allowMultipleAds
            fallbackOnNoAd = resolvedWrapper.fallbackOnNoAd
            // The wrapper's companion ads are appended first, so the render pass below covers them
            // too. Creatives added earlier are rendered again with every later wrapper.
            creatives.addAll(resolvedWrapper.interactiveFiles)

            creatives.forEach { creative ->
                creative.render(resolvedWrapper)
            }

            adVerifications.addAll(resolvedWrapper.adVerifications)
            blockedAdCategories.addAll(resolvedWrapper.blockedAdCategories)
        }

        fun mergeViewableImpressions(
            first: ViewableImpression,
            second: ViewableImpression
        ): ViewableImpressionImpl {
            // Combines the two field by field with +.
            return ViewableImpressionImpl(
                first.viewable + second.viewable,
                first.notViewable + second.notViewable,
                first.viewUndetermined + second.viewUndetermined
            )
        }
    }

    class Rejected(
        wrapper: WrapperImpl,
        val error: AdError
    ) : ResolvedOrRejectedAdBuilder() {

        /**
         * Seeded from the failing wrapper; later addWrapper calls append entries from each
         * enclosing wrapper. Its creatives, impressions and other fields are never used.
         */
        val errors = mutableListOf<String>()
        val extensions = mutableListOf<CreativeExtension>()

        init {
            errors.addAll(wrapper.errors)
            extensions.addAll(wrapper.extensions)
        }

        override fun build(): AdResult {
            return AdResult.Rejected(this)
        }

        override fun addWrapper(ad: AdImpl) {
            val wrapper =
                Preconditions.checkNotNull(ad.wrapper, "Wrapper is required parameter.")

            val resolvedWrapper = ResolvedWrapper(wrapper)

            errors.addAll(resolvedWrapper.errors)
            extensions.addAll(resolvedWrapper.extensions)
        }
    }
}
