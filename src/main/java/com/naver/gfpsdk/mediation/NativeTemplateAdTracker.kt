/*
 * Supplies template simple native ads with a tracker whose track and untrack calls do nothing,
 * ignoring the ad view and any friendly obstruction views.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

/** @suppress */
class NativeTemplateAdTracker(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions
) : NativeSimpleAdTracker(nativeSimpleAdOptions) {
    override fun trackView(adView: GfpNativeSimpleAdView, friendlyObstructionViews: Set<View>) {
        // do nothing
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
        // do nothing
    }
}
