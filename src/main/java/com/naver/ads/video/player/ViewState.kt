package com.naver.ads.video.player

/**
 * Where the playback control of [DefaultResolvedAdViewGroup] stands: shown since [Visible.startTime]
 * (uptime millis; the control fades once it has been shown long enough), fading out, or hidden.
 */
internal sealed class ViewState {
    class Visible(val startTime: Long) : ViewState()
    object Fading : ViewState()
    object Hidden : ViewState()
}
