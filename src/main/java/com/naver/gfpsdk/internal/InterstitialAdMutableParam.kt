/*
 * Bundles the interstitial ad options with an optional click handler into one value.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpInterstitialAdOptions

internal data class InterstitialAdMutableParam(
    val interstitialAdOptions: GfpInterstitialAdOptions,

    val clickHandler: ClickHandler? = null
)
