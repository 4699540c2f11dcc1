package com.naver.ads.video.player

/**
 * A part of the ad player's view tree that sends events up to the player it belongs to
 * ([parentUiElementViewGroup]).
 */
interface UiElement {
    var parentUiElementViewGroup: VideoPlayerView<*>?

    fun dispatchEvent(eventProvider: EventProvider)
}
