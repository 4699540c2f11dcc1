/*
 * Hands an event provider to a player view's UI element manager for dispatch.
 */
package com.naver.ads.video.player

object PlayerEventDispatch {
    @JvmStatic
    fun dispatchUiEvent(playerView: PlayerViewContract<*>, eventProvider: EventProvider) {
        playerView.uiElementViewManager.dispatchEvent(eventProvider)
    }
}
