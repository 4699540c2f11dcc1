package com.naver.ads.video.player

import ads.rendering.AdPlayError
import ads.rendering.VideoProgressUpdate
import ads.vast.ResolvedAdMediaInfo
import com.naver.ads.video.vast.ResolvedAdPodInfo

/**
 * The player a [VideoAdDisplayContainer] plays ad media in (OutStreamVideoAdPlayback hands one out).
 * Its [Listener]s hear the playback of each media file.
 */
interface AdPlayer {

    interface Listener {
        fun onBuffering(adMediaInfo: ResolvedAdMediaInfo)

        fun onPrepared(adMediaInfo: ResolvedAdMediaInfo)

        fun onPlay(adMediaInfo: ResolvedAdMediaInfo)

        fun onPause(adMediaInfo: ResolvedAdMediaInfo)

        fun onResume(adMediaInfo: ResolvedAdMediaInfo)

        fun onEnded(adMediaInfo: ResolvedAdMediaInfo)

        fun onError(adMediaInfo: ResolvedAdMediaInfo, error: AdPlayError)

        fun onMuteChanged(adMediaInfo: ResolvedAdMediaInfo, muted: Boolean)

        /** The content video the ads play around has ended. */
        fun onContentComplete()
    }

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun loadAd(adMediaInfo: ResolvedAdMediaInfo, adPodInfo: ResolvedAdPodInfo)

    fun playAd(adMediaInfo: ResolvedAdMediaInfo)

    fun pauseAd(adMediaInfo: ResolvedAdMediaInfo)

    fun stopAd(adMediaInfo: ResolvedAdMediaInfo)

    fun seekTo(adMediaInfo: ResolvedAdMediaInfo, positionMillis: Long)

    fun mute(muted: Boolean)

    fun isMuted(): Boolean

    fun isEnded(): Boolean

    fun getAdProgress(): VideoProgressUpdate

    /** The volume in percent (0..100). */
    fun getVolume(): Int

    fun release()
}
