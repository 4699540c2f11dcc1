package com.naver.gfpsdk.internal.mediation.display

import android.animation.Animator
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import ads.rendering.AdResources
import ads.rendering.PlayerState
import ads.rendering.TimeFormatter
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ResolvedAdView
import com.naver.ads.video.player.VideoTimeBar
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R

/**
 * Base class for playback control views.
 *
 * This class manages the visibility and state of playback controls such as play, pause, and mute buttons.
 * It also handles the auto-hide functionality of the controls.
 *
 * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
 * @param layoutResId The resource ID for the layout file to be inflated for this view.
 */
internal abstract class PlaybackControlView(
    context: Context,
    @LayoutRes private val layoutResId: Int
) : ResolvedAdView(context),
    View.OnClickListener {

    // Sealed interface to represent the state of playback controls.
    sealed interface ControlState {
        /**
         * lastUpdateTimeMillis is an uptimeMillis stamp that autoHideIfIdle measures against.
         */
        data class Show(val lastUpdateTimeMillis: Long) : ControlState
        object FadingOut : ControlState
        object Hidden : ControlState
    }

    // Current state of the playback controls.
    var state: ControlState = ControlState.Hidden
        private set

    // Optional animator for fade-in/fade-out animations of the controls.
    var fadeAnimator: Animator? = null

    // UI component references, initialized via bindViews().
    lateinit var playbackButton: ImageButton
    lateinit var rewindButton: ImageView
    lateinit var muteButton: ImageButton
    lateinit var timeBar: VideoTimeBar
    lateinit var progressText: TextView

    /**
     * Runs during base-class construction, so the lateinit views are set before any subclass
     * initializer uses them.
     */
    init {
        bindViews()
    }

    /**
     * Binds the views from the layout file to their corresponding properties.
     */
    fun bindViews() {
        LayoutInflater.from(context).inflate(layoutResId, this)

        playbackButton = findViewById(R.id.playback_control_button)
        rewindButton = findViewById(R.id.rewind_button)
        muteButton = findViewById(R.id.mute_control_button)
        timeBar = findViewById(R.id.time_bar)
        progressText = findViewById(R.id.position)
    }

    /**
     * Updates the UI controls bound to the ad.
     *
     * @param state The current state of the player.
     * @param adProgress The current progress of the ad.
     * @param isMuted new mute state
     */
    override fun internalUpdate(
        state: PlayerState,
        adProgress: VideoProgressUpdate,
        isMuted: Boolean
    ) {
        // The controls change only when the player state changes. The mute state and progress text
        // are refreshed on every call.
        if (lastState != state) {
            updateState(
                if (state == PlayerState.STATE_ENDED) {
                    rewindButton.visibility = VISIBLE
                    cancelFadeAnimator()
                    ControlState.Hidden
                } else {
                    rewindButton.visibility = GONE
                    when (state) {
                        PlayerState.STATE_PLAYING -> {
                            playbackButton.isSelected = true
                            // The current uptime is stamped so the controls fade HIDE_DELAY_MILLIS
                            // after playback starts.
                            ControlState.Show(SystemClock.uptimeMillis())
                        }

                        PlayerState.STATE_PAUSED -> {
                            playbackButton.isSelected = false
                            // With Long.MAX_VALUE, now minus this stamp is always negative and
                            // never reaches HIDE_DELAY_MILLIS, so paused controls stay shown.
                            ControlState.Show(Long.MAX_VALUE)
                        }

                        else -> ControlState.Hidden
                    }
                }
            )
            updatePlaybackDescription()
        }

        muteButton.isSelected = isMuted
        updateMuteDescription()

        progressText.text =
            TimeFormatter.formatTime(adProgress.currentTimeMillis).replace(":", "\uEE01")
        autoHideIfIdle()
    }

    /**
     * Sets the playback state for the view and updates the UI accordingly.
     *
     * @param newState The new state to be set for the playback.
     */
    fun updateState(newState: ControlState) {
        // A fade still running would keep changing alpha after the values set below, so it is
        // cancelled first.
        cancelFadeAnimator()
        when (newState) {
            is ControlState.Show -> {
                playbackButton.visibility = View.VISIBLE
                playbackButton.alpha = 1f
            }

            is ControlState.FadingOut -> {
                playbackButton.visibility = View.VISIBLE
                // The button stays visible while fadeAnimator runs. If no animator is set, nothing
                // fades.
                fadeAnimator?.start()
            }

            is ControlState.Hidden -> {
                playbackButton.visibility = View.GONE
                playbackButton.alpha = 0f
            }
        }
        state = newState
    }

    /**
     * Automatically hides the controls if they have been idle for a certain duration.
     */
    fun autoHideIfIdle() {
        // Without an animator there is no way to fade, so the controls never auto-hide.
        if (fadeAnimator == null) return
        (state as? ControlState.Show)?.let {
            // For example, shown at 10_000 ms and checked at 13_000 ms, the fade starts. Only Show
            // is checked, so an ongoing fade is not restarted on each update.
            if (SystemClock.uptimeMillis() - it.lastUpdateTimeMillis >= HIDE_DELAY_MILLIS) {
                updateState(ControlState.FadingOut)
            }
        }
    }

    /**
     * Cancels the fade animator for the playback controls if it is currently running.
     */
    fun cancelFadeAnimator() {
        if (fadeAnimator?.isStarted == true) {
            fadeAnimator?.cancel()
        }
    }

    /**
     * Initializes the playback controls with the provided tracking provider, ads request, and rendering options.
     *
     * @param trackingProvider Provides tracking information for the ad.
     * @param adsRequest Contains the configuration for the ad request, including options for autoplay and muting.
     * @param adsRenderingOptions Options for rendering the ad.
     */
    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        // A selected button means playing or muted. The initial selection follows the request's
        // autoplay and muted values.
        val (autoPlay, muted) = adsRequest.adWillAutoPlay to adsRequest.adWillPlayMuted
        playbackButton.isSelected = autoPlay
        playbackButton.setOnClickListener(::onPlaybackClick)
        updatePlaybackDescription()

        rewindButton.setOnClickListener(::onRewindClick)

        muteButton.isSelected = muted
        muteButton.setOnClickListener(::onMuteClick)
        updateMuteDescription()

        // A tap anywhere on this view goes to onClick.
        setOnClickListener(this)
    }

    /**
     * Updates the content description of the mute button.
     */
    fun updateMuteDescription() {
        // Selected means muted, so the description names the action a tap performs.
        muteButton.contentDescription =
            if (muteButton.isSelected) {
                context.resources.getString(AdResources.Strings.UNMUTE_DESCRIPTION)
            } else {
                context.resources.getString(AdResources.Strings.MUTE_DESCRIPTION)
            }
    }

    /**
     * Updates the content description of the playback button.
     */
    fun updatePlaybackDescription() {
        playbackButton.contentDescription =
            if (playbackButton.isSelected) {
                context.resources.getString(AdResources.Strings.PAUSE_DESCRIPTION)
            } else {
                context.resources.getString(AdResources.Strings.PLAY_DESCRIPTION)
            }
    }

    // Touch events are not intercepted once the player has left STATE_NONE.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (lastState != PlayerState.STATE_NONE) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Handles the click event for the playback control button.
     *
     * @param button The button that was clicked.
     */
    private fun onPlaybackClick(button: View) {
        // The selection is flipped before dispatching, and the event names the new state: a tap
        // while playing sends Paused.
        val wasPlaying = button.isSelected
        button.isSelected = !button.isSelected
        dispatchEvent(if (wasPlaying) ViewEvent.Paused else ViewEvent.Playing)
        updatePlaybackDescription()
    }

    /**
     * Handles the click event for the mute control button.
     *
     * @param button The button that was clicked.
     */
    private fun onMuteClick(button: View) {
        // A tap while muted sends Unmuted. Otherwise it sends Muted.
        val wasMuted = button.isSelected
        button.isSelected = !button.isSelected
        dispatchEvent(if (wasMuted) ViewEvent.Unmuted else ViewEvent.Muted)
        updateMuteDescription()
    }

    /**
     * Handles the click event for the rewind button.
     *
     * @param button The button that was clicked.
     */
    private fun onRewindClick(button: View) {
        dispatchEvent(ViewEvent.Rewind)
    }

    companion object {
        /**
         * Three seconds of playing before the controls start fading out.
         */
        const val HIDE_DELAY_MILLIS = 3_000L
    }
}
