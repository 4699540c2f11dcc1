/*
 * Public interstitial manager that passes its context and ad parameters unchanged to
 * GfpInterstitialAdManagerBase.
 */
package com.naver.gfpsdk

import android.content.Context

class GfpInterstitialAdManager(
    context: Context,
    adParam: AdParam
) : GfpInterstitialAdManagerBase(
    context,
    adParam
)
