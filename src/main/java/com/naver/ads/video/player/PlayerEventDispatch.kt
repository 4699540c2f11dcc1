package com.naver.ads.video.player

object PlayerEventDispatch {
    @JvmStatic
    fun dispatchUiEvent(playerView: PlayerViewContract, eventProvider: AdEvent) {
        playerView.uiElementViewManager.dispatchEvent(eventProvider)
    }
}
