package com.naver.ads.video.player

import com.naver.ads.internal.video.UiElementViewGroupManager

/**
 * An ad player view: it is updated with the player's state and keeps the UI elements inside it in
 * its [uiElementViewManager], through which their events go up.
 */
interface PlayerViewContract<TTrackingProvider : VideoTrackingProvider> : UpdatableUiElement {
    val uiElementViewManager: UiElementViewGroupManager
}
