/*
 * Plays one video source at a time through a MediaPlayer that is created anew for each
 * setVideoPath call and driven by its callbacks. prepare wires the prepared, completion, buffering
 * and error callbacks, attaches any current surface and starts asynchronous preparation.
 * onPrepared then applies the volume, any pending seek and the stored playWhenReady. Until
 * prepared is true, play, pause and seek only record intent in playWhenReadyFlag and
 * pendingSeekPosition, and the position getters report -1. playbackState notifies listeners on
 * each real change, and the TextureView listener keeps the surface attached to whichever player
 * exists.
 */
package com.naver.ads.internal.video

import ads.rendering.AudioFocusManager
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.view.Surface
import android.view.TextureView
import com.naver.ads.NasLogger
import com.naver.ads.video.player.PlaybackState
import com.naver.ads.video.player.VideoPlayer

/**
 * A [VideoPlayer] on the platform's [MediaPlayer], for when no other player is provided. It has no
 * media cache, back buffer or bitrate cap; those settings are ignored.
 */
internal class AndroidVideoPlayer(context: Context) : VideoPlayer(context) {

    companion object {
        private val LOG_TAG = AndroidVideoPlayer::class.java.simpleName
    }

    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    private var surface: Surface? = null
    private var textureView: TextureView? = null
    private var bufferedPercent = 0
    private var pendingSeekPosition = 0L
    private var muted = false
    private val playerListeners = mutableListOf<PlayerListener>()

    override val audioFocusManager = AudioFocusManager.create(context, Handler(getLooper()))

    /**
     * Listeners are told only when the state really changes, so assigning PLAYING twice fires one
     * callback.
     */
    override var playbackState = PlaybackState.IDLE
        private set(value) {
            if (field != value) {
                field = value
                playerListeners.forEach { it.onPlaybackStateChanged(value) }
            }
        }

    /**
     * After completion the position is pinned to the duration, so progress reads as full even
     * though the player has stopped.
     */
    override val currentPosition: Long
        get() = if (playbackState == PlaybackState.ENDED) duration else if (prepared) mediaPlayer?.currentPosition?.toLong() ?: -1L else -1L

    /**
     * Derived from the last buffering percent: with a 60000 ms duration and 25 percent buffered
     * this gives 60000 * 25 / 100 = 15000 ms.
     */
    override val bufferedPosition: Long
        get() = if (prepared && duration > 0) duration * bufferedPercent / 100 else -1L

    override val duration: Long
        get() = if (prepared) mediaPlayer?.duration?.toLong() ?: -1L else -1L

    private var playWhenReadyFlag = false

    override var playWhenReady: Boolean
        get() = playWhenReadyFlag
        set(value) {
            playWhenReadyFlag = value
            // Before preparation only the flag is kept; the prepared callback reads it to choose
            // between playing and PAUSED.
            if (prepared) {
                if (value) startPlayer() else pauseInternal()
            }
        }

    override val volume: Float
        get() = if (muted) 0.0f else cachedVolume

    override val isMuted: Boolean
        get() = muted

    override val isPlaying: Boolean
        get() = prepared && mediaPlayer?.isPlaying == true

    override val isLoading: Boolean
        get() = playbackState == PlaybackState.PREPARING

    private val textureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            surface = Surface(surfaceTexture).also { mediaPlayer?.setSurface(it) }
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) = Unit

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            mediaPlayer?.setSurface(null)
            surface?.release()
            surface = null
            // Returning true tells the TextureView to release the SurfaceTexture itself, after
            // this Surface wrapper has been released.
            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit
    }

    override fun setVideoPath(uri: Uri) {
        prepare { it.setDataSource(context, uri) }
    }

    override fun setVideoPath(path: String) {
        setVideoPath(Uri.parse(path))
    }

    /** Each new path gets a new MediaPlayer; the previous one is released first. */
    private fun prepare(setSource: (MediaPlayer) -> Unit) {
        // The old player is released first so at most one MediaPlayer is held; prepared and the
        // buffer percent reset with it.
        releasePlayer()
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener {
            prepared = true
            applyVolume()
            // A pending seek of 0 is treated as none, which matches starting from the beginning
            // anyway.
            if (pendingSeekPosition > 0) {
                it.seekTo(pendingSeekPosition.toInt())
                pendingSeekPosition = 0
            }
            playbackState = PlaybackState.PREPARED
            if (playWhenReadyFlag) startPlayer() else playbackState = PlaybackState.PAUSED
        }
        player.setOnCompletionListener {
            audioFocusManager.abandonAudioFocusIfHeld()
            playbackState = PlaybackState.ENDED
        }
        player.setOnBufferingUpdateListener { _, percent -> bufferedPercent = percent }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener; playbackState is left as it was.
        player.setOnErrorListener { _, what, extra ->
            NasLogger.warn(LOG_TAG, "MediaPlayer error what=$what extra=$extra")
            val error = IllegalStateException("MediaPlayer error what=$what extra=$extra")
            playerListeners.forEach { it.onPlayerError(error) }
            true
        }
        // A surface made for an earlier player is reused, because the texture callback will not
        // fire again for it.
        surface?.let { player.setSurface(it) }
        try {
            setSource(player)
            // If setting the source throws, PREPARING is never set and listeners only receive the
            // exception.
            playbackState = PlaybackState.PREPARING
            player.prepareAsync()
        } catch (e: Exception) {
            playerListeners.forEach { it.onPlayerError(e) }
        }
    }

    private fun applyVolume() {
        val level = if (muted) 0.0f else cachedVolume
        mediaPlayer?.setVolume(level, level)
    }

    override fun addPlayerListener(listener: PlayerListener) {
        playerListeners.add(listener)
    }

    override fun removePlayerListener(listener: PlayerListener) {
        playerListeners.remove(listener)
    }

    override fun seekTo(positionMs: Long) {
        val player = mediaPlayer
        if (player != null && prepared) {
            player.seekTo(positionMs.toInt())
            if (playbackState == PlaybackState.ENDED) {
                playbackState = if (player.isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
            }
        } else {
            // Applied once the media is prepared.
            pendingSeekPosition = positionMs
        }
    }

    override fun setBackBufferDurationMillis(backBufferDurationMs: Int) = Unit

    override fun setMaxBitrateKbps(maxBitrateKbps: Int) = Unit

    override fun setVideoTextureView(textureView: TextureView) {
        detachTextureView()
        this.textureView = textureView
        textureView.surfaceTextureListener = textureListener
        // When the texture already exists, its available callback has already fired, so it is
        // invoked here directly.
        textureView.surfaceTexture?.let { textureListener.onSurfaceTextureAvailable(it, textureView.width, textureView.height) }
    }

    private fun detachTextureView() {
        textureView?.surfaceTextureListener = null
        textureView = null
        mediaPlayer?.setSurface(null)
        surface?.release()
        surface = null
    }

    override fun playInternal() {
        // Setting the flag first means a play requested before preparation starts once the
        // prepared callback runs.
        playWhenReadyFlag = true
        startPlayer()
    }

    private fun startPlayer() {
        if (prepared) {
            mediaPlayer?.start()
            playbackState = PlaybackState.PLAYING
        }
    }

    override fun pauseInternal() {
        // The flag is cleared even when nothing is playing, so a pause before preparation leaves
        // the player PAUSED once prepared.
        playWhenReadyFlag = false
        val player = mediaPlayer ?: return
        if (prepared && player.isPlaying) {
            player.pause()
            playbackState = PlaybackState.PAUSED
        }
    }

    override fun stopInternal() {
        if (prepared) {
            mediaPlayer?.stop()
        }
        // The MediaPlayer is kept but marked unprepared, so playback needs a new setVideoPath
        // before it can start again.
        prepared = false
        playbackState = PlaybackState.IDLE
    }

    override fun releaseInternal() {
        // The surface and TextureView are not detached here, so a later setVideoPath reuses the
        // same surface.
        releasePlayer()
        playWhenReadyFlag = false
        muted = false
        playbackState = PlaybackState.IDLE
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        bufferedPercent = 0
    }

    /** Listeners hear a change of the mute state through onPlayWhenReadyChanged, as with ExoVideoPlayer. */
    override fun muteInternal(muted: Boolean) {
        // Listeners are called only when the mute state flips, with the new mute state as the
        // argument.
        val changed = this.muted != muted
        this.muted = muted
        applyVolume()
        if (changed) {
            playerListeners.forEach { it.onPlayWhenReadyChanged(muted) }
        }
    }
}
