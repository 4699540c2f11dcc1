/*
 * Drives the countdown and close control on top of an interstitial video ad. setUpViews must run
 * first, because closeButton is lateinit and every other method uses it. applyAd then decides
 * between two paths. If the ad is skippable and long enough, the skip countdown runs inside the
 * close button; otherwise a separate circular countdown replaces the button. On each tick,
 * updateProgress advances whichever countdown exists until it sets finished and reveals the close
 * control. The finished flag and countdownView are also read when building the accessibility
 * description.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.internal.mediation.display.CircularCountdownView
import com.naver.gfpsdk.mediation.nda.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
internal class InterstitialAdView @JvmOverloads constructor(
    context: Context,
    private val callback: FullScreenAd.FullScreenAdOption? = null
) : BaseVideoFullScreenAdViewGroup(context) {

    private lateinit var closeButton: InterstitialCloseButton
    private var countdownView: CircularCountdownView? = null
    private var finished = false

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // The close button's label is added only while no circular countdown is visible and the
        // countdown has not finished; otherwise only the ad description is read.
        val architecture =
            if (finished || countdownView?.isVisible == true) "" else closeButton.accessibilityLabel
        info?.contentDescription = "${resources.getString(R.string.gfp__ad__interstitial_ad_desc)} $architecture"
    }

    override fun setUpViews() {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__interstitial_overlay, this)
        muteControlButton = findViewById(R.id.gfp__ad__interstitial_mute_control_button)
        closeButton = findViewById(R.id.gfp__ad__interstitial_close_button)
        timeBar = findViewById(R.id.gfp__ad__interstitial_time_bar)
        ctaButton = findViewById(R.id.gfp__ad__interstitial_cta_button)
        adChoice = findViewById(R.id.gfp__ad__interstitial_privacy_icon)
    }

    override fun hideCompanionAd() {
        closeButton.isVisible = false
        // Also hides every child of the overlay from accessibility services, not only the close
        // button.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    override fun setUpCtaClickListener() {
        super.setUpCtaClickListener()
        closeButton.setCloseClickListener {
            dispatchEvent(ViewEvent.CloseClicked)
        }

        closeButton.setSkipClickListener {
            runDisappearComponentsAnimation(ViewEvent.SkipClicked)
        }
    }

    // Replaces the close button with a circular countdown placed in the same parent.
    @SuppressLint("RtlHardcoded")
    private fun addCountdownView() {
        closeButton.isVisible = false
        // If the close button's parent is not a FrameLayout, the countdown is never attached.
        // countdownView is still set, though, so updateProgress keeps taking the countdown branch.
        val parent = closeButton.parent as? FrameLayout
        countdownView = CircularCountdownView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.RIGHT
                val margin = resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_close_icon_margin)
                topMargin = margin
                // The right margin adds the horizontal button margin to the icon margin, so the
                // countdown sits where the close icon would be.
                rightMargin = resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_button_horizontal_margin) + margin
                bottomMargin = margin
            }
            isVisible = true
            setOnClickListener(null)
        }
        parent?.addView(countdownView)
    }

    override fun applyAd(trackingProvider: ResolvedAd, adsRequest: VideoAdsRequest) {
        // skipAfter and skipMin are seconds, while the duration is milliseconds. For example,
        // skipMin 15 against a 10000 ms ad gives canSkip false.
        val skipTime = adsRequest.extra?.getInt("skipAfter") ?: 0
        val skipMin = adsRequest.extra?.getInt("skipMin") ?: 0
        val adDuration = getAdDuration(trackingProvider) ?: 0L
        val canSkip = adDuration >= skipMin * 1000L

        // The circular countdown is used when the ad is not marked skippable or is shorter than
        // skipMin.
        if (callback?.interstitialInfo?.skippable != true || !canSkip) {
            addCountdownView()
        }
        // For example, skipAfter 5 on a skippable 30000 ms ad gives 5000. Otherwise the countdown
        // runs to the end of the ad.
        pendingSeekPosition = if (skipTime > 0 && canSkip) skipTime * 1000L else adDuration
        if (pendingSeekPosition > 0) {
            val remainingTime = (pendingSeekPosition.coerceAtMost(adDuration) / 1000).toInt()
            // Without a circular countdown, the starting seconds are shown on the close button
            // instead.
            countdownView?.showCountdown(remainingTime, 0f) ?: closeButton.updateState(false, remainingTime)
        }
    }

    override fun updateProgress(position: Long, duration: Long) {
        if (finished) return
        // For example, pendingSeekPosition 5000, duration 30000 and position 2300 give remainingMs
        // 2700, remainingSec 3 (rounded) and progress 0.46.
        val timeLimit = if (pendingSeekPosition > 0 && pendingSeekPosition < duration) pendingSeekPosition else duration
        val remainingMs = max(0L, timeLimit - position)
        val remainingSec = (remainingMs / 1000f).roundToInt()
        val progress = if (timeLimit > 0) {
            min(1f, position / timeLimit.toFloat())
        } else {
            0f
        }

        countdownView?.apply {
            animateCountdown(remainingSec, progress)
            // remainingSec reaches 0 only when less than 500 ms are left. The progress check stops
            // it from finishing early when timeLimit is tiny.
            if (remainingSec <= 0 && progress >= 0.9f) {
                finished = true
                animateFadeOut()
                closeButton.isVisible = true
                closeButton.animateCloseIconVisibility(canShowCompanion())
            }
        } ?: run {
            // The skippable path swaps to the skip/close button only once the exact remaining time
            // reaches zero.
            if (remainingMs <= 0) {
                finished = true
                closeButton.animateButtonSwap(canShowCompanion())
            } else {
                closeButton.setCountdown(remainingSec)
            }
        }
    }

    override fun runDisappearComponentsAnimation(event: ViewEvent?) {
        // Without autoplay and without a triggering event, the base animation is skipped: an empty
        // AnimatorSet is stored and only the close icon is shown.
        if (autoPlay || event != null) {
            super.runDisappearComponentsAnimation(event)
        } else {
            componentsAnimator = AnimatorSet()
            closeButton.animateCloseIconVisibility(canShowCompanion())
        }
    }

}
