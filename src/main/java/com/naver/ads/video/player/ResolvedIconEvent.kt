/*
 * Events that carry the ResolvedIcon they concern: one subclass for a click and one for a show.
 */
package com.naver.ads.video.player

import com.naver.ads.video.vast.ResolvedIcon

internal sealed class ResolvedIconEvent(
    val resolvedIcon: ResolvedIcon
) : EventProvider {
    class Clicked(resolvedIcon: ResolvedIcon) : ResolvedIconEvent(resolvedIcon)
    class Shown(resolvedIcon: ResolvedIcon) : ResolvedIconEvent(resolvedIcon)
}
