package com.naver.ads.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import com.naver.ads.util.Preconditions.checkNotNull

/**
 * A span that renders a drawable with custom bounds and padding
 *
 * @param context The context used to access resources
 * @param drawableRes The resource ID of the drawable to be displayed
 * @param bounds Optional custom bounds for the drawable. If null, uses drawable's intrinsic bounds
 * @param drawableOffset Offset of the drawable coordinates
 * @param paddingStart Additional space to add before drawable, defaults to 0f
 * @param paddingEnd Additional space to add after drawable, defaults to 0f
 */
internal class PaddedDrawableSpan @JvmOverloads constructor(
    val context: Context,
    @DrawableRes val drawableRes: Int,
    val bounds: Rect? = null,
    val drawableOffset: PointF = PointF(0f, 0f),
    @param:FloatRange(from = 0.0) val paddingStart: Float = 0f,
    @param:FloatRange(from = 0.0) val paddingEnd: Float = 0f
) : ImageSpan(context, drawableRes) {

    /**
     * Construction fails when the resource cannot be loaded, rather than failing later at draw
     * time.
     */
    private val drawable: Drawable = checkNotNull(
        context.getDrawable(drawableRes),
        "Unable to find resource: $drawableRes"
    )

    init {
        // Custom bounds take precedence. Otherwise the drawable keeps its intrinsic size.
        bounds?.let { drawable.bounds = bounds }
            ?: drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        /*
        * Shrink the drawable to the text height and center it vertically.
        */
        val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
        // Ascent is negative, so negating it gives the height above the baseline. For example,
        // ascent -30 at aspect ratio 2 gives a 60 x 30 icon.
        val textSize = -paint.fontMetricsInt.ascent
        val width = (textSize * aspectRatio).toInt()
        // Bounds only ever shrink, and the change persists, so later getSize calls report the
        // reduced width.
        if (width < drawable.intrinsicWidth) {
            drawable.setBounds(0, 0, width, textSize)
        }
        // Vertical centering works like this: line top 0, bottom 40 and a 30 px drawable give a y
        // offset of 5, plus the configured offset.
        canvas.translate(
            x + paddingStart + drawableOffset.x,
            top + (bottom - top) / 2 - drawable.bounds.height() / 2 + drawableOffset.y
        )
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        return drawable
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val padding = (paddingStart + paddingEnd).toInt()
        return runCatching {
            val rect = drawable.bounds
            // The paint's own metrics are copied so the span does not change the line height.
            if (fm != null) {
                val metrics = paint.fontMetricsInt
                fm.ascent = metrics.ascent
                fm.descent = metrics.descent
                fm.top = metrics.top
                fm.bottom = metrics.bottom
            }
            // The reported width is the drawable's right edge plus both paddings truncated to Int.
            // On any failure, only the padding is reported.
            rect.right + padding
        }.getOrDefault(padding)
    }
}
