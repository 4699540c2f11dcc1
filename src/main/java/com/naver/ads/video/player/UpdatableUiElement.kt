package com.naver.ads.video.player

import ads.rendering.PlayerState
import ads.rendering.VideoProgressUpdate

/** A view of the ad player that shows the player's state and progress (a time bar, a control). */
interface UpdatableUiElement {
    fun update(state: PlayerState, progressUpdate: VideoProgressUpdate, isPlayerControlsHidden: Boolean)
}
