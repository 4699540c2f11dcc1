/*
 * Event types for a non-linear ad. Each event carries the ResolvedNonLinear it concerns, so a
 * consumer can match on the subclass and read the ad from the common base.
 */
package com.naver.ads.video.player

import com.naver.ads.video.vast.ResolvedNonLinear
import ads.rendering.AdErrorType

internal sealed class ResolvedNonLinearEvent(
    val resolvedNonLinear: ResolvedNonLinear,
) : EventProvider {
    internal class Clicked(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class Shown(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class AcceptInvitation(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class Expanded(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class Collapsed(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class Minimized(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    /**
     * The only subclass with extra data: errorCode gives the AdErrorType of the failure.
     */
    internal class NonLinearErrorEvent(resolvedNonLinear: ResolvedNonLinear, val errorCode: AdErrorType) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class Closed(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class NonLinearEventEighth(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
}
