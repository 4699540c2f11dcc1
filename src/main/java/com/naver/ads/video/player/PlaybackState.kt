package com.naver.ads.video.player

import java.util.EnumSet

/**
 * isActiveState is false for IDLE, PREPARING and null.
 */
enum class PlaybackState {

    IDLE,

    PREPARING,

    PREPARED,

    PLAYING,

    PAUSED,

    ENDED;

    companion object {

        /** True for the states reached once preparation has finished. */
        @JvmStatic
        fun isActiveState(state: PlaybackState?): Boolean = state in EnumSet.of(PREPARED, PLAYING, PAUSED, ENDED)
    }
}
