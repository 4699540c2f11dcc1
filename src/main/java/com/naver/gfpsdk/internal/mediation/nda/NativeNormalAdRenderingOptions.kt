package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView

/**
 * Options for rendering a normal native ad.
 *
 * @property clickHandler click handler delegate method to actual GfpNativeAdView.
 * @property clickableViews map of clickable views.
 * @property adView ad view instance.
 * @property nativeAdOptions native ad options.
 * @property renderAdChoicesSingleIcon render AdChoices as single icon, not with text message.
 * @property friendlyObstructionViews friendly obstruction views.
 */
internal data class NativeNormalAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val clickableViews: Map<String, View>,
    val adView: GfpNativeAdView,
    val nativeAdOptions: GfpNativeAdOptions,
    val renderAdChoicesSingleIcon: Boolean = true,
    override val friendlyObstructionViews: Set<View>? = null
) : ViewMapProvider
