/*
 * Links a NativeSimpleAd to a GfpNativeSimpleAdView. trackView renders the ad into the view using
 * the click handler and options, and untrackView clears the view's containers and destroys the ad.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAd
import com.naver.gfpsdk.internal.mediation.display.NativeSimpleAdRenderingOptions

internal class NdaNativeSimpleAdTracker(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val nativeSimpleAd: NativeSimpleAd,
    val clickHandler: ClickHandler
) : NativeSimpleAdTracker(nativeSimpleAdOptions) {

    /**
     * The "main_image" entry points to the whole ad view when ad choices should sit in the ad
     * view's corner, and to the media view otherwise.
     */
    override fun trackView(adView: GfpNativeSimpleAdView, friendlyObstructionViews: Set<View>) {
        nativeSimpleAd.render(
            adView.context,
            NativeSimpleAdRenderingOptions(
                clickHandler, mapOf(
                    "main_image" to if (nativeSimpleAdOptions.isPlaceAdChoicesInAdViewCorner) {
                        adView
                    } else {
                        adView.mediaView
                    }
                ),
                adView,
                nativeSimpleAdOptions
            )
        )
    }

    /**
     * Both containers are emptied before the ad is destroyed, so untracking releases the ad itself
     * and not just the views.
     */
    override fun untrackView(adView: GfpNativeSimpleAdView) {
        adView.additionalContainer.removeAllViews()
        adView.mediaView.removeAllViews()
        nativeSimpleAd.destroy()
    }

}
