/*
 * Carries the inputs that MarkupAdAdapter.render needs. The click handler and the optional
 * friendly obstruction views satisfy ClickTarget, and the other fields configure the web view and
 * its theme.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpBannerAdOptions
import mraid.MraidPlacementType

internal data class MarkupAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val mraidPlacementType: MraidPlacementType,
    val useJsTag: Boolean,
    val layoutType: BannerViewLayoutType,
    val bannerAdOptions: GfpBannerAdOptions,
    override val friendlyObstructionViews: Set<View>? = null
) : ClickTarget
