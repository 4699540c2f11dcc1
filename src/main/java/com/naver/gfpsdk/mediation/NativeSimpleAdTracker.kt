package com.naver.gfpsdk.mediation

import android.view.View
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

/**
 * Describes the component to manage tracking events from the regarding [GfpNativeSimpleAdView].
 */
abstract class NativeSimpleAdTracker(
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions
) {
    /**
     * Unlike the normal tracker, this takes no clickable views map, and untracking takes no forced
     * flag.
     */
    abstract fun trackView(adView: GfpNativeSimpleAdView, friendlyObstructionViews: Set<View>)

    abstract fun untrackView(adView: GfpNativeSimpleAdView)
}
