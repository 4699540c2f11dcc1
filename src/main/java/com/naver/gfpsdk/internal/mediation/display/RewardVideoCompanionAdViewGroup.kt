/*
 * Companion view shown around a reward video, with a RewardVideoCloseButton inflated from a layout
 * as its base view. The reward outcome arrives through onResult, which always stores the status
 * and applies it to the button at once only if the companion is already shown. Otherwise
 * onFirstShown later picks the animation from the stored status, using request extras for whether
 * a reward callback is bound, the reward grant point and whether to show the close button.
 * Configuration changes reapply the button's right margin from resources.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.internal.ResponseStatus
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.BaseCompanionAdViewGroup
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.RewardVideoCloseButton
import com.naver.gfpsdk.mediation.nda.R
import kotlin.jvm.JvmOverloads

@SuppressLint("ViewConstructor")
internal class RewardVideoCompanionAdViewGroup @JvmOverloads constructor(
    context: Context,
    companionAdSlot: CompanionAdSlot,
    companion: ResolvedCompanion? = null,
    companionCreatives: List<ResolvedCompanion> = emptyList(),
) : BaseCompanionAdViewGroup<RewardVideoCloseButton>(
    context,
    companionAdSlot,
    companion,
    companionCreatives,
),
    ResultCallback {

    /**
     * Set in onFirstShown and reused by onResult; it stays false until the companion is first
     * shown.
     */
    private var showCloseButton: Boolean = false

    @VisibleForTesting
    var rewardStatus: ResponseStatus = ResponseStatus.IDLE

    @VisibleForTesting
    var rewardGrant: Long = 0L

    override fun onFirstShown() {
        val isRewardCallbackBound = videoAdsRequest?.extra?.getBoolean("exist_reward_callback") ?: false
        // A missing request or extras gives 0. With a grant of 1000 and currentPosition 980 the
        // gap is 20, below 50, so the countdown is skipped; a grant of 0 always keeps it.
        rewardGrant = videoAdsRequest?.extra?.getLong("reward_grant") ?: 0L

        // Skip the countdown animation when the reward grant point is less than 50 ahead of the current position
        val useCountDown = !(rewardGrant > 0L && (rewardGrant - currentPosition) < 50L)

        // Compared with != false, so a missing request or extras gives null and shows the button;
        // only an explicit false hides it.
        showCloseButton = videoAdsRequest?.extra?.getBoolean("show_close_button", true) != false
        if (showCloseButton) {
            baseView.showCountdown(true, 1L)
        }

        when (rewardStatus) {
            ResponseStatus.SUCCESS -> {
                baseView.animateSuccessState(useCountDown, isRewardCallbackBound)
            }

            ResponseStatus.FAIL -> {
                baseView.animateFailedState(useCountDown)
            }

            else -> {
                if (!isRewardCallbackBound) {
                    baseView.animateSuccessState(useCountDown, false)
                } else {
                    baseView.animateWaitState(
                        useCountDown,
                        showCloseButton
                    )
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // runCatching absorbs a failed cast when the layout params are not FrameLayout params; the
        // layout is requested again only when the margin was applied.
        runCatching {
            with(baseView.layoutParams as FrameLayout.LayoutParams) {
                val resources = context.resources
                val margin = resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_button_horizontal_margin)
                setMargins(
                    leftMargin,
                    topMargin,
                    margin,
                    bottomMargin,
                )
            }
        }.onSuccess {
            requestLayout()
        }
    }

    override fun createBaseView(): RewardVideoCloseButton {
        // Inflating with this as the root attaches the layout, so findViewById can then find the
        // close button inside it.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__reward_video_companion, this)
        return findViewById(R.id.gfp__ad__reward_video_close_button)
    }

    override fun runEndCardAction(listener: () -> Unit) {
        // The end-card action runs only when the icon is clicked, not right away.
        baseView.setIconClickListener {
            listener()
        }
    }

    /**
     * Joins the companion ad description string and the button's visible text with a single space.
     */
    override fun getDescriptionText(): String? = buildString {
        append(resources?.getString(R.string.gfp__ad__fullscreen_companion_ad_desc))
        append(' ')
        append(baseView.getVisibleText())
    }

    /**
     * The status is always kept so that onFirstShown can use it if the companion has not been
     * shown yet.
     */
    override fun onResult(rewardStatus: ResponseStatus, isRewardCallbackBound: Boolean) {
        this.rewardStatus = rewardStatus
        if (isCompanionShown) {
            baseView.applyRewardStatus(rewardStatus, isRewardCallbackBound, showCloseButton)
        }
    }
}
