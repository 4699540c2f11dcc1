package com.naver.ads.webview

import com.naver.ads.util.ClickHandler
import mraid.MraidPlacementType

/** How an ad web view loads and shows its markup, and who opens its clicks. */
data class AdWebViewRenderingOptions(
    val baseUrl: String,
    val adWebViewSize: AdWebViewSize,
    val mraidPlacementType: MraidPlacementType,
    val clickHandler: ClickHandler,
)
