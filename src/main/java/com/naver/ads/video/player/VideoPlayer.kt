package com.naver.ads.video.player

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.TextureView
import androidx.annotation.FloatRange
import com.naver.ads.NasLogger
import com.naver.ads.video.player.provider.VideoPlayerProvider
import ads.rendering.AudioFocusManager

abstract class VideoPlayer(
    val context: Context,
) {

    interface PlayerListener {
        fun onPlaybackStateChanged(state: PlaybackState)
        fun onPlayWhenReadyChanged(playWhenReady: Boolean)
        fun onPlayerError(error: Throwable)
    }

    /**
     * The last volume level cached by this player.
     */
    var cachedVolume: Float = 1.0f

    /**
     * The [AudioFocusManager] responsible for this player, or null if there is none.
     */
    abstract val audioFocusManager: AudioFocusManager?

    abstract val currentPosition: Long

    abstract val bufferedPosition: Long

    abstract val duration: Long

    abstract val playbackState: PlaybackState

    /**
     * The current volume level of the player
     */
    @get:FloatRange(from = 0.0, to = 1.0)
    abstract val volume: Float

    abstract val isMuted: Boolean

    abstract var playWhenReady: Boolean

    abstract val isPlaying: Boolean

    abstract val isLoading: Boolean

    abstract fun setVideoPath(uri: Uri)

    abstract fun setVideoPath(path: String)

    abstract fun addPlayerListener(listener: PlayerListener)

    abstract fun removePlayerListener(listener: PlayerListener)

    abstract fun seekTo(positionMs: Long)

    /**
     * This is a low-level option available for the users
     */
    abstract fun setBackBufferDurationMillis(backBufferDurationMs: Int)

    /**
     * This is a low-level option available for the users
     *
     * @param maxBitrateKbps The maximum bitrate limit in kilobits per second (kbps),
     * or `UNLIMITED_MAX_BITRATE_KBPS` for no limit.
     */
    abstract fun setMaxBitrateKbps(maxBitrateKbps: Int)

    abstract fun setVideoTextureView(textureView: TextureView)

    /**
     * Audio focus is requested only when unmuted, and before playInternal, so muted playback never
     * takes focus from other apps.
     */
    fun play() {
        if (!isMuted) {
            audioFocusManager?.requestAudioFocus()
        }
        playInternal()
    }

    /**
     * Starts or resumes playback.
     */
    abstract fun playInternal()

    fun pause() {
        // Focus is dropped before pauseInternal; play() requests it again on resume.
        audioFocusManager?.abandonAudioFocusIfHeld()
        pauseInternal()
    }

    /**
     * Pauses playback.
     */
    abstract fun pauseInternal()

    fun stop() {
        audioFocusManager?.abandonAudioFocusIfHeld()
        stopInternal()
    }

    /**
     * Stops playback.
     */
    abstract fun stopInternal()

    /**
     * Focus is abandoned before releaseInternal, so it is not left held after the player's
     * resources are gone.
     */
    fun release() {
        audioFocusManager?.abandonAudioFocusIfHeld()
        releaseInternal()
    }

    /**
     * Releases the player's resources.
     */
    abstract fun releaseInternal()

    /**
     * Focus changes only while playing. A paused player gets focus later from play(), which checks
     * isMuted.
     */
    fun mute(muted: Boolean) {
        if (isPlaying) {
            if (muted) {
                audioFocusManager?.abandonAudioFocusIfHeld()
            } else {
                audioFocusManager?.requestAudioFocus()
            }
        }
        muteInternal(muted)
    }

    /** Not supported; use [mute] instead. */
    @Deprecated("Typically mute is used to control the volume")
    open fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float) {
        // Do nothing
    }

    /**
     * Mutes or unmutes the player.
     */
    abstract fun muteInternal(muted: Boolean)

    companion object {
        private const val TAG = "VideoPlayer"

        @JvmStatic
        var cacheEnabled = true

        @JvmStatic
        fun create(context: Context): VideoPlayer {
            // Whichever provider is in the registry decides the concrete player type.
            val provider = VideoPlayerProvider.firstProvider
            NasLogger.debug(TAG, "creating player[${provider.name}]")
            return provider.create(context)
        }

        /** Internal: convert kbps to bps, using Int.MAX_VALUE when unlimited (-1). */
        internal fun convertKbpsToBps(kbps: Int): Int =
            if (kbps == UNLIMITED_MAX_BITRATE_KBPS) Int.MAX_VALUE
            else (kbps * 1000L).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()

        // A value of -1 means no limit. convertKbpsToBps maps it to Int.MAX_VALUE. Other values
        // are multiplied in Long and clamped: 5000 becomes 5,000,000; 3,000,000 becomes
        // 2,147,483,647 instead of overflowing; other negatives become 0.
        const val UNLIMITED_MAX_BITRATE_KBPS: Int = -1

        @JvmStatic
        val cacheManager: CacheManager?
            get() = CacheManager.getInstance()

        // Uses the calling thread's looper, falling back to the main looper on threads that have
        // none.
        internal fun getLooper(): Looper {
            return Looper.myLooper() ?: Looper.getMainLooper()
        }
    }
}
