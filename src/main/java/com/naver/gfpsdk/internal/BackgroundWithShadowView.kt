/*
 * A custom view that draws a blurred shadow, then a filled background, then an optional bottom
 * gradient, all as rounded rectangles after the normal view drawing. applyStyle fills the colors
 * and sizes from a style record. applyTheme sets the gradient height and loads the gradient
 * drawable only for dark themes. draw reads this state on every pass. setAlpha is overridden to
 * store an alpha in alphaValue, which fades the background paint and scales the shadow.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import com.naver.ads.util.ColorUtils
import com.naver.gfpsdk.R
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.isDarkMode
import kotlin.math.roundToInt

internal class BackgroundWithShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewHelper {

    internal companion object {
        /**
         * Bit flags, combined with "or", that choose which layout margins count toward the shadow
         * blur radius in getMarginSpread.
         */
        const val EDGE_NONE = 0
        const val EDGE_LEFT = 1
        const val EDGE_RIGHT = 2
        const val EDGE_TOP = 4
        const val EDGE_BOTTOM = 8
    }

    @VisibleForTesting
    var backgroundColor: Int? = null
    @VisibleForTesting
    var shadowColor: Int? = null
    var shadowX: Float = 0f
    var shadowY: Float = 0f
    var shadowSpread: Float = 0f
    var cornerRadius: Float = 0f
    /**
     * Style alpha times 255, kept unrounded as the baseline that draw divides alphaValue by.
     */
    var alphaRange: Float = 0f
    var shadowAlphaMax: Int = 0
    @VisibleForTesting
    var alphaValue: Int = 0
    var marginFlags: Int = EDGE_NONE
    @VisibleForTesting
    var gradientHeight: Int = 0
    @VisibleForTesting
    var gradient: Drawable? = null
    @VisibleForTesting
    var theme: ResolvedTheme? = null
    @VisibleForTesting
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @VisibleForTesting
    var gradientAlpha: Float = 1f
    private val clipPath = Path()
    private val clipRect = RectF()

    /** Sets [gradientAlpha], clamped to the range 0..1. */
    fun updateGradientAlpha(alpha: Float) {
        gradientAlpha = alpha.coerceIn(0f, 1f)
    }

    @VisibleForTesting
    internal fun resolveDimension(number: Number?, default: Float = 0f): Float {
        return number?.toFloat() ?: default
    }

    fun applyStyle(style: StyleRecord?) {
        // Both colors are reset first, so a failed or missing value leaves that layer undrawn.
        backgroundColor = null
        shadowColor = null
        // A parse exception is swallowed. If the background hex throws, the shadow color is
        // skipped and stays null.
        runCatching {
            // A blank or missing hex string falls back to the already-resolved int color.
            style?.bgColor?.takeIf { it.isNotBlank() }?.let { hex ->
                backgroundColor = with(ColorUtils) { hex.parseHexColor() }
            } ?: run {
                backgroundColor = style?.bgColorInt
            }

            style?.shadowColor?.takeIf { it.isNotBlank() }?.let { hex ->
                shadowColor = with(ColorUtils) { hex.parseHexColor() }
            } ?: run {
                shadowColor = style?.shadowColorInt
            }
        }

        shadowX = scaleFloat(this, resolveDimension(style?.shadowX))
        shadowY = scaleFloat(this, resolveDimension(style?.shadowY))
        // The shadow spread comes from the style's shadowBlur value.
        shadowSpread = scaleFloat(this, resolveDimension(style?.shadowBlur))
        cornerRadius = scaleFloat(this, resolveDimension(style?.radius))
        alphaRange = resolveDimension(style?.alpha) * 255f
        // Starts equal to the rounded alphaRange. Later setAlpha calls overwrite it, so their
        // ratio tracks the fade.
        alphaValue = (resolveDimension(style?.alpha) * 255f).roundToInt()
        shadowAlphaMax = (resolveDimension(style?.shadowAlpha)  * 255f).roundToInt()
    }

    fun applyTheme(gradientHeight: Int, theme: ResolvedTheme? = null) {
        this.gradientHeight = gradientHeight
        // A null or unchanged theme keeps the current gradient, while gradientHeight is always
        // updated.
        if (theme != null && this.theme != theme) {
            this.theme = theme
            // The bottom gradient is only shown in dark mode.
            gradient = if (theme.isDarkMode(context)) {
                ContextCompat.getDrawable(context, R.drawable.gfp__ad__native_simple_background_bottom_gradient)
            } else {
                null
            }
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        shadowColor?.let { color ->

            val alpha = (alphaValue / alphaRange)
                .coerceAtMost(1f) * shadowAlphaMax

            // 0/0 gives NaN when the style alpha is 0. In that case the view's own alpha property
            // scales shadowAlphaMax instead. A positive value over zero is infinite and is capped
            // at 1.
            val radialAlpha = alpha
                .takeUnless(Float::isNaN)
                ?.roundToInt()
                ?: (this.alpha * shadowAlphaMax).roundToInt()

            // Only the left and top edges move by the offsets. The right and bottom edges stay at
            // the view's size.
            val shadowRect = RectF(
                shadowX,
                shadowY,
                width.toFloat(),
                height.toFloat()
            )

            paint.apply {
                this.color = color
                // BlurMaskFilter needs a positive radius, hence the 0.01 floor. OUTER paints only
                // the blur outside the shape, which the background then covers inside.
                maskFilter = BlurMaskFilter(
                    getMarginSpread().coerceAtLeast(0.01f),
                    BlurMaskFilter.Blur.OUTER
                )
                this.alpha = radialAlpha
                style = Paint.Style.FILL
            }

            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, paint)
        }

        // This is drawn after the shadow so that it sits on top of it.
        backgroundColor?.let { color ->
            val rect = RectF(
                0f, 0f, width.toFloat(), height.toFloat()
            )

            paint.apply {
                this.color = color
                maskFilter = null // 블러 해제
                this.alpha = alphaValue
                style = Paint.Style.FILL
            }

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        drawGradient(canvas)
    }

    private fun drawGradient(canvas: Canvas) {
        if (gradientHeight <= 0 || height <= 0) return

        val radius = cornerRadius
        // No gradient is drawn when the corners take up half the height or more. For example, with
        // height 40 and radius 20 nothing is drawn.
        if (height / 2f <= radius) {
            return
        }

        gradient?.let { gradient ->
            gradient.setBounds(
                0, (height - gradientHeight).coerceAtLeast(0), width, height
            )
            gradient.alpha = (255 * gradientAlpha).roundToInt().coerceAtMost(255)

            if (radius > 0f) {
                // Clip the gradient to the rounded corners of the view.
                canvas.withSave {
                    clipPath.reset()
                    clipRect.set(
                        0f,
                        0f,
                        canvas.width.toFloat(),
                        canvas.height.toFloat(),
                    )
                    // The clip uses the canvas size, and the radius is limited to half of each
                    // side, as a rounded rect allows.
                    val effectiveRadius = radius
                        .coerceAtMost(canvas.width / 2f)
                        .coerceAtMost(canvas.height / 2f)
                    clipPath.addRoundRect(
                        clipRect,
                        effectiveRadius,
                        effectiveRadius,
                        Path.Direction.CW
                    )
                    canvas.clipPath(clipPath)
                    gradient.draw(canvas)
                }
            } else {
                gradient.draw(canvas)
            }
        }
    }

    /** Largest of the shadow spread and the margins selected by [marginFlags]. */
    @VisibleForTesting
    fun getMarginSpread(): Float {
        val spreads = mutableListOf(shadowSpread)
        // For example, flags 5 (top and left), a top margin of 12, a left margin of 4 and a spread
        // of 8 give 12. Params that are not margin params count as 0.
        if (marginFlags and EDGE_TOP == EDGE_TOP) {
            spreads.add(((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat())
        }
        if (marginFlags and EDGE_BOTTOM == EDGE_BOTTOM) {
            spreads.add(((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0).toFloat())
        }
        if (marginFlags and EDGE_LEFT == EDGE_LEFT) {
            spreads.add(((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0).toFloat())
        }
        if (marginFlags and EDGE_RIGHT == EDGE_RIGHT) {
            spreads.add(((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0).toFloat())
        }
        // The list always holds shadowSpread, so maxOrNull never returns null here.
        return spreads.maxOrNull() ?: shadowSpread
    }

    override fun setAlpha(value: Float) {
        // The value goes to alphaValue instead of the View's alpha.
        alphaValue = (value * 255).roundToInt()
    }
}
