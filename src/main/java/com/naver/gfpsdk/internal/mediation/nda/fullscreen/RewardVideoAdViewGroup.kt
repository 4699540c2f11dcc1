/*
 * Drives the overlay of a rewarded video ad. applyAd reads the reward point and the close/leave
 * options from the request extras, and starts the close button's countdown. When leaving is
 * blocked, it wires the icon and text taps so they first open a confirmation dialog.
 * updateProgress hands each tick to the close button together with the reward point. onResult
 * stores the reward response, and a FAIL status lets taps close the ad directly.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.core.view.updateMargins
import com.naver.ads.NasLogger
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.internal.ResponseStatus
import com.naver.gfpsdk.internal.mediation.display.FullscreenDialog
import com.naver.gfpsdk.internal.mediation.display.ResultCallback
import com.naver.gfpsdk.mediation.nda.R
import kotlin.math.ceil

internal class RewardVideoAdViewGroup(context: Context) : BaseVideoFullScreenAdViewGroup(context), ResultCallback {

    private lateinit var closeButton: RewardVideoCloseButton
    private var rewardStatus: ResponseStatus? = null

    @VisibleForTesting
    var rewardDialog: FullscreenDialog? = null

    @VisibleForTesting
    var showCloseButton = true

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Margins are re-read from resources because dimensions can differ per configuration. If
        // any layout params are not MarginLayoutParams, the exception is swallowed, the margins
        // set before it stay, and no relayout is requested.
        runCatching {
            (ctaButton.layoutParams as MarginLayoutParams).updateMargins(
                left = context.resources.getDimensionPixelSize(
                    R.dimen.gfp__ad__fullscreen_video_cta_button_left_margin
                )
            )
            (muteControlButton.layoutParams as MarginLayoutParams).updateMargins(
                left = context.resources.getDimensionPixelSize(
                    R.dimen.gfp__ad__fullscreen_video_button_horizontal_margin
                )
            )
            (closeButton.layoutParams as MarginLayoutParams).updateMargins(
                right = context.resources.getDimensionPixelSize(
                    R.dimen.gfp__ad__fullscreen_video_button_horizontal_margin
                )
            )
        }.onSuccess {
            requestLayout()
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.run {
            // The spoken description tracks whatever text the close button currently shows.
            contentDescription = "${resources.getString(R.string.gfp__ad__reward_video_reward_ad_desc)} ${closeButton.getVisibleText()}"
        }
    }

    override fun setUpViews() {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__reward_video_overlay, this)
        muteControlButton = findViewById(R.id.gfp__ad__reward_video_mute_control_button)
        closeButton = findViewById(R.id.gfp__ad__reward_video_close_button)
        timeBar = findViewById(R.id.gfp__ad__reward_video_time_bar)
        ctaButton = findViewById(R.id.gfp__ad__reward_video_cta_button)
        adChoice = findViewById(R.id.gfp__ad__reward_video_privacy_icon)
        posterImage = findViewById(R.id.gfp__ad__reward_video_dimmed_layer)
    }

    override fun hideCompanionAd() {
        closeButton.isVisible = false
        // Dropping the dialog makes later taps close or skip directly.
        rewardDialog = null
    }

    override fun applyAd(trackingProvider: ResolvedAd, adsRequest: VideoAdsRequest) {
        closeButton.setIconClickListener {
            // Unless the reward failed, an existing dialog is shown and the labelled return leaves
            // the lambda, so CloseClicked is not dispatched.
            if (rewardStatus != ResponseStatus.FAIL) {
                rewardDialog?.run {
                    show()
                    return@setIconClickListener
                }
            }
            dispatchEvent(ViewEvent.CloseClicked)
        }
        closeButton.setTextClickListener {
            if (rewardStatus != ResponseStatus.FAIL) {
                rewardDialog?.run {
                    show()
                    return@setTextClickListener
                }
            }
            // A text tap skips to the companion when one can be shown, and otherwise closes the
            // ad.
            if (canShowCompanion()) {
                runDisappearComponentsAnimation(ViewEvent.SkipClicked)
            } else {
                dispatchEvent(ViewEvent.CloseClicked)
            }
        }
        // reward_grant is compared with the ad duration in milliseconds; 0 or a missing value
        // means no separate reward point.
        pendingSeekPosition = adsRequest.extra?.getLong("reward_grant") ?: 0
        showCloseButton = adsRequest.extra?.getBoolean("show_close_button", true) ?: true
        val preventLeave = adsRequest.extra?.getBoolean("prevent_leave") ?: false
        val adDuration = getAdDuration(trackingProvider) ?: 0
        // For example, reward_grant 15000 on a 30000 ms ad gives 15 seconds. A reward_grant of 0,
        // or one at or past the end, uses the full duration, so 30500 ms rounds up to 31.
        val timeLimit = if (pendingSeekPosition in 1..<adDuration) pendingSeekPosition else adDuration
        closeButton.showCountdown(showCloseButton, ceil(timeLimit / 1000.0).toLong())
        if (preventLeave) {
            // The dialog needs the current activity. Without one, only a log line is written and
            // taps behave as if leaving were allowed.
            FullScreenAd.getActivity()?.let {
                rewardDialog = FullscreenDialog(it).apply {
                    setOnCloseListener {
                        // Confirming in the dialog dismisses it before closing the ad.
                        dismiss()
                        dispatchEvent(ViewEvent.CloseClicked)
                    }
                }
            } ?: NasLogger.info(TAG, "Could not create dialog due to empty activity")
        }
    }

    override fun updateProgress(position: Long, duration: Long) {
        closeButton.startCountdown(position, duration, pendingSeekPosition)
    }

    override fun onResult(rewardStatus: ResponseStatus, timeout: Boolean) {
        this.rewardStatus = rewardStatus
        // showCloseButton is passed along so the reward state respects the close-button option
        // read in applyAd.
        closeButton.applyRewardStatus(rewardStatus, timeout, showCloseButton)
    }

    companion object {
        private const val TAG = "RewardVideoAdViewGroup"
    }
}
