package com.naver.gfpsdk

import android.content.Context
import com.naver.gfpsdk.internal.BannerAdMutableParam

/**
 * The ad view(Banner) is responsible for displaying GFP ads in banner format
 */
class GfpBannerAdView : GfpBannerAdViewBase {
    constructor(context: Context, adParam: AdParam) : super(context, adParam)
    internal constructor(context: Context, adParam: AdParam, adMediator: UnifiedAdMediator) : super(
        context,
        adParam,
        adMediator
    )

    override fun getMutableParam(): BannerAdMutableParam {
        // Builds a new param from the current bannerAdOptions on each call. The second argument is
        // always null here.
        return BannerAdMutableParam(getBannerAdOptions(), null)
    }
}
