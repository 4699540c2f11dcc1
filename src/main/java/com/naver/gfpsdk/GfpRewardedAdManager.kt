package com.naver.gfpsdk

import android.content.Context

/**
 * Manager for rewarded ads, created with a [Context] and an initial [AdParam].
 */
class GfpRewardedAdManager(context: Context, initAdParam: AdParam) :
    GfpRewardedAdManagerBase(context, initAdParam)
