/*
 * A progress bar that draws a rounded track showing the played and buffered portions of a video.
 * update stores duration, position and buffered position from each progress update, updateBounds
 * turns them into pixel ranges inside the track rectangle computed in onLayout, and drawBar paints
 * the unplayed track, the buffered range and the played range in that order, so each later layer
 * covers the earlier one. Colors, bar height and corner radius come from styled attributes, with
 * resource colors and 4dp and 2dp defaults.
 */
package com.naver.ads.video.player

import ads.rendering.AdResources
import ads.rendering.PlayerState
import ads.rendering.VideoProgressUpdate
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.naver.ads.util.DeviceUtils

class VideoTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), UpdatableUiElement {
    private val barBounds = RectF()
    private val playedBounds = RectF()
    private val bufferedBounds = RectF()

    /**
     * Fixed after construction; used both for measuring and for the track rectangle.
     */
    private val barHeight: Int
    private var cornerRadius: Int = 0

    private var duration: Long = 0
    private var position: Long = 0
    private var bufferedPosition: Long = 0

    @VisibleForTesting
    internal val playedPaint = Paint()

    @VisibleForTesting
    internal val bufferedPaint = Paint()

    @VisibleForTesting
    internal val unplayedPaint = Paint()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, AdResources.StyleableAttrs.VIDEO_TIME_BAR)
        playedPaint.color = typedArray.getColor(AdResources.StyleableAttrs.PLAYED_COLOR, ContextCompat.getColor(context, AdResources.ColorIds.PLAYED))
        bufferedPaint.color = typedArray.getInt(AdResources.StyleableAttrs.BUFFERED_COLOR, ContextCompat.getColor(context, AdResources.ColorIds.BUFFERED))
        unplayedPaint.color = typedArray.getInt(AdResources.StyleableAttrs.UNPLAYED_COLOR, ContextCompat.getColor(context, AdResources.ColorIds.UNPLAYED))
        barHeight = typedArray.getDimensionPixelSize(AdResources.StyleableAttrs.BAR_HEIGHT, DeviceUtils.dpToPx(context, DEFAULT_HEIGHT_DP))
        cornerRadius = typedArray.getDimensionPixelSize(AdResources.StyleableAttrs.CORNER_RADIUS, DeviceUtils.dpToPx(context, DEFAULT_CORNER_RADIUS_DP))
        duration = 0
        position = 0
        bufferedPosition = 0
        typedArray.recycle()
    }

    /**
     * Both ranges start as copies of the track and have their right edge pulled in to the share of
     * duration reached. With a 400px track, a 10000ms duration and 2500ms buffered, the buffered
     * right edge sits 100px from the left. Edges are capped at the track end, and a zero or
     * negative duration leaves both ranges empty.
     */
    private fun updateBounds() {
        bufferedBounds.set(barBounds)
        playedBounds.set(barBounds)

        if (duration > 0) {
            // The buffered offset is truncated to whole pixels; the played offset keeps its
            // fraction.
            val bufferedOffset = (barBounds.width() * bufferedPosition / duration).toInt()
            bufferedBounds.right = (barBounds.left + bufferedOffset).coerceAtMost(barBounds.right)
            val playedOffset = barBounds.width() * position / duration
            playedBounds.right = (barBounds.left + playedOffset).coerceAtMost(barBounds.right)
        } else {
            bufferedBounds.right = barBounds.left
            playedBounds.right = bufferedBounds.right
        }
        invalidate()
    }

    private fun drawBar(canvas: Canvas) {
        // A negative corner radius is treated as no rounding.
        val barRadius = if (cornerRadius > 0) cornerRadius.toFloat() else 0f
        val barHeight = barBounds.height()
        val barTop = barBounds.centerY() - barHeight / 2
        val barBottom = barTop + barHeight

        // Without a known duration the whole track is drawn as unplayed.
        if (duration <= 0) {
            canvas.drawRect(barBounds.left, barBounds.top, barBounds.right, barBounds.bottom, unplayedPaint)
            return
        }

        val barStart = barBounds.left
        val barEnd = barBounds.right

        if (barStart < barEnd) {
            canvas.drawRect(barBounds.left, barTop, barBounds.right, barBottom, unplayedPaint)
        }

        val bufferedBarEnd = bufferedBounds.right
        if (barStart < bufferedBarEnd) {
            // A range that reaches the track end gets square corners so it lines up with the
            // unrounded track.
            val bufferedRadii = createCornerRadii(if (barEnd == bufferedBarEnd) 0f else barRadius)
            val bufferedBarPath = Path().apply {
                addRoundRect(RectF(barStart, barTop, bufferedBarEnd, barBottom), bufferedRadii, Path.Direction.CW)
            }
            canvas.drawPath(bufferedBarPath, bufferedPaint)
        }

        val playedBarEnd = playedBounds.right
        if (barStart < playedBarEnd) {
            val playedRadii = createCornerRadii(if (barEnd == playedBarEnd) 0f else barRadius)
            val playedBarPath = Path().apply {
                addRoundRect(RectF(barStart, barTop, playedBarEnd, barBottom), playedRadii, Path.Direction.CW)
            }
            canvas.drawPath(playedBarPath, playedPaint)
        }
    }

    private fun createCornerRadii(radius: Float): FloatArray {
        // only the right-hand corners are rounded
        return floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawBar(canvas)
        canvas.restore()
    }

    /**
     * Centers the bar vertically and insets it by the horizontal padding; a 20px tall view with a
     * 4px bar puts the top at 8. Ranges are recomputed because they scale with the track width.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val barY = (bottom - top - barHeight) / 2f
        val barStartX = paddingLeft.toFloat()
        val barEndX = (right - left - paddingRight).toFloat()
        barBounds.set(barStartX, barY, barEndX, barY + barHeight)
        updateBounds()
    }

    /**
     * Height is the bar height when unconstrained, capped by it under AT_MOST and taken as given
     * when EXACTLY; the width is always the spec size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var requestedHeight = MeasureSpec.getSize(heightMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        when (mode) {
            MeasureSpec.AT_MOST -> requestedHeight = requestedHeight.coerceAtMost(barHeight)
            MeasureSpec.UNSPECIFIED -> requestedHeight = barHeight
            MeasureSpec.EXACTLY -> {}
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), requestedHeight)
    }

    fun setBufferedColor(@ColorInt color: Int) {
        bufferedPaint.color = color
        invalidate()
    }

    fun setPlayedColor(@ColorInt color: Int) {
        playedPaint.color = color
        invalidate()
    }

    fun setUnplayedColor(@ColorInt color: Int) {
        unplayedPaint.color = color
        invalidate()
    }

    /**
     * Only redraws, because the radius is read at draw time in drawBar.
     */
    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    /**
     * NOT_SET clears all three values, so the next draw shows an empty unplayed track.
     */
    override fun update(state: PlayerState, progressUpdate: VideoProgressUpdate, timelineChanged: Boolean) {
        if (progressUpdate == VideoProgressUpdate.NOT_SET) {
            duration = 0
            position = 0
            bufferedPosition = 0
        } else {
            duration = progressUpdate.durationTimeMillis
            position = progressUpdate.currentTimeMillis
            bufferedPosition = progressUpdate.bufferedTimeMillis
        }
        updateBounds()
    }

    companion object {
        private const val DEFAULT_HEIGHT_DP = 4f

        private const val DEFAULT_CORNER_RADIUS_DP = 2f
    }
}
