/*
 * Wraps a resolved ad and its non-linear creative as an optimized ad, requires a tracker when it
 * is built, and reports zero for every linear size and bitrate.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Preconditions
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedNonLinear
import kotlinx.parcelize.Parcelize

/**
 * Non-linear ad that pairs a [ResolvedAd] with its [ResolvedNonLinear] creative.
 */
@Parcelize
internal class ResolvedNonLinearAd(override val ad: ResolvedAd, override val creative: ResolvedNonLinear) :
    OptimizedAdWithTracker.CreativeOptimizedAd<ResolvedNonLinear>(ad) {

    /**
     * Construction fails through checkNotNull when getTracker returns null.
     */
    override val tracking =
        Preconditions.checkNotNull(getTracker(creative), "Tracker of Non Linear creative is required.")

    override val linearBitrate: Int get() = 0

    override val linearWidth: Int get() = 0

    override val linearHeight: Int get() = 0

    /**
     * A missing creative width or height becomes 0.
     */
    override val nonLinearWidth: Int get() = creative.width ?: 0

    override val nonLinearHeight: Int get() = creative.height ?: 0

    override val isLinear: Boolean = false
}
