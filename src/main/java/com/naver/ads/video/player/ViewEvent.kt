/*
 * Control actions a player view sends up as EventProviders. Each one is a singleton object, so
 * events compare by identity and fit exhaustive when branches.
 */
package com.naver.ads.video.player

/** What the viewer did with the player's controls. */
sealed class ViewEvent : EventProvider {
    object Muted : ViewEvent()
    object Unmuted : ViewEvent()
    object Paused : ViewEvent()
    object Playing : ViewEvent()
    object Skip : ViewEvent()
    object SkipClicked : ViewEvent()
    object Rewind : ViewEvent()
    object PlayerExpand : ViewEvent()
    object PlayerCollapse : ViewEvent()
    object CtaClicked : ViewEvent()
    object CloseClicked : ViewEvent()
}
