/*
 * Base UI element that forwards each dispatched event to the view manager of its attached player
 * view; with no parent set, events are dropped.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.player.EventProvider
import com.naver.ads.video.player.UiElement
import com.naver.ads.video.player.VideoPlayerView

public open class ParentLinkedElement : UiElement {
    override var parentUiElementViewGroup: VideoPlayerView<*>? = null

    override fun dispatchEvent(eventProvider: EventProvider) {
        parentUiElementViewGroup?.uiElementViewManager?.dispatchEvent(eventProvider)
    }
}
