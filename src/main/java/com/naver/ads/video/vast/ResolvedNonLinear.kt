package com.naver.ads.video.vast

import ads.vast.VastResources

/** A non-linear creative of a resolved ad. */
interface ResolvedNonLinear : ResolvedCreative, VastResources {
    val width: Int?
    val height: Int?
    val clickThroughUrlTemplate: String?
}
