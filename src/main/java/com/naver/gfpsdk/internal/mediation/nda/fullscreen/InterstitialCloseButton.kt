/*
 * Draws the close control of a full-screen interstitial as a FrameLayout holding a countdown text,
 * a close icon, a skip icon and a skip text. updateState and setCountdown switch between the
 * countdown and the close icon instantly, while animateCloseIconVisibility and animateButtonSwap
 * cross-fade between them. Click listeners are stored first and attached once their button is
 * shown. currentAnimator keeps a second animation from starting while one is held, and textAlpha
 * carries the countdown's fade level into later text updates.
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

import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.naver.gfpsdk.mediation.nda.R

import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

import java.text.MessageFormat

internal class InterstitialCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * MessageFormat pattern for the countdown text, read once at construction; setCountText
     * substitutes the number as argument 0.
     */
    private val countTextFormat: String = resources.getString(R.string.gfp__ad__interstitial_count_text)
    private val countTextButton: TextView
    @VisibleForTesting
    val closeIcon: ImageView
    @VisibleForTesting
    val skipButton: ImageView
    private val skipTextButton: TextView

    private var closeClickListener: OnClickListener? = null
    private var skipClickListener: OnClickListener? = null
    /**
     * Both animation methods do nothing while this is non-null. Only the end and cancel handlers
     * in animateButtonSwap set it back to null.
     */
    private var currentAnimator: AnimatorSet? = null
    /**
     * Multiplier applied to the countdown text colors. animateButtonSwap fades it from 1 to 0, and
     * showCountText and setCountdown reuse the stored value, so later updates keep the faded
     * level.
     */
    private var textAlpha = 1.0f
    private val interpolator = AccelerateInterpolator(1.3f)

    private val closeCounterColor = ResourcesCompat.getColor(resources, R.color.gfp__ad__fullscreen_video_close_counter, null)
    private val buttonTextColor = ResourcesCompat.getColor(resources, R.color.gfp__ad__fullscreen_video_button_text, null)

    init {
        // The layout must be inflated into this view before the findViewById calls below can
        // resolve its children.
        inflate(context, R.layout.gfp__ad__interstitial_close_button, this)

        countTextButton = findViewById(R.id.gfp__ad__interstitial_count_text_button)
        closeIcon = findViewById(R.id.gfp__ad__interstitial_close_icon)
        skipButton = findViewById(R.id.gfp__ad__interstitial_skip_button)
        skipTextButton = findViewById(R.id.gfp__ad__interstitial_skip_text_button)
    }

    //현재 객체내에서 보여지는 Close 텍스트
    val accessibilityLabel: String
        get() = when {
            // Skip is checked first, so while both buttons are visible the label is empty rather
            // than the close icon's description.
            skipButton.isVisible -> ""
            closeIcon.isVisible -> closeIcon.contentDescription
            else -> countTextButton.text
        }.toString()

    /**
     * Alpha is reset to 1 because an earlier fade may have left the icon transparent. The stored
     * close listener is attached here, and it is null if none was set yet.
     */
    private fun showCloseButton() {
        closeIcon.isVisible = true
        closeIcon.alpha = 1f
        closeIcon.setOnClickListener(closeClickListener)
        skipButton.isGone = true
    }

    fun hideCountTextAndShowClose(){
        countTextButton.isGone = true
        showCloseButton()
    }

    /**
     * Right padding goes back to the plain text padding, undoing the padding that
     * animateButtonSwap grows. The width that swap set is left as it is.
     */
    private fun showCountText(countdown: Int){
        countTextButton.isVisible = true
        setCountText(countdown)
        countTextButton.setTextColor(applyAlpha(buttonTextColor, textAlpha))
        countTextButton.setPadding(
            countTextButton.paddingLeft,
            countTextButton.paddingTop,
            context.resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_close_button_text_padding),
            countTextButton.paddingBottom
        )
    }

    /**
     * After a 190 ms delay, fades the close icon from 0 to 1 over 300 ms while the skip icon and
     * skip text fade from 1 to 0. When useSkip is true, tapping the close icon runs the skip
     * listener.
     */
    fun animateCloseIconVisibility(useSkip: Boolean){
        if (currentAnimator == null) {
            currentAnimator = AnimatorSet()
            val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { animator: ValueAnimator ->
                    val value = animator.animatedValue as Float
                    closeIcon.alpha = value
                    skipButton.alpha = 1f - value
                    skipTextButton.alpha = 1f - value
                }
                duration = SKIP_ANIMATION_DURATION
                startDelay = SKIP_ANIMATION_DELAY
                interpolator = this@InterstitialCloseButton.interpolator
            }
            currentAnimator!!.play(alphaAnimator)
            currentAnimator!!.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    closeIcon.isVisible = true
                    if (useSkip) closeIcon.setOnClickListener(skipClickListener)
                    else closeIcon.setOnClickListener(closeClickListener)
                    countTextButton.isGone = true
                    // If the skip icon is already nearly invisible (alpha below 0.1), it and its
                    // text are hidden now instead of waiting for the animation to end.
                    if (skipButton.alpha < 0.1f) {
                        skipButton.isGone = true
                        skipTextButton.isGone = true
                    }
                }
                override fun onAnimationEnd(animation: Animator) {
                    skipButton.isGone = true
                    skipTextButton.isGone = true
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            currentAnimator!!.start()
        }
    }

    /**
     * Plays three animators together. The countdown text fades out over 200 ms. The countdown view
     * grows to the skip text's width over 500 ms. The chosen button and the skip text fade in over
     * 300 ms after a 200 ms delay.
     */
    fun animateButtonSwap(useSkip: Boolean){
        if (currentAnimator == null) {
            val button = (if (useSkip) skipButton else closeIcon)
            val listener = (if (useSkip) skipClickListener else closeClickListener)

            // 버튼의 marginRight만큼 차이를 보정하기 위한 코드
            val imageMargin: Int = when (val layoutParams = button.layoutParams) {
                is MarginLayoutParams -> layoutParams.rightMargin
                else -> 0
            }
            val imageButtonWidth: Int = context.resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_close_button_text_padding_for_image)
            // The right padding moves from the button's right margin to the image-button width.
            // For example, a 40 px width and an 8 px margin give a difference of 32, so the
            // padding goes from 8 to 40.
            val marginDifference: Int = imageButtonWidth - imageMargin

            val startWidth = countTextButton.width
            // Example: a start width of 100 and a skip text width of 160 give 60, so at fraction
            // 0.5 the width is 130.
            val widthDifference = skipTextButton.width - startWidth

            fun updateTextAlpha(animator: ValueAnimator) {
                textAlpha = animator.animatedValue as Float
                // Redraws the text so the number's span picks up the new textAlpha; from then on
                // the number shown is 0.
                setCountText(0)
                countTextButton.setTextColor(applyAlpha(buttonTextColor, textAlpha))
            }

            fun updateTextWidth(animator: ValueAnimator) {
                val animatedFraction = animator.animatedValue as Float

                countTextButton.width = startWidth + (widthDifference * animatedFraction).toInt()
                countTextButton.setPadding(
                    countTextButton.paddingLeft,
                    countTextButton.paddingTop,
                    imageMargin + (marginDifference * animatedFraction).toInt(),
                    countTextButton.paddingBottom
                )
            }

            fun updateTargetAlpha(animator: ValueAnimator) {
                val value = animator.animatedValue as Float
                button.alpha = value
                skipTextButton.alpha = value
            }

            currentAnimator = AnimatorSet().apply {
                val textTransition = ValueAnimator.ofFloat(1f, 0f).apply {
                    addUpdateListener { updateTextAlpha(this) }
                    duration = 200L
                    interpolator = this@InterstitialCloseButton.interpolator
                }
                val widthTransition = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener { updateTextWidth(this) }
                    duration = 500L
                    interpolator = this@InterstitialCloseButton.interpolator
                }
                val newButtonTransition = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener { updateTargetAlpha(this) }
                    duration = SKIP_ANIMATION_DURATION
                    startDelay = 200L
                    interpolator = this@InterstitialCloseButton.interpolator
                }

                playTogether(textTransition, widthTransition, newButtonTransition)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // The chosen button becomes visible and clickable as soon as the set
                        // starts, and the other icon is hidden right away.
                        button.isVisible = true
                        button.setOnClickListener(listener)
                        if (useSkip) {
                            closeIcon.isGone = true
                        } else {
                            skipButton.isGone = true
                        }
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        currentAnimator = null
                    }

                    // Cancel jumps the padding to its final value but leaves the width wherever
                    // the animation stopped.
                    override fun onAnimationCancel(animator: Animator) {
                        countTextButton.setPadding(
                            countTextButton.paddingLeft,
                            countTextButton.paddingTop,
                            imageButtonWidth,
                            countTextButton.paddingBottom
                        )
                        currentAnimator = null
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }
            currentAnimator!!.start()
        }
    }

    private fun setCountText(countdown: Int) {
        val countStr = countdown.toString()
        // MessageFormat treats apostrophes in the pattern as quote marks, so they change the
        // output.
        val format = MessageFormat.format(
            countTextFormat,
            countStr
        )

        // indexOf finds the first match, so the span covers the first place the digits appear,
        // even if the pattern's own text has them. If the number is absent (index -1), the text is
        // not changed at all.
        val index = format.indexOf(countStr)
        if (index > -1) {
            val spannableString = SpannableString(format)
            spannableString.setSpan(
                ForegroundColorSpan(applyAlpha(closeCounterColor, textAlpha)),
                index,
                index + countStr.length,
                0
            )
            countTextButton.setText(
                SpannableStringBuilder().append(spannableString),
                TextView.BufferType.SPANNABLE
            )
        }
    }

    fun setCountdown(countdown: Int) {
        // Zero and negative counts are shown as 1. Only animateButtonSwap renders a 0.
        setCountText(countdown.coerceAtLeast(1))
        countTextButton.setTextColor(applyAlpha(buttonTextColor,textAlpha))
    }

    /**
     * Scales the color's existing alpha and keeps its RGB. For example, alpha 255 at 0.5 gives
     * 127.5, which rounds to 128.
     */
    @VisibleForTesting
    fun applyAlpha(color: Int, alpha: Float) = Color.argb(
        (Color.alpha(color) * alpha).roundToInt(),
        Color.red(color),
        Color.green(color),
        Color.blue(color)
    )

    /**
     * The listener is attached at once only if the close icon is fully shown. Otherwise it is
     * stored and attached by showCloseButton or by one of the animations.
     */
    fun setCloseClickListener(clickListener: OnClickListener) {
        closeClickListener = clickListener
        if (closeIcon.isVisible && closeIcon.alpha == 1f) {
            closeIcon.setOnClickListener(clickListener)
        }
    }

    /**
     * Same rule as for the close listener: the skip icon gets the listener now only at full alpha,
     * otherwise later from animateButtonSwap or animateCloseIconVisibility.
     */
    fun setSkipClickListener(clickListener: OnClickListener) {
        skipClickListener = clickListener
        if (skipButton.isVisible && skipButton.alpha == 1f) {
            skipButton.setOnClickListener(clickListener)
        }
    }

    /**
     * Countdown is ignored when showClose is true. Unlike setCountdown, this path does not clamp
     * the value to at least 1.
     */
    fun updateState(showClose: Boolean, countdown: Int) {
        if (showClose) {
            showCloseButton()
        } else {
            showCountText(countdown)
        }
    }
}

/**
 * Delay before the close icon fades in within animateCloseIconVisibility. SKIP_ANIMATION_DURATION
 * below sets the fade length there and the button fade in animateButtonSwap.
 */
private const val SKIP_ANIMATION_DELAY: Long = 190
private const val SKIP_ANIMATION_DURATION: Long = 300
