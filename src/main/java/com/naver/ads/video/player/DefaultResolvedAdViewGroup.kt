/*
 * Renders the default control overlay for a video ad from one inflated layout: play/pause, mute
 * and close buttons, a time bar and a call-to-action button. Player updates enter through
 * internalUpdate, which syncs button selection and turns each player state change into a ViewState
 * for updateState. Only updateState moves the play/pause button between shown, fading and hidden.
 * Button clicks become view events through dispatchEvent, and a tap on the overlay shows the
 * play/pause button again. Click listeners are attached only in initialize.
 */
package com.naver.ads.video.player

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import animation.Interpolators
import com.naver.ads.ui.CtaTextView
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import ads.rendering.PlayerState
import ads.rendering.R
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate

@SuppressLint("ViewConstructor")
internal open class DefaultResolvedAdViewGroup(
    context: Context,
    private val renderingOptions: RenderingOptions
) : ResolvedAdView(context), View.OnClickListener {

    /**
     * Gives every view it creates the same RenderingOptions instance; by default all controls are
     * shown.
     */
    internal class ViewFactory(
        private val renderingOptions: RenderingOptions = RenderingOptions()
    ) : Factory {
        override fun create(context: Context): ResolvedAdView {
            return DefaultResolvedAdViewGroup(context, renderingOptions)
        }
    }

    /**
     * The init block applies each flag except showPlaybackControlButton to its view's visibility
     * once. That flag is checked on every updateState call instead, so when it is false the
     * play/pause button stays gone.
     */
    data class RenderingOptions(
        val showPlaybackControlButton: Boolean = true,
        val showMuteControlButton: Boolean = true,
        val showCloseButton: Boolean = true,
        val showTimeBar: Boolean = true,
        val showCtaButton: Boolean = true,
    )

    private val playbackControlButton: ImageButton
    private val muteControlButton: ImageButton
    private val closeButton: ImageView
    private val timeBar: VideoTimeBar
    private val ctaButton: CtaTextView
    /**
     * Last state applied by updateState. It stays Hidden while the play/pause button is disabled,
     * so the auto-hide check in internalUpdate never fires.
     */
    private var currentState: ViewState = ViewState.Hidden

    init {
        LayoutInflater.from(context).inflate(R.layout.default_resolved_ad_view_group, this)
        playbackControlButton = findViewById<ImageButton>(R.id.playback_control_button).apply {
            visibility = View.GONE
            alpha = 0f
        }
        muteControlButton = findViewById<ImageButton>(R.id.mute_control_button).apply {
            visibility = if (renderingOptions.showMuteControlButton) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        closeButton = findViewById<ImageView>(R.id.close_button).apply {
            visibility = if (renderingOptions.showCloseButton) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        timeBar = findViewById<VideoTimeBar>(R.id.time_bar).apply {
            visibility = if (renderingOptions.showTimeBar) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        ctaButton = findViewById<CtaTextView>(R.id.cta_button).apply {
            visibility = if (renderingOptions.showCtaButton) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Must come after the init block, because initializers run in order and this one needs
     * playbackControlButton assigned. Fades the button out over 500 ms, then makes it gone.
     */
    private val fadeAnimator: Animator = ObjectAnimator.ofFloat(playbackControlButton, View.ALPHA, 1f, 0f).apply {
        duration = 500
        interpolator = Interpolators.FADE_OUT
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            // Android also calls this after cancel(), so a cancelled fade leaves the button gone.
            override fun onAnimationEnd(animation: Animator) {
                playbackControlButton.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        // The icons match the request before the first internalUpdate: selected means playing on
        // the play/pause button and muted on the mute button.
        val (willAutoPlay, willPlayMuted) = adsRequest.run { adWillAutoPlay to adWillPlayMuted }
        playbackControlButton.isSelected = willAutoPlay
        playbackControlButton.setOnClickListener(::onPlaybackControlClick)
        updatePlaybackControlDescription()
        muteControlButton.isSelected = willPlayMuted
        muteControlButton.setOnClickListener(::onMuteClick)
        updateMuteControlDescription()
        closeButton.setOnClickListener(::onCloseClick)
        ctaButton.setOnClickListener(::onCtaClick)
        // Makes the whole overlay clickable, so a tap outside the buttons reaches onClick.
        setOnClickListener(this)
    }

    private fun cancelFadeAnimation() {
        if (fadeAnimator.isStarted) {
            fadeAnimator.cancel()
        }
    }

    internal fun updateState(state: ViewState) {
        if (renderingOptions.showPlaybackControlButton) {
            // Cancelling must come first, because the cancelled fade's end listener sets the
            // button gone. The branches below then set the intended visibility.
            cancelFadeAnimation()
            when (state) {
                is ViewState.Visible -> {
                    playbackControlButton.visibility = View.VISIBLE
                    playbackControlButton.alpha = 1f
                }
                is ViewState.Fading -> {
                    playbackControlButton.visibility = View.VISIBLE
                    fadeAnimator.start()
                }
                is ViewState.Hidden -> {
                    playbackControlButton.visibility = View.GONE
                    playbackControlButton.alpha = 0f
                }
            }
            currentState = state
        }
    }

    override fun internalUpdate(state: PlayerState, adProgress: VideoProgressUpdate, muted: Boolean) {
        // Only a change of player state resets the view state, so repeated progress updates don't
        // restart the auto-hide timer.
        if (lastState != state) {
            val viewState = when (state) {
                PlayerState.STATE_PLAYING -> {
                    playbackControlButton.isSelected = true
                    ViewState.Visible(SystemClock.uptimeMillis())
                }
                PlayerState.STATE_PAUSED -> {
                    playbackControlButton.isSelected = false
                    // A start time of Long.MAX_VALUE makes elapsed hugely negative: for example,
                    // 10,000 minus Long.MAX_VALUE never reaches the delay. The button therefore
                    // stays up while paused.
                    ViewState.Visible(HIDDEN_FOREVER_MS)
                }
                else -> {
                    ViewState.Hidden
                }
            }
            updateState(viewState)
            updatePlaybackControlDescription()
        }
        muteControlButton.isSelected = muted
        when (val visible = currentState) {
            is ViewState.Visible -> {
                val elapsed = SystemClock.uptimeMillis() - visible.startTime
                // Example: shown at uptime 5,000 and updated at 8,000 gives elapsed 3,000, which
                // starts the fade. Once the state is Fading, later updates skip this branch, so
                // the fade starts only once.
                if (elapsed >= AUTO_HIDE_DELAY_MS) {
                    updateState(ViewState.Fading)
                }
            }
            else -> Unit
        }
    }

    override fun onClick(view: View?) {
        // During playback a tap restarts the three-second countdown; in any other state the button
        // stays shown.
        val startTime = if (lastState == PlayerState.STATE_PLAYING) {
            SystemClock.uptimeMillis()
        } else {
            HIDDEN_FOREVER_MS
        }
        updateState(ViewState.Visible(startTime))
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Only in STATE_NONE is interception left to the default ViewGroup behaviour. Otherwise
        // this returns false, so touches reach the buttons.
        if (lastState != PlayerState.STATE_NONE) return false
        return super.onInterceptTouchEvent(event)
    }

    private fun onMuteClick(v: View) {
        // A selected (muted) button dispatches Unmuted. The toggle happens before the description
        // update so the description matches the new state.
        val isSelected = v.isSelected
        v.isSelected = !v.isSelected
        dispatchEvent(if (isSelected) ViewEvent.Unmuted else ViewEvent.Muted)
        updateMuteControlDescription()
    }

    private fun onCloseClick(v: View) {
        dispatchEvent(ViewEvent.CloseClicked)
    }

    private fun onCtaClick(view: View) {
        dispatchEvent(ViewEvent.CtaClicked)
    }

    private fun onPlaybackControlClick(v: View) {
        // A selected button means playing, so a click then asks to pause.
        val isSelected = v.isSelected
        v.isSelected = !v.isSelected
        dispatchEvent(if (isSelected) ViewEvent.Paused else ViewEvent.Playing)
        updatePlaybackControlDescription()
    }

    private fun updatePlaybackControlDescription() {
        playbackControlButton.contentDescription = if (playbackControlButton.isSelected) {
            context.resources.getString(R.string.playback_control_selected_description)
        } else {
            context.resources.getString(R.string.playback_control_unselected_description)
        }
    }

    private fun updateMuteControlDescription() {
        muteControlButton.contentDescription = if (muteControlButton.isSelected) {
            context.resources.getString(R.string.mute_control_selected_description)
        } else {
            context.resources.getString(R.string.mute_control_unselected_description)
        }
    }

    companion object {
        /**
         * As a start time, this makes the elapsed check in internalUpdate never pass.
         */
        private const val HIDDEN_FOREVER_MS = Long.MAX_VALUE
        /**
         * How long the play/pause button stays fully shown during playback before fading.
         */
        private const val AUTO_HIDE_DELAY_MS = 3000L
    }
}
