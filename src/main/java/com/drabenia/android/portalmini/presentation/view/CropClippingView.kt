/*
 * Lets the user pick a rectangle over the view: everything outside cilpRectF is dimmed, its border
 * is stroked in white, and a corner bitmap is drawn at each corner. onDraw creates a centred
 * square on first use and records the view size. drawCorners then paints the corners and also
 * rebuilds handleRects, which are the touch targets read by onTouchEvent, so a drag can only start
 * after a draw. A touch-down picks a drag mode, either moving the whole rect or one corner. Each
 * move shifts the matching edges by the finger delta, then constrainClipRect enforces the minimum
 * size and the margins set by cornerRadius.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat

import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.dpToPx

/**
 * 截图裁剪使用的自定义view，[showAllCorners]为true时四个角都可拖动调整裁剪范围
 */
class CropClippingView : View {
    /**
     * Crop rectangle in view pixels. If it is not assigned before the first draw, onDraw creates
     * it, and onDraw and onTouchEvent both check isInitialized before using it.
     */
    lateinit var cilpRectF: RectF

    /**
     * The corner bitmap's half-width becomes cornerRadius, which sets both the handle size and the
     * edge margins.
     */
    private var cornerBitmap: Bitmap? = null
    private var cornerRadius = 0
    /**
     * Set from width and height by onDraw while still 0, and used as the outer bounds for clamping
     * and dimming.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * The previous touch point; each ACTION_MOVE applies only the delta since the last event.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * The rect size when a move-drag starts, used to restore the size when one edge of a moved
     * rect is clamped.
     */
    private var startWidth = 0f
    private var startHeight = 0f
    private val strokeWidth = 2f
    /**
     * Hit areas in the order top-left, bottom-left, top-right, bottom-right, filled only by
     * drawCorners.
     */
    private val handleRects = arrayOfNulls<Rect>(4)

    private lateinit var cutPaint: Paint
    private lateinit var outSidePaint: Paint

    private val modeTopLeft = 1
    private val modeBottomLeft = 2
    private val modeTopRight = 3
    private val modeBottomRight = 4
    private val modeMove = 5
    /**
     * -1 means no drag in progress; otherwise it holds one of the mode values above.
     */
    private var dragMode = -1;

    private var touchSlop = -1
    private var minHeight = -1
    private var minWidth = -1
    private var initialSize = -1
    /**
     * 是否要四个角都支持移动裁剪范围
     */
    private val showAllCorners = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * When the dragged corner shrinks the rect below minHeight or minWidth, only the edges that
     * corner owns are pushed back and the opposite edges stay fixed. For example, with minHeight
     * 40, dragging top-left until top 190 and bottom 220 sets top to 180.
     */
    private fun constrainClipRect() {
        if (cilpRectF.bottom - cilpRectF.top < minHeight) {
            if (dragMode == modeTopLeft) {
                cilpRectF.top = cilpRectF.bottom - minHeight
            } else if (dragMode == modeBottomRight) {
                cilpRectF.bottom = cilpRectF.top + minHeight
            } else if (dragMode == modeBottomLeft) {
                cilpRectF.bottom = cilpRectF.top + minHeight
            } else if (dragMode == modeTopRight) {
                cilpRectF.top = cilpRectF.bottom - minHeight
            }
        }
        if (cilpRectF.right - cilpRectF.left < minWidth) {
            if (dragMode == modeTopLeft) {
                cilpRectF.left = cilpRectF.right - minWidth
            } else if (dragMode == modeBottomRight) {
                cilpRectF.right = cilpRectF.left + minWidth
            } else if (dragMode == modeBottomLeft) {
                cilpRectF.left = cilpRectF.right - minWidth
            } else if (dragMode == modeTopRight) {
                cilpRectF.right = cilpRectF.left + minWidth
            }
        }
        // Top and bottom keep a cornerRadius margin, so a corner bitmap drawn at top -
        // cornerRadius starts at y 0 or lower down. In move mode the opposite edge follows so the
        // height stays startHeight and the rect slides instead of shrinking.
        if (cilpRectF.top < cornerRadius) {
            cilpRectF.top = cornerRadius.toFloat()
            if (dragMode == modeMove) {
                cilpRectF.bottom = cilpRectF.top + startHeight
            }
        }
        if (cilpRectF.bottom > viewHeight - cornerRadius) {
            cilpRectF.bottom = viewHeight - cornerRadius.toFloat()
            if (dragMode == modeMove) {
                cilpRectF.top = cilpRectF.bottom - startHeight
            }
        }
        // Left and right keep only a cornerRadius / 3 margin, with the same size-preserving rule
        // in move mode.
        if (cilpRectF.left < cornerRadius / 3) {
            cilpRectF.left = cornerRadius / 3f
            if (dragMode == modeMove) {
                cilpRectF.right = cilpRectF.left + startWidth
            }
        }
        if (cilpRectF.right > viewWidth - cornerRadius / 3) {
            cilpRectF.right = viewWidth - (cornerRadius / 3).toFloat()
            if (dragMode == modeMove) {
                cilpRectF.left = cilpRectF.right - startWidth
            }
        }
    }

    /**
     * Each bitmap is placed at the corner minus cornerRadius on both axes. Each handle is a square
     * of side 2 * cornerRadius around its corner, widened by touchSlop on every side. For example,
     * corner (100, 200) with cornerRadius 24 and touchSlop 8 gives Rect(68, 168, 132, 232).
     * Without a bitmap nothing is drawn and handleRects are not updated.
     */
    private fun drawCorners(canvas: Canvas) {
        cornerBitmap?.let {
            canvas.drawBitmap(it, cilpRectF.left - cornerRadius, cilpRectF.top - cornerRadius, null)
            // When showAllCorners is false, only the top-left and bottom-right corners get a
            // bitmap and a handle.
            if (showAllCorners) {
                canvas.drawBitmap(
                    it, cilpRectF.left - cornerRadius, cilpRectF.bottom - cornerRadius, null)
                canvas.drawBitmap(
                    it, cilpRectF.right - cornerRadius, cilpRectF.top - cornerRadius, null)
            }
            canvas.drawBitmap(
                it, cilpRectF.right - cornerRadius, cilpRectF.bottom - cornerRadius, null)
            var rect = Rect(
                (cilpRectF.left - cornerRadius).toInt() - touchSlop,
                (cilpRectF.top - cornerRadius).toInt() - touchSlop,
                (cilpRectF.left + cornerRadius).toInt() + touchSlop,
                (cilpRectF.top + cornerRadius).toInt() + touchSlop)
            handleRects[0] = rect
            if(showAllCorners){
                rect = Rect((cilpRectF.left - cornerRadius).toInt() - touchSlop,
                    (cilpRectF.bottom - cornerRadius).toInt() - touchSlop,
                    (cilpRectF.left + cornerRadius).toInt() + touchSlop,
                    (cilpRectF.bottom + cornerRadius).toInt() + touchSlop)
                handleRects[1] = rect
                rect = Rect((cilpRectF.right - cornerRadius).toInt() - touchSlop,
                    (cilpRectF.top - cornerRadius).toInt() - touchSlop,
                    (cilpRectF.right + cornerRadius).toInt() + touchSlop,
                    (cilpRectF.top + cornerRadius).toInt() + touchSlop)
                handleRects[2] = rect
            }
            rect = Rect((cilpRectF.right - cornerRadius).toInt() - touchSlop,
                (cilpRectF.bottom - cornerRadius).toInt() - touchSlop,
                (cilpRectF.right + cornerRadius).toInt() + touchSlop,
                (cilpRectF.bottom + cornerRadius).toInt() + touchSlop)
            handleRects[3] = rect
        }
    }

    /**
     * The left and right strips cover the full height, while the top and bottom pieces span only
     * between left and right. This way the four translucent fills never overlap and the dimming is
     * even.
     */
    private fun drawClipOverlay(canvas: Canvas) {
        cutPaint.strokeWidth = strokeWidth

        cilpRectF.apply {
            canvas.drawRect(this, cutPaint)

            canvas.drawRect(0f, 0f, left, viewHeight.toFloat(), outSidePaint)
            canvas.drawRect(right, 0f, viewWidth.toFloat(), viewHeight.toFloat(), outSidePaint)
            canvas.drawRect(left, 0f, right, top, outSidePaint)
            canvas.drawRect(left, bottom, right, viewHeight.toFloat(), outSidePaint)
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is rasterised once
     * into a new ARGB_8888 bitmap at its intrinsic size.
     */
    private fun loadCornerBitmap(): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, ResourceIds.DrawableIds.cropCorner)
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        } else if (drawable != null) {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
        return null
    }
    /**
     * 释放角标位图
     */
    fun recycleBitmap() {
        // Once the bitmap is cleared, drawCorners draws nothing and stops refreshing handleRects.
        // If recycle throws, the field is kept.
        cornerBitmap?.let {
            if (!it.isRecycled) {
                try {
                    it.recycle()
                    cornerBitmap = null
                } catch (_: Exception) {}
            }
        }
    }

    /**
     * Called from every constructor. It builds the border and dim paints, loads the corner bitmap,
     * and turns the dp sizes into pixels.
     */
    fun init() {
        cutPaint = Paint()
        cutPaint.color = Color.parseColor("#FFFFFF")
        cutPaint.strokeWidth = strokeWidth
        cutPaint.style = Paint.Style.STROKE

        outSidePaint = Paint()
        outSidePaint.isAntiAlias = true
        outSidePaint.color = Color.parseColor("#CC000000")
        outSidePaint.style = Paint.Style.FILL

        cornerBitmap = loadCornerBitmap()
        cornerBitmap?.let{
            // With no bitmap, cornerRadius stays 0, so the handles shrink to touchSlop-sized
            // squares and the margins vanish.
            cornerRadius = it.width / 2
        }
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        minHeight = dpToPx(context, 20f).toInt()
        minWidth = dpToPx(context, 20f).toInt()
        initialSize = dpToPx(context, 100f).toInt() //裁剪框初始值
    }

    override fun onDraw(canvas: Canvas) {
        if (!::cilpRectF.isInitialized) {
            // Centres an initialSize square using integer division. For example, a 1080 x 1920
            // view with initialSize 300 gives (390, 810, 690, 1110).
            val pLeft = (width - initialSize) / 2
            val pTop = (height - initialSize) / 2
            val pRight = (width + initialSize) / 2
            val pBottom = (height + initialSize) / 2
            cilpRectF = RectF(pLeft.toFloat(), pTop.toFloat(), pRight.toFloat(),
                pBottom.toFloat())
        }
        if (viewWidth == 0) {
            viewWidth = width
        }
        if (viewHeight == 0) {
            viewHeight = height
        }
        // save and restore keep the overlay drawing from changing the canvas state that
        // super.onDraw sees.
        canvas.save()
        drawClipOverlay(canvas)
        drawCorners(canvas)
        canvas.restore()
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before the first draw there is no rect and no handles, so the gesture is not consumed.
        if (!::cilpRectF.isInitialized) {
            return false
        }
        when (event.action) {
            // The checks overwrite one another in order, so a corner handle beats a move from
            // inside the rect. Where handles overlap, the later check wins. A down that hits
            // nothing leaves dragMode at -1, so later moves change nothing, but the events are
            // still consumed.
            MotionEvent.ACTION_DOWN -> {
                if (cilpRectF.contains(event.x, event.y)) {
                    dragMode = modeMove
                    startWidth = cilpRectF.width()
                    startHeight = cilpRectF.height()
                }
                if (handleRects[0]!!.contains(event.x.toInt(),event.y.toInt())) {
                    dragMode = modeTopLeft
                }
                if (handleRects[3]!!.contains(event.x.toInt(), event.y.toInt())) {
                    dragMode = modeBottomRight
                }
                if (showAllCorners) {
                    if (handleRects[1]!!.contains(event.x.toInt(),event.y.toInt())) {
                        dragMode = modeBottomLeft
                    }
                    if (handleRects[2]!!.contains(event.x.toInt(),event.y.toInt())) {
                        dragMode = modeTopRight
                    }
                }
                lastY = event.y
                lastX = event.x
            }

            MotionEvent.ACTION_MOVE -> {
                // Offsets are previous minus current, so subtracting them moves an edge with the
                // finger. For example, x going from 100 to 110 gives xOffset -10 and the edge
                // moves right by 10.
                val yOffset = lastY - event.y
                val xOffset = lastX - event.x
                if (dragMode == modeTopLeft) {
                    cilpRectF.top = cilpRectF.top - yOffset
                    cilpRectF.left = cilpRectF.left - xOffset
                } else if (dragMode == modeBottomRight) {
                    cilpRectF.bottom = cilpRectF.bottom - yOffset
                    cilpRectF.right = cilpRectF.right - xOffset
                } else if (dragMode == modeBottomLeft) {
                    cilpRectF.left = cilpRectF.left - xOffset
                    cilpRectF.bottom = cilpRectF.bottom - yOffset
                } else if (dragMode == modeTopRight) {
                    cilpRectF.top = cilpRectF.top - yOffset
                    cilpRectF.right = cilpRectF.right - xOffset
                } else if (dragMode == modeMove) {
                    // Each edge shifts only while the opposite edge is inside its margin.
                    // constrainClipRect then clamps and restores startWidth and startHeight, so
                    // the rect stops against the border without changing size.
                    if (cilpRectF.top >= cornerRadius) {
                        cilpRectF.bottom -= yOffset
                    }
                    if (cilpRectF.bottom <= viewHeight - cornerRadius) {
                        cilpRectF.top -= yOffset
                    }
                    if (cilpRectF.left >= cornerRadius / 3) {
                        cilpRectF.right -= xOffset
                    }
                    if (cilpRectF.right <= viewWidth - cornerRadius / 3) {
                        cilpRectF.left -= xOffset
                    }
                }
                // Clamping runs before lastX and lastY are stored and before invalidate, which
                // redraws the view and rebuilds handleRects for the new corners.
                constrainClipRect()
                lastY = event.y
                lastX = event.x
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Ends the drag, so moves in the next gesture do nothing unless its down picks a
                // new mode.
                dragMode = -1;
            }
        }
        return true
    }
}
