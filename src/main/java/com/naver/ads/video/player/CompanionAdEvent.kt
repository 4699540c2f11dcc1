package com.naver.ads.video.player

import ads.rendering.AdErrorType
import com.naver.ads.video.vast.ResolvedCompanion

/**
 * Implements EventProvider so companion events reach the same EventListener as player events. Only
 * FailedEvent may carry a null companion, so listeners must handle that case. renderCompanion
 * sends SkippedEvent when a companion passes the rendering-type check.
 */
sealed class CompanionAdEvent : EventProvider {
    /**
     * An Adplayback companion event is triggered when a companion ad is clicked.
     */
    class ClickEvent(val companion: ResolvedCompanion) : CompanionAdEvent()

    /**
     * An Adplayback close event is triggered when the companion ad is closed.
     */
    class CloseEvent(val companion: ResolvedCompanion) : CompanionAdEvent()

    /**
     * An Adplayback companion event is fired when a companion ad is successfully loaded.
     */
    class LoadedEvent(val companion: ResolvedCompanion) : CompanionAdEvent()

    /**
     * An Adplayback companion event is fired when a companion ad failed to load or render with an error code.
     */
    class FailedEvent(val companion: ResolvedCompanion?, val errorCode: AdErrorType) : CompanionAdEvent()

    /**
     * An Adplayback companion event is fired when a companion ad has been accepted for rendering.
     */
    class SkippedEvent(val companion: ResolvedCompanion) : CompanionAdEvent()
}
