package com.naver.ads.video.player

import com.naver.ads.video.vast.ResolvedIcon

/**
 * Every subclass carries the same icon; receivers tell events apart by subclass type.
 */
internal sealed class ResolvedIconEvent(
    val resolvedIcon: ResolvedIcon
) : EventProvider {
    class IconEventFirst(resolvedIcon: ResolvedIcon) : ResolvedIconEvent(resolvedIcon)
    class IconEventSecond(resolvedIcon: ResolvedIcon) : ResolvedIconEvent(resolvedIcon)
}
