package com.naver.ads.video.player

import com.naver.ads.video.vast.ResolvedNonLinear
import ads.rendering.AdErrorType

/**
 * Sealed, so a when over these events is exhaustive. Each subclass wraps the same nonlinear, and
 * receivers tell events apart by subclass type.
 */
internal sealed class ResolvedNonLinearEvent(
    val resolvedNonLinear: ResolvedNonLinear,
) : EventProvider {
    internal class NonLinearEventFirst(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class NonLinearEventSecond(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class NonLinearEventThird(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class NonLinearEventFourth(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class NonLinearEventFifth(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class NonLinearEventSixth(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    /**
     * The only subtype that carries data beyond the nonlinear: the error type being reported.
     */
    internal class NonLinearErrorEvent(resolvedNonLinear: ResolvedNonLinear, val errorCode: AdErrorType) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class NonLinearEventSeventh(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
    internal class NonLinearEventEighth(resolvedNonLinear: ResolvedNonLinear) : ResolvedNonLinearEvent(resolvedNonLinear)
}
