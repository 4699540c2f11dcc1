/*
 * Draws a video progress bar with three colored segments: unplayed, buffered and played. An
 * optional playhead circle is drawn at the scrub position. The player pushes progress through
 * update, which stores the times and recomputes the played and buffered rectangles from barRect.
 * onLayout must size barRect first, because both the rect math and drawing depend on it. A zero or
 * unknown duration collapses both segments and draws the whole bar as unplayed.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ads.rendering.PlayerState
import ads.rendering.VideoProgressUpdate
import com.naver.ads.util.DeviceUtils
import com.naver.ads.video.player.UpdatableUiElement
import com.naver.gfpsdk.mediation.nda.R

internal class FullScreenVideoTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), UpdatableUiElement {

    private var position: Long = 0L
    private var duration: Long = 0L
    private var bufferedPosition: Long = 0L
    /**
     * Set only through setScrubPosition, which does not invalidate, so a new value shows on the
     * next redraw, such as the one after update.
     */
    private var scrubPosition: Long = 0L

    private val barRect: RectF = RectF()
    private val bufferedRect: RectF = RectF()
    private val playedRect: RectF = RectF()

    private val playedPaint: Paint = Paint()
    private val bufferedPaint: Paint = Paint()
    private val unplayedPaint: Paint = Paint()

    /**
     * The bar's thickness in pixels, from BAR_HEIGHT_DP; it drives measuring and layout.
     */
    private val barHeightPx: Int

    override fun update(state: PlayerState, progressUpdate: VideoProgressUpdate, changed: Boolean) {
        // NOT_SET zeroes every time, and drawBars treats that as the no-duration case.
        if (progressUpdate == VideoProgressUpdate.NOT_SET) {
            duration = 0L
            bufferedPosition = 0L
            position = 0L
        } else {
            duration = progressUpdate.durationTimeMillis
            bufferedPosition = progressUpdate.bufferedTimeMillis
            position = progressUpdate.currentTimeMillis
        }
        updateProgressRects()
    }

    private fun updateProgressRects() {
        playedRect.set(barRect)
        bufferedRect.set(barRect)

        if (duration > 0L) {
            // Scales position to the bar width and truncates to whole pixels. For example, a 300
            // px bar at 15000 of 60000 ms gives 75 px. The result is capped at the right edge in
            // case position exceeds duration.
            val playedBarRightPosition = (barRect.width() * position / duration).toInt()
            playedRect.right = (barRect.left + playedBarRightPosition).coerceAtMost(barRect.right)
            // The buffered segment is not truncated, so its edge can fall on a fractional pixel.
            val bufferedBarRightPosition = (barRect.width() * bufferedPosition / duration)
            bufferedRect.right =
                (barRect.left + bufferedBarRightPosition).coerceAtMost(barRect.right)
        } else {
            playedRect.right = barRect.left
            bufferedRect.right = barRect.left
        }
        invalidate()
    }

    fun setScrubPosition(scrubPosition: Long) {
        this.scrubPosition = scrubPosition
    }

    fun drawBars(
        canvas: Canvas
    ) {
        // The drawn strip is the bar height minus vertical padding, centered on the bar. For
        // example, with a 10 px bar and 4 px padding on each side, a 2 px strip is drawn.
        val barTop = barRect.centerY() - (barRect.height() - paddingTop - paddingBottom) / 2
        val barBottom = barTop + barRect.height() - paddingTop - paddingBottom

        // With no duration, the full barRect is drawn, not the thinner padded strip.
        if (duration <= 0L) {
            canvas.drawRect(
                barRect.left, barRect.top, barRect.right, barRect.bottom, unplayedPaint
            )
            return
        }
        // Unplayed starts after whichever of the played or buffered edges reaches further right.
        val unplayedRange = Pair(
            barRect.left.coerceAtLeast(playedRect.right).coerceAtLeast(bufferedRect.right),
            barRect.right
        )
        if (unplayedRange.first < unplayedRange.second) {
            canvas.drawRect(
                unplayedRange.first, barTop, unplayedRange.second, barBottom, unplayedPaint
            )
        }

        // Buffered is drawn only from the played edge onward, so the played color is never
        // covered.
        val bufferedRange = Pair(bufferedRect.left.coerceAtLeast(playedRect.right), bufferedRect.right)
        if (bufferedRect.right > bufferedRange.first) {
            canvas.drawRect(
                bufferedRange.first, barTop, bufferedRange.second, barBottom, bufferedPaint
            )
        }

        val playedRange = Pair(playedRect.left, playedRect.right)
        if (playedRect.width() > 0) {
            canvas.drawRect(
                playedRange.first, barTop, playedRange.second, barBottom, playedPaint
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        // restoreToCount returns the canvas to its saved state even if drawing throws.
        val state = canvas.save()
        try {
            drawBars(canvas)
            drawPlayhead(canvas)
        } finally {
            canvas.restoreToCount(state)
        }
    }

    private fun drawPlayhead(canvas: Canvas) {
        // The playhead is hidden before scrubbing starts and when the scrub point equals the
        // duration.
        if (duration <= 0L || scrubPosition <= 0L || duration == scrubPosition) {
            return
        }

        val width = barRect.width()
        // The x position is the fraction of the duration times the bar width. The radius is half
        // the bar height, so the circle spans the bar's full height.
        val left: Float = width * (scrubPosition.toFloat() / duration)
        canvas.drawCircle(left, barRect.centerY(), barRect.height() / 2, playedPaint)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Centers the bar vertically in the view and spans it horizontally between the left and
        // right padding.
        val barTop = (bottom - top - barHeightPx) / 2f
        val barLeft = paddingLeft.toFloat()
        val barRight = (right - left - paddingRight).toFloat()
        barRect.set(barLeft, barTop, barRight, barTop + barHeightPx)
        // The rects are recomputed because barRect may have changed size since the last update.
        updateProgressRects()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val spec = MeasureSpec.getMode(heightMeasureSpec)
        var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Height is the bar height when unconstrained, the exact size when fixed, and otherwise
        // the smaller of the bar height and the limit. Padding is not added.
        measuredHeight = when (spec) {
            MeasureSpec.UNSPECIFIED -> barHeightPx
            MeasureSpec.EXACTLY -> measuredHeight
            else -> barHeightPx.coerceAtMost(measuredHeight)
        }
        setMeasuredDimension(width, measuredHeight)
    }

    companion object {
        const val VERTICAL_PADDING_DP: Float = 2f
        const val BAR_HEIGHT_DP: Float = 5f
    }

    init {
        playedPaint.color =
            ContextCompat.getColor(context, R.color.gfp__ad__fullscreen_video_time_bar_playing)
        bufferedPaint.color =
            ContextCompat.getColor(context, R.color.gfp__ad__fullscreen_video_time_bar_buff)
        unplayedPaint.color =
            ContextCompat.getColor(context, R.color.gfp__ad__fullscreen_video_time_bar_def)
        barHeightPx = DeviceUtils.dpToPx(context, BAR_HEIGHT_DP)
        // Only vertical padding is set; it is in pixels and thins the drawn strip in drawBars.
        setPadding(
            0,
            DeviceUtils.dpToPx(context, VERTICAL_PADDING_DP),
            0,
            DeviceUtils.dpToPx(context, VERTICAL_PADDING_DP)
        )
    }
}
