/*
 * Connects a NativeNormalAd to a GfpNativeAdView. Tracking routes clicks on the given clickable
 * views through the click handler and starts visibility tracking on the ad view, while untracking
 * passes cleanup back to the ad.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.widget.FrameLayout
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.display.ClickEventParams
import com.naver.gfpsdk.internal.mediation.display.NativeNormalAd

internal class NdaNativeNormalAdTracker(
    nativeAdOptions: GfpNativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    private val clickHandler: ClickHandler
) : NativeNormalAdTracker<FrameLayout>(nativeAdOptions) {

    /**
     * Tells the base tracker that the inner ad view is a FrameLayout, matching the class's type
     * parameter.
     */
    override fun getInnerAdViewClass(): Class<FrameLayout> {
        return FrameLayout::class.java
    }

    override fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: FrameLayout,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    ) {
        nativeNormalAd.adRenderer
        nativeNormalAd.trackClicks(
            adView.context,
            ClickEventParams(
                clickHandler,
                clickableViews,
                adView,
                nativeAdOptions,
                friendlyObstructionViews = friendlyObstructionViews
            )
        )
        // The same friendly obstruction set goes into both the click parameters and visibility
        // tracking.
        nativeNormalAd.startTrackingVisibility(adView, friendlyObstructionViews)
    }

    override fun internalUntrackView(adView: GfpNativeAdView) {
        // Undoes the tracking in one call, with no cleanup kept in this class.
        nativeNormalAd.untrackView()
    }
}
