/*
 * Pairs rewarded ad options with an optional click handler. Without JvmOverloads, Java callers
 * must pass both arguments.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpRewardedAdOptions

internal data class RewardedAdMutableParam(
    val rewardedAdOptions: GfpRewardedAdOptions,
    val clickHandler: ClickHandler? = null
)
