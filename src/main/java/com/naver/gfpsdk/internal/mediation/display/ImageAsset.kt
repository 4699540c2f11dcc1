package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ImageResource

/** The image resource of a resolved ad, as the renderers name it. */
internal typealias ImageAsset = ImageResource
