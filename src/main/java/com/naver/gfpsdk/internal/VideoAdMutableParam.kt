/*
 * Groups the video ad options, player, UI container and optional click handler into one data value
 * with generated equality and copy.
 */
package com.naver.gfpsdk.internal

import android.view.ViewGroup
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpVideoAdOptions
import com.naver.gfpsdk.mediation.AdVideoPlayer

data class VideoAdMutableParam @JvmOverloads constructor(
    val videoAdOptions: GfpVideoAdOptions,
    val adVideoPlayer: AdVideoPlayer,
    val uiContainer: ViewGroup,
    val clickHandler: ClickHandler? = null
)
