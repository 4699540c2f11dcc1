/*
 * Plays video through ExoPlayer into a TextureView and reports state through PlaybackState and
 * registered PlayerListeners. Settings such as play-when-ready, mute, bitrate cap, back buffer,
 * texture view and a pending seek are kept in fields, so they can be set before any player exists.
 * Each setVideoPath call builds a fresh ExoPlayer in preparePlayer, reapplies those fields, then
 * sets the media item, prepares it and replays any pending seek. The inner Player.Listener turns
 * ExoPlayer state numbers into PlaybackState values, and the playbackState setter notifies
 * listeners only on real changes.
 */
package com.naver.ads.internal.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.TextureView
import ads.rendering.AudioFocusManager
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.naver.ads.NasLogger
import com.naver.ads.video.player.PlaybackState
import com.naver.ads.video.player.VideoPlayer
import java.util.concurrent.CopyOnWriteArrayList

internal class ExoVideoPlayer(context: Context) : VideoPlayer(context) {

    companion object {
        internal const val NAME = "ExoPlayer"
        private val LOG_TAG = ExoVideoPlayer::class.java.simpleName
    }

    private var textureView: TextureView? = null
    private var exoPlayer: ExoPlayer? = null

    private var playWhenReadyFlag: Boolean = false
    private var muted: Boolean = false
    private var pendingSeekPosition: Long = 0

    /**
     * Stays -1 until setMaxBitrateKbps is called; preparePlayer passes the stored value back
     * through setMaxBitrateKbps on every rebuild.
     */
    private var maxBitrateKbps: Int = -1

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            exoPlayer?.let {
                NasLogger.verbose(LOG_TAG, "Player state changed to state $state and will play when ready: ${it.playWhenReady}")

                // Any state not listed, including idle (1), maps to IDLE.
                val newState = when (state) {
                    // buffering
                    2 -> PlaybackState.PREPARING
                    // ready
                    3 -> {
                        // Set before the final value, so a move from PREPARING to ready with
                        // playWhenReady true notifies listeners twice: PREPARED, then PLAYING.
                        playbackState = PlaybackState.PREPARED
                        if (!it.playWhenReady) {
                            PlaybackState.PAUSED
                        } else {
                            PlaybackState.PLAYING
                        }
                    }

                    // ended
                    4 -> {
                        // Audio focus is dropped as soon as playback ends, before listeners hear
                        // ENDED.
                        audioFocusManager.abandonAudioFocusIfHeld()
                        PlaybackState.ENDED
                    }

                    else -> PlaybackState.IDLE
                }
                playbackState = newState
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Goes through the property setter, which also pushes the same value back to
            // exoPlayer.
            this@ExoVideoPlayer.playWhenReady = playWhenReady
            // Only toggles between PLAYING and PAUSED; every other state is left as is.
            if (playbackState == PlaybackState.PLAYING && !playWhenReady) {
                playbackState = PlaybackState.PAUSED
            } else if (playbackState == PlaybackState.PAUSED && playWhenReady) {
                playbackState = PlaybackState.PLAYING
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // Errors are forwarded but leave playbackState unchanged.
            playerListeners.forEach { it.onPlayerError(error) }
        }
    }

    /**
     * Copy-on-write lets a listener add or remove listeners while a notification loop is running.
     */
    private val playerListeners = CopyOnWriteArrayList<PlayerListener>()

    override val audioFocusManager = AudioFocusManager.create(context, Handler(getLooper()))

    override var playbackState = PlaybackState.IDLE
        /**
         * Assigning the current value again sends no notification.
         */
        private set(value) {
            if (field != value) {
                field = value
                playerListeners.forEach { it.onPlaybackStateChanged(value) }
            }
        }

    override val bufferedPosition: Long
        get() = exoPlayer?.bufferedPosition ?: -1L

    override val currentPosition: Long
        get() = if (playbackState == PlaybackState.ENDED) duration else exoPlayer?.currentPosition ?: -1L

    override val duration: Long
        get() = exoPlayer?.duration ?: -1L

    override var playWhenReady: Boolean
        get() = playWhenReadyFlag
        set(value) {
            playWhenReadyFlag = value
            exoPlayer?.setPlayWhenReady(value)
        }

    override val volume: Float
        get() = exoPlayer?.volume ?: 0.0f

    override val isLoading: Boolean
        get() = exoPlayer?.isLoading ?: false

    override val isMuted: Boolean
        get() = muted

    override val isPlaying: Boolean
        get() = exoPlayer?.isPlaying ?: false

    override fun addPlayerListener(listener: PlayerListener) {
        playerListeners.add(listener)
    }

    override fun muteInternal(mute: Boolean) {
        exoPlayer?.run {
            // Unmuting restores cachedVolume, the last value given to setVolume.
            setVolume(if (mute) 0.0f else cachedVolume)
            if (muted != mute) {
                muted = mute
                playerListeners.forEach { it.onPlayWhenReadyChanged(mute) }
            }
        }
        // Stored even without a player, so preparePlayer's mute(muted) applies it to the next one.
        muted = mute
    }

    override fun pauseInternal() {
        exoPlayer?.pause()
    }

    override fun playInternal() {
        exoPlayer?.play()
    }

    override fun releaseInternal() {
        // Stored flags are reset, so a later setVideoPath starts unmuted and not playing; with
        // exoPlayer null the getters return their fallbacks.
        playWhenReadyFlag = false
        muted = false
        playbackState = PlaybackState.IDLE
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun removePlayerListener(listener: PlayerListener) {
        playerListeners.remove(listener)
    }

    override fun seekTo(skipToPosition: Long) {
        // With a player the seek is immediate; otherwise it is kept and replayed by
        // prepareMediaItem after prepare, but only when above 0.
        exoPlayer?.let {
            it.seekTo(skipToPosition)
            pendingSeekPosition = 0
        } ?: run {
            pendingSeekPosition = skipToPosition
        }
    }

    override fun setBackBufferDurationMillis(backBufferDurationMillis: Int) {
        // Only read when preparePlayer builds the load control, so it affects the next player, not
        // the current one.
        this.backBufferDurationMillis = backBufferDurationMillis
    }

    override fun setMaxBitrateKbps(maxBitrateKbps: Int) {
        exoPlayer?.let {
            val constraints = convertKbpsToBps(maxBitrateKbps)
            val params = it.trackSelectionParameters.buildUpon().setMaxVideoBitrate(constraints).build()
            it.setTrackSelectionParameters(params)
        }
        this.maxBitrateKbps = maxBitrateKbps
    }

    override fun setVideoPath(uri: String) {
        val mediaItem = MediaItem.fromUri(uri)
        prepareMediaItem(mediaItem)
    }

    override fun setVideoTextureView(textureView: TextureView) {
        this.textureView = textureView
        exoPlayer?.setVideoTextureView(textureView)
    }

    @Deprecated("Typically mute is used to control the volume")
    override fun setVolume(volume: Float): Unit = exoPlayer?.setVolume(volume).run {
        cachedVolume = volume
    }

    override fun setVideoPath(uri: Uri) {
        val mediaItem = MediaItem.fromUri(uri)
        prepareMediaItem(mediaItem)
    }

    override fun stopInternal() {
        // The player is stopped but not released, and with the listener removed it no longer
        // drives playbackState.
        playbackState = PlaybackState.IDLE
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.stop()
    }

    private var backBufferDurationMillis = 0

    private fun preparePlayer(onPrepared: (ExoPlayer) -> Unit = {}) {
        // The old player is detached before release, so it stops reporting into this object's
        // state.
        exoPlayer?.let {
            it.removeListener(playerListener)
        }
        exoPlayer?.release()
        val loadControlBuilder = DefaultLoadControl.Builder()
        if (backBufferDurationMillis > 0) {
            // Applied only for positive values; the true flag retains the back buffer from a
            // keyframe.
            loadControlBuilder.setBackBuffer(backBufferDurationMillis, true)
        }
        val trackSelector = DefaultTrackSelector(context)

        val playerBuilder = ExoPlayer.Builder(context)
            .setLoadControl(loadControlBuilder.build())
            .setTrackSelector(trackSelector)
            .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))

        if (cacheEnabled) {
            playerBuilder.applyContextualSetup(context)
        }

        val player = playerBuilder.build()
        player.addListener(playerListener)
        // textureView may still be null here; setVideoTextureView attaches it later when it
        // arrives.
        player.setVideoTextureView(textureView)

        exoPlayer = player

        // These setters run after exoPlayer is assigned, so they reach the new player instead of
        // only storing values.
        playWhenReady = playWhenReadyFlag
        mute(muted)
        setMaxBitrateKbps(maxBitrateKbps)
        onPrepared(player)
    }

    private fun prepareMediaItem(mediaItem: MediaItem) {
        // The media item is set and prepared only after the stored settings are applied; the
        // pending seek follows prepare.
        preparePlayer {
            it.setMediaItem(mediaItem)
            it.prepare()
            if (pendingSeekPosition > 0) {
                seekTo(pendingSeekPosition)
            }
        }
    }
}
