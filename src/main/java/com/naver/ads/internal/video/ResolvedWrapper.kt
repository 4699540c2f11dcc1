/*
 * Flattens a WrapperImpl into the pieces a Resolved builder merges. It copies the wrapper's
 * top-level fields directly. In init it walks each creative to collect linear tracking events,
 * video click trackings, custom clicks, nonlinear tracking events and companion click trackings,
 * along with the creative's resolved companion ads. All the work happens during construction, and
 * the fields are only read afterward.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.Tracking

internal class ResolvedWrapper(
    wrapper: WrapperImpl
) {

    val followAdditionalWrappers = wrapper.followAdditionalWrappers

    val allowMultipleAds = wrapper.allowMultipleAds

    val fallbackOnNoAd = wrapper.fallbackOnNoAd

    val impressions = wrapper.impressions

    val vastAdTagUri = wrapper.vastAdTagUri

    val adSystem = wrapper.adSystem

    val errors = wrapper.errors

    val viewableImpression = wrapper.viewableImpression

    val adVerifications = wrapper.adVerifications

    val extensions = wrapper.extensions

    val blockedAdCategories = wrapper.blockedAdCategories

    val linearTrackingEvents = mutableListOf<Tracking>()

    val clickTrackings = mutableListOf<String>()

    val customClicks = mutableListOf<String>()

    val nonLinearTrackingEvents = mutableListOf<Tracking>()

    /**
     * A set, so the same click tracking repeated across companions is kept once.
     */
    val companionClickTrackings = mutableSetOf<String>()

    /**
     * Each creative with videoClicks overwrites this, so the last such creative wins. It stays
     * null if none has any.
     */
    var clickThrough: String? = null

    val interactiveFiles: List<ResolvedCompanionAd>

    init {
        // Every resolved creative is gathered here, but only the companion ads survive the filter
        // at the end of init.
        val resolvedCreatives = mutableListOf<CreativeBase<out ResolvedCreative>>()

        wrapper.creatives.forEach {
            resolvedCreatives.addAll(it.toResolvedCreatives())

            val linear = it.linear
            if (linear != null) {
                linearTrackingEvents.addAll(linear.trackingEvents)

                val videoClicks = linear.videoClicks
                if (videoClicks != null) {
                    clickTrackings.addAll(videoClicks.clickTrackings)

                    clickThrough = videoClicks.clickThrough

                    customClicks.addAll(videoClicks.customClicks)
                }
            }

            val nonLinearAds = it.nonLinearAds
            if (nonLinearAds != null) {
                nonLinearTrackingEvents.addAll(nonLinearAds.trackingEvents)
            }

            val companionAds = it.companionAds
            if (companionAds != null) {
                // A null companions list is simply skipped.
                companionAds.companions?.forEach { companionAd ->
                    companionClickTrackings.addAll(companionAd.companionClickTrackings)
                }
            }
        }

        // For example, if the creatives resolve to one linear and two companion ads,
        // interactiveFiles holds just the two companions.
        interactiveFiles = resolvedCreatives.filterIsInstance<ResolvedCompanionAd>().toList()
    }
}
