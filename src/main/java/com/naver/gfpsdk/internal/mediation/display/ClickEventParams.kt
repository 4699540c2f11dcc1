package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAdRenderingOptions

/** The rendering options a native normal ad is bound and clicked with, as the renderers name them. */
internal typealias ClickEventParams = NativeNormalAdRenderingOptions
