/*
 * Draws the close button of a full-screen reward video: a countdown label, an optional close icon,
 * and three reward texts for waiting, success and failure. The owner first calls showCountdown or
 * startCountdown to update the count. It then calls applyRewardStatus or one of the animate
 * methods to swap the count for a reward text. Each swap cancels the running AnimatorSet and then
 * either builds a new animated transition or snaps the layout at once through collapseToText.
 * colorAlpha is shared by the count-text helpers and sets how visible the countdown is, from 1
 * (fully shown) to 0 (hidden).
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import com.naver.gfpsdk.internal.ResponseStatus
import com.naver.gfpsdk.mediation.nda.R
import java.text.MessageFormat
import kotlin.math.ceil
import kotlin.math.roundToInt

internal class RewardVideoCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val countTextView: TextView
    private val rewardTextView: TextView
    private val rewardWaitTextView: TextView
    private val closeIcon: ImageView
    private val rewardFailedTextView: TextView
    /**
     * Colour of the digits span only; buttonTextColor below colours the rest of the count label,
     * and both are scaled by colorAlpha.
     */
    private val counterColor = ResourcesCompat.getColor(resources, R.color.gfp__ad__fullscreen_video_close_counter, null)
    private val buttonTextColor = ResourcesCompat.getColor(resources, R.color.gfp__ad__fullscreen_video_button_text, null)
    private val interpolator = AccelerateInterpolator(1.3f)
    private val countTextFormat = resources.getString(R.string.gfp__ad__reward_video_count_text)

    /**
     * Holds the single running transition, so that a new state can cancel it before starting its
     * own.
     */
    private var currentAnimator: AnimatorSet? = null
    /**
     * Fade factor for the count label, from 0 to 1, read by refreshCountText and setCountdownText;
     * 0 leaves the count fully transparent.
     */
    private var colorAlpha = 1f
    /**
     * Kept so that the failure path and the expand and reward animators can put the icon's
     * listener back after it has been swapped.
     */
    private var iconClickListener: View.OnClickListener? = null
    /**
     * Only takes effect when an animation starts and the rendering flag read at build time is
     * true; otherwise the icon keeps iconClickListener.
     */
    private var textClickListener: View.OnClickListener? = null

    init {
        inflate(context, R.layout.gfp__ad__reward_video_close_button, this)
        countTextView = findViewById(R.id.gfp__ad__reward_video_close_count_text_button)
        rewardTextView = findViewById(R.id.gfp__ad__reward_video_close_reward_text_button)
        rewardWaitTextView = findViewById(R.id.gfp__ad__reward_video_close_reward_wait_text)
        closeIcon = findViewById(R.id.gfp__ad__reward_video_close_icon)
        rewardFailedTextView = findViewById(R.id.gfp__ad__reward_video_close_reward_failed_text)
        super.setOnClickListener(null)
    }

    fun setTextClickListener(clickListener: OnClickListener) {
        this.textClickListener = clickListener
    }

    /**
     * Attached to the icon at once and also stored, so later transitions can restore it.
     */
    fun setIconClickListener(clickListener: OnClickListener) {
        closeIcon.setOnClickListener(clickListener)
        this.iconClickListener = clickListener
    }

    /**
     * Shows nothing unless 1 <= remainTimeInMs < totalDurationInMs. The limit is minRemainTimeInMs
     * when it lies in [1, total), otherwise the total. Seconds are ceil(max(limit -
     * remainTimeInMs, 1) / 1000). For example, total 30000, min 0 and remain 12500 gives 17500 ms
     * and shows 18. With min 5000 and remain 6000 the difference is negative and is clamped to 1
     * ms, which shows 1.
     */
    fun startCountdown(remainTimeInMs: Long, totalDurationInMs: Long, minRemainTimeInMs: Long = 0L) {
        val remainTime = if (minRemainTimeInMs in 1L until totalDurationInMs) minRemainTimeInMs else totalDurationInMs
        if (1L <= remainTimeInMs && remainTimeInMs < totalDurationInMs) {
            setCountdownText(
                ceil(remainTime.minus(remainTimeInMs).coerceAtLeast(1L) / 1000.0).toLong()
            )
        }
    }

    fun showCountdown(hasCloseIcon: Boolean, countInSeconds: Long) {
        setCountdownText(countInSeconds)
        closeIcon.visibility = if (hasCloseIcon) View.VISIBLE else View.GONE
        // Alpha is set as well as visibility because the expand and reward animators decide
        // whether to fade the icon in by checking alpha != 1.
        closeIcon.alpha = if (hasCloseIcon) 1.0f else 0.0f
        // Only the right padding changes, leaving room for the icon when it is shown; the same
        // dimen pair is used by the transitions.
        countTextView.setPadding(
            countTextView.paddingLeft,
            countTextView.paddingTop,
            resources.getDimensionPixelSize(if (hasCloseIcon) R.dimen.gfp__ad__fullscreen_video_close_button_text_padding_for_image else R.dimen.gfp__ad__fullscreen_video_close_button_text_padding),
            countTextView.paddingBottom
        )
    }

    /**
     * Each status calls its animate method with true passed as the first argument. Statuses other
     * than WAIT, SUCCESS and FAIL throw a RuntimeException.
     */
    fun applyRewardStatus(rewardStatus: ResponseStatus, hasCloseIcon: Boolean, didFinishRewarding: Boolean) {
        when (rewardStatus) {
            ResponseStatus.WAIT -> animateWaitState(true, didFinishRewarding)
            ResponseStatus.SUCCESS -> animateSuccessState(true, hasCloseIcon)
            ResponseStatus.FAIL -> animateFailedState(true)
            else -> throw RuntimeException("Not valid Reward verification status")
        }
    }

    fun animateFailedState(hasCloseIcon: Boolean) {
        // Cancelling runs the old animator's onAnimationCancel, which snaps its layout to the
        // final values before the new state is applied.
        currentAnimator?.cancel()
        currentAnimator = null
        if (hasCloseIcon) {
            currentAnimator = createRewardTextAnimator(rewardFailedTextView).apply {
                start()
            }
            return
        }
        // Without an animation the other reward texts are hidden at once and the icon is forced
        // visible before collapsing. collapseToText reads the icon state, so this order picks the
        // icon padding.
        rewardWaitTextView.alpha = 0f
        rewardTextView.alpha = 0f
        closeIcon.alpha = 1f
        closeIcon.visibility = View.VISIBLE
        closeIcon.setOnClickListener(iconClickListener)
        collapseToText(rewardFailedTextView)
    }

    /**
     * There are three paths: a fade from the wait text to the success text; an expand from the
     * count to the success text; or an instant collapse with the icon forced visible, which leaves
     * currentAnimator null.
     */
    fun animateSuccessState(hasCloseIcon: Boolean, didFinishRewarding: Boolean) {
        currentAnimator?.cancel()
        currentAnimator = null
        val animator = when {
            hasCloseIcon && didFinishRewarding -> createRewardTextAnimator(rewardTextView)
            hasCloseIcon -> createExpandAnimator(rewardTextView, true)
            else -> {
                closeIcon.visibility = View.VISIBLE
                closeIcon.alpha = 1f
                collapseToText(rewardTextView)
                null
            }
        }
        currentAnimator = animator
        animator?.start()
    }

    fun animateWaitState(hasCloseIcon: Boolean, didFinishRewarding: Boolean) {
        currentAnimator?.cancel()
        currentAnimator = null
        if (hasCloseIcon) {
            currentAnimator = createExpandAnimator(rewardWaitTextView, didFinishRewarding).apply {
                start()
            }
            return
        }
        // The icon is revealed here only when rewarding has finished; otherwise collapseToText
        // sees it hidden and uses the padding without the icon.
        if (didFinishRewarding) {
            closeIcon.visibility = View.VISIBLE
            closeIcon.alpha = 1f
        }
        collapseToText(rewardWaitTextView)
    }

    /**
     * Uses alpha exactly 1 as the test for being shown, checking success, then wait, then failure,
     * and falls back to the count label. A text stopped partway through a fade does not count as
     * visible.
     */
    fun getVisibleText(): String {
        return when {
            rewardTextView.alpha == 1f -> rewardTextView.text
            rewardWaitTextView.alpha == 1f -> rewardWaitTextView.text
            rewardFailedTextView.alpha == 1f -> rewardFailedTextView.text
            else -> countTextView.text
        }.toString()
    }

    fun getCloseIcon(): ImageView {
        return closeIcon
    }

    /**
     * 새로운 텍스트를 표시한다. (ex. 리워드 성공시의 텍스트, 리워드 대기시의 텍스트 등)
     */
    @VisibleForTesting
    fun createExpandAnimator(targetTextView: TextView, hasCloseIcon: Boolean): AnimatorSet {
        val currentRenderingFlag = FullScreenAd.renderingFlag().get()
        val textPadding = resources.getDimensionPixelSize(
            when (hasCloseIcon) {
                true -> R.dimen.gfp__ad__fullscreen_video_close_button_text_padding_for_image
                false -> R.dimen.gfp__ad__fullscreen_video_close_button_text_padding
            }
        )
        // The count label is resized to the target's content width plus the new padding. For
        // example, width 200, current right padding 12 and new padding 40 give 228.
        val targetTextWidth = targetTextView.width - targetTextView.paddingRight + textPadding
        // True only when an icon is wanted but is not yet fully opaque; the icon then fades in
        // together with the target text.
        val isWithImage = hasCloseIcon && closeIcon.alpha != 1f

        return AnimatorSet().apply {
            // Timing: the count fades out from 0 to 100 ms, the width and padding change from 100
            // to 200 ms, and the target fades in from 150 to 250 ms. The interpolator set on the
            // AnimatorSet applies to all four.
            playTogether(
                ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 100
                    addUpdateListener {
                        colorAlpha = animatedValue as Float
                        refreshCountText()
                    }
                },
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 100
                    startDelay = 150
                    addUpdateListener {
                        val progress = animatedValue as Float
                        targetTextView.alpha = progress
                        if (isWithImage) {
                            closeIcon.alpha = progress
                        }
                    }
                },
                ValueAnimator.ofInt(countTextView.width, targetTextWidth).apply {
                    duration = 100
                    startDelay = 100
                    addUpdateListener {
                        val width = animatedValue as Int
                        countTextView.width = width
                    }
                },
                ValueAnimator.ofInt(targetTextView.paddingRight, textPadding).apply {
                    duration = 100
                    startDelay = 100
                    addUpdateListener {
                        val paddingRight = animatedValue as Int
                        targetTextView.setPadding(targetTextView.paddingLeft, targetTextView.paddingTop, paddingRight, targetTextView.paddingBottom)
                    }
                }
            )
            this.interpolator = this@RewardVideoCloseButton.interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled expand jumps straight to the final width and the final
                    // padding instead of stopping midway.
                    countTextView.width = targetTextWidth
                    targetTextView.setPadding(targetTextView.paddingLeft, targetTextView.paddingTop, textPadding, targetTextView.paddingBottom)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The target is taken out of accessibility only after the animation finishes.
                    targetTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    targetTextView.isHorizontalFadingEdgeEnabled = true
                    targetTextView.setFadingEdgeLength(20)
                    // The rendering flag was read when the animator was built, not when it starts,
                    // so a later change to the flag does not affect this choice.
                    closeIcon.setOnClickListener(if (textClickListener != null && currentRenderingFlag) textClickListener else iconClickListener)
                    if (isWithImage) {
                        closeIcon.visibility = VISIBLE
                    }
                }
            })
        }
    }

    /**
     * 텍스트를 중앙정렬 텍스트 뷰로 접는다.
     * @param changedTextView 설정할 중앙정렬 텍스트 뷰
     */
    private fun collapseToText(changedTextView: TextView) {
        // The padding depends on the icon's current state, so callers must show or hide the icon
        // before calling.
        val hasCloseIcon = closeIcon.visibility == VISIBLE && closeIcon.alpha == 1f
        val textPadding = resources.getDimensionPixelSize(
            when (hasCloseIcon) {
                true -> R.dimen.gfp__ad__fullscreen_video_close_button_text_padding_for_image
                false -> R.dimen.gfp__ad__fullscreen_video_close_button_text_padding
            }
        )
        // This uses the same width formula as createExpandAnimator, but applies it at once with no
        // animation.
        countTextView.width = changedTextView.width - changedTextView.paddingRight + textPadding
        changedTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        changedTextView.alpha = 1.0f
        // Hides the countdown completely, matching the end state of the animated transitions.
        colorAlpha = 0f
        refreshCountText()
        changedTextView.visibility = View.VISIBLE
        changedTextView.setPadding(
            changedTextView.paddingLeft,
            changedTextView.paddingTop,
            textPadding,
            changedTextView.paddingBottom
        )
    }

    /**
     * 리워드 버튼의 카운트 텍스트용 카운트다운 진행도 텍스트를 설정한다.
     * @param text : 카운트다운 진행도
     */
    private fun setCountdownText(text: Long) {
        val countStr = text.toString()
        // The count is passed as a String so MessageFormat inserts it unchanged. A number argument
        // could be locale-formatted with grouping, such as 1,000, and then indexOf would not find
        // it.
        val text = MessageFormat.format(countTextFormat, countStr)
        val pos = text.indexOf(countStr)

        // If the format has no placeholder and the count is not found in the text, the label is
        // left unchanged.
        if (pos > -1) {
            val spannableString = SpannableString(text).apply {
                val color = counterColor.withAlpha(colorAlpha)
                setSpan(ForegroundColorSpan(color), pos, pos + countStr.length, 0)
            }
            countTextView.setText(SpannableStringBuilder().append(spannableString), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * 리워드의 성공 텍스트 애니메이션 뷰 구성한다.
     */
    @VisibleForTesting
    fun createRewardTextAnimator(targetTextView: TextView): AnimatorSet {
        val currentRenderingFlag = FullScreenAd.renderingFlag().get()
        // Starting values are captured when the animator is built, so the fades begin from the
        // state at that moment.
        val alphaOnStart = rewardWaitTextView.alpha
        val paddingRightOnTextButtonStart = resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_close_button_text_padding_for_image)
        val hasHiddenIcon = closeIcon.visibility != VISIBLE || closeIcon.alpha != 1f
        val alphaOnRewardIcon = closeIcon.alpha

        return AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 80
                    addUpdateListener {
                        val progress = animatedValue as Float
                        // The wait text fades from its starting alpha and is clamped at 0. A start
                        // of 1 at progress 0.4 gives 0.6, and a start of 0 stays at 0.
                        rewardWaitTextView.alpha = (alphaOnStart - progress).coerceAtLeast(0f)
                    }
                },
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 80
                    startDelay = 80
                    addUpdateListener {
                        val progress = animatedValue as Float
                        targetTextView.alpha = progress
                        if (hasHiddenIcon) {
                            // coerceAtLeast keeps a half-visible icon from dimming before it
                            // catches up with the text.
                            closeIcon.alpha = progress.coerceAtLeast(alphaOnRewardIcon)
                        }
                    }
                },
                ValueAnimator.ofInt(rewardWaitTextView.width, targetTextView.width).apply {
                    duration = 90
                    addUpdateListener {
                        val width = animatedValue as Int
                        targetTextView.width = width
                        countTextView.width = width
                    }
                },
                ValueAnimator.ofInt(targetTextView.paddingRight, paddingRightOnTextButtonStart).apply {
                    duration = 90
                    addUpdateListener {
                        val paddingRight = animatedValue as Int
                        targetTextView.setPadding(
                            targetTextView.paddingLeft,
                            targetTextView.paddingTop,
                            paddingRight,
                            targetTextView.paddingBottom
                        )
                    }
                }
            )
            this.interpolator = this@RewardVideoCloseButton.interpolator
            addListener(object : Animator.AnimatorListener {
                // On cancel, the text and icon snap to fully visible, so getVisibleText still
                // finds the target after an interruption.
                override fun onAnimationCancel(animation: Animator) {
                    targetTextView.alpha = 1f
                    closeIcon.alpha = 1f
                    targetTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
                }

                override fun onAnimationEnd(animation: Animator) {
                    targetTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    // The countdown is hidden at once when the animation starts, rather than
                    // faded.
                    colorAlpha = 0f
                    refreshCountText()
                    targetTextView.isHorizontalFadingEdgeEnabled = true
                    targetTextView.setFadingEdgeLength(20)
                    closeIcon.setOnClickListener(if (textClickListener != null && currentRenderingFlag) textClickListener else iconClickListener)
                    if (hasHiddenIcon) {
                        closeIcon.visibility = VISIBLE
                    }
                }
            })
        }
    }

    /**
     * 카운트 텍스트에 현재 알파값을 적용한다.
     */
    private fun refreshCountText() {
        // Both the whole label colour and, through setCountdownText, the digits span use the
        // current colorAlpha. The count is re-rendered with the number 1.
        val currentTextColor = buttonTextColor.withAlpha(colorAlpha)
        countTextView.setTextColor(currentTextColor)
        setCountdownText(1L)
    }

    /**
     * 색상에 알파값을 적용하기 위한 확장 함수
     */
    @VisibleForTesting
    @ColorInt
    fun @receiver:ColorInt Int.withAlpha(alpha: Float): Int {
        // The requested alpha scales the colour's own alpha instead of replacing it. For example,
        // own alpha 255 and factor 0.5 give 127.5, which rounds to 128.
        val ownAlpha = Color.alpha(this)
        val red = Color.red(this)
        val green = Color.green(this)
        val blue = Color.blue(this)
        return Color.argb(
            (alpha * ownAlpha).roundToInt(),
            red,
            green,
            blue
        )
    }

    companion object {
        const val DURATION_MS = 50L
    }
}
