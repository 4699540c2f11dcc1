/*
 * Binds one native ad view to a simple template and to a normal ad. bind resolves dark or light
 * styling from the theme in the native ad options, checked against the ad view's context, and
 * fills the template from the resolved ad's native assets. It then renders the normal ad with
 * click parameters built from the view's clickable views. release only destroys the normal ad and
 * leaves the view untouched.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd.Companion.asNativeAssetProvider
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView

internal class NativeAdBinder(
    val nativeAdView: GfpNativeAdView,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    private val nativeSimpleTemplateView: NativeSimpleTemplateView,
) {

    fun release() {
        nativeNormalAd.destroy()
    }

    fun bind(resolvedAd: ResolvedAd, clickHandler: ClickHandler) {
        val isDarkMode = NdaUtils.getNativeTheme(nativeAdOptions).resolvedTheme.isDarkMode(
            nativeAdView.context
        )
        nativeSimpleTemplateView.bind(nativeAdView, resolvedAd.asNativeAssetProvider(), isDarkMode)

        val eventHandlerParams = ClickEventParams(
            clickHandler,
            nativeAdView.clickableViews,
            nativeAdView,
            nativeAdOptions,
            false
        )
        // The ad is rendered only after the template view has been filled from the assets.
        nativeNormalAd.render(nativeAdView.context, eventHandlerParams)
    }
}
