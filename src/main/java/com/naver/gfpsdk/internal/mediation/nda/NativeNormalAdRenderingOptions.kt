package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.display.ViewMapProvider

/**
 * Options for rendering a normal native ad.
 *
 * @property clickHandler click handler delegate method to actual GfpNativeAdView.
 * @property namedViews map of clickable views by asset name.
 * @property nativeAdView ad view instance.
 * @property nativeAdOptions native ad options.
 * @property renderAdChoicesSingleIcon render AdChoices as single icon, not with text message.
 * @property friendlyObstructionViews friendly obstruction views.
 */
internal data class NativeNormalAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val namedViews: Map<String, View>,
    val nativeAdView: GfpNativeAdView,
    val nativeAdOptions: GfpNativeAdOptions,
    val renderAdChoicesSingleIcon: Boolean = true,
    override val friendlyObstructionViews: Set<View>? = null
) : ViewMapProvider {
    /**
     * The views of the named map take the clicks.
     */
    override val clickableViews: Set<View>?
        get() = namedViews.values.toSet()
}
