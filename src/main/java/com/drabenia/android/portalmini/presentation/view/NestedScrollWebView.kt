/*
 * Makes a WebView pass vertical drags it cannot use on to a nested scrolling parent. For each
 * event, dispatchTouchEvent runs first: it records the down point and, once vertical travel passes
 * the touch slop, classifies the gesture as horizontal, vertical or undecided. Then onTouchEvent
 * runs the nested scroll protocol. It starts a vertical nested scroll on down, offers each move's
 * dy to the parent first, and measures its own share against scrollY. It hands the remainder to
 * the parent only once a direction is set and that direction is not horizontal. nestedOffsetY and
 * nestedLastY carry the view's window shift between events.
 */
package com.drabenia.android.portalmini.presentation.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.webkit.WebView
import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import kotlin.math.abs
import kotlin.math.max

/**
 * A WebView with nested scrolling enabled.
 * Vertical scrolling that the WebView does not consume is passed on to its nested scrolling parent,
 * unless the gesture has been detected as a horizontal swipe.
 */
open class NestedScrollWebView : WebView, NestedScrollingChild {
    /**
     * All NestedScrollingChild overrides below delegate to this helper, which keeps the nested
     * parent and the enabled flag.
     */
    private val nestedHelper = NestedScrollingChildHelper(this)

    /**
     * Raw y of the previous event, reduced by any window shift the parent caused, so the next dy
     * counts only finger travel.
     */
    private var nestedLastY: Int = 0

    /**
     * Total shift of this view in the window during the current gesture; it is reset on
     * ACTION_DOWN and added to each event's y so coordinates stay steady while the parent moves
     * the view.
     */
    private var nestedOffsetY: Int = 0

    /**
     * Out-array that both dispatch calls reuse; only index 1 (y) is read.
     */
    private val nestedScrollOffset = IntArray(2)

    private val nestedScrollConsumed = IntArray(2)

    /**
     * Latest coordinates seen by dispatchTouchEvent, before any nested offset is applied.
     */
    private var touchX: Float = -1f

    private var touchY: Float = -1f

    private var downX: Float = 0f

    private var downY: Float = 0f

    /**
     * Holds -1 until a constructor reads scaledTouchSlop; every constructor sets it.
     */
    private var touchSlop: Int = -1

    /**
     * These totals add the distance from the down point on every move past the slop, so they grow
     * faster than the real finger travel.
     */
    private var totalAbsDx: Float = 0f
    private var totalAbsDy: Float = 0f
    private var deltaY = 0f

    /**
     * Stays INIT from down until the first move whose vertical distance passes the slop.
     */
    private var scrollDirection = ScrollDirection.INIT

    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = true
        touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isNestedScrollingEnabled = true
        touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        isNestedScrollingEnabled = true
        touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        isNestedScrollingEnabled = true
        touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        privateBrowsing: Boolean,
    ) : super(context, attrs, defStyleAttr, privateBrowsing) {
        isNestedScrollingEnabled = true
        touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
    }

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedHelper.isNestedScrollingEnabled()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Copy of the event that is handed to the WebView on moves; every branch recycles it
        // before returning.
        val trackedEvent = MotionEvent.obtain(event)
        val action: Int = MotionEventCompat.getActionMasked(event)
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }
        // Read before the offset is applied, so y stays in raw view coordinates.
        val y: Int = event.y.toInt()
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        trackedEvent.offsetLocation(0f, nestedOffsetY.toFloat())
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                trackedEvent.recycle()
                nestedLastY = y
                startNestedScroll(SCROLL_AXIS_VERTICAL)
                return super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up; for example, nestedLastY 500 and y 470 give
                // dy 30.
                var dy = nestedLastY - y
                //1 - do preScroll
                if (dispatchNestedPreScroll(0, dy, nestedScrollConsumed, nestedScrollOffset)) {
                    // If the parent took 20 of the 30, the WebView is left with 10.
                    dy -= nestedScrollConsumed[1]
                    trackedEvent.offsetLocation(0f, nestedScrollOffset[1].toFloat())
                    nestedOffsetY += nestedScrollOffset[1]
                }
                nestedLastY = y - nestedScrollOffset[1]
                //2 - do scroll for myself
                val oldY = scrollY
                // Own scroll is clamped only at the top. For example, scrollY 5 and dy -20 give
                // newScrollY 0, so 5 is consumed and 15 is unconsumed.
                val newScrollY = max(0, oldY + dy)
                val dyConsumed = newScrollY - oldY
                val dyUnconsumed = dy - dyConsumed

                // when swiping horizontally, stop nested scrolling so the WebView handles the
                // event on its own
                if (scrollDirection == ScrollDirection.HORIZONTAL) {
                    stopNestedScroll()
                }

                // once a direction has been detected, pass the scroll on to the nested parent
                else if (scrollDirection != ScrollDirection.INIT
                    && dispatchNestedScroll(
                        0,
                        dyConsumed,
                        0,
                        dyUnconsumed,
                        nestedScrollOffset,
                    )
                ) {
                    // The parent moved this view, so the shift is removed from the baseline and
                    // added to the running offset.
                    nestedLastY -= nestedScrollOffset[1]
                    trackedEvent.offsetLocation(0f, nestedScrollOffset[1].toFloat())
                    nestedOffsetY += nestedScrollOffset[1]
                }

                /**
                 * nestedScrollConsumed[1] == 0 && nestedScrollOffset[1] == 0 means not nested
                 * scrolling
                 */
                return if (nestedScrollConsumed[1] == 0 && nestedScrollOffset[1] == 0) {
                    val handled = super.onTouchEvent(trackedEvent)
                    trackedEvent.recycle()
                    handled
                } else {
                    trackedEvent.recycle()
                    false
                }
            }
            // A second pointer going down or up also ends the nested scroll, but the WebView still
            // receives the event.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> {
                trackedEvent.recycle()
                stopNestedScroll()
                return super.onTouchEvent(event)
            }
        }
        // Actions not listed above are neither passed to the WebView nor reported as handled.
        trackedEvent.recycle()
        return false
    }

    /**
     * Tracks the touch position to determine the scroll direction, then dispatches as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // update move & down related variables for determining scroll direction
        touchY = ev.y // current y
        touchX = ev.x
        // ev.action is compared unmasked, so pointer actions that carry index bits fall through to
        // the else branch.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                beginTouch()
            }
            MotionEvent.ACTION_UP -> {
                endTouch()
            }
            MotionEvent.ACTION_MOVE -> {
                // Only vertical distance from the down point is checked against the slop, so a
                // horizontal swipe is classified only after the finger also drifts vertically past
                // the slop.
                deltaY = touchY - downY
                if (touchSlop < abs(deltaY)) {
                    determineDirection(downX, downY, touchX, touchY)
                }
            }
            else -> {}
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedHelper.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedHelper.stopNestedScroll()
    }

    /**
     * Starts a gesture: stores the down point and clears the totals and the direction.
     */
    private fun beginTouch() {
        downX = touchX
        downY = touchY
        totalAbsDx = 0f
        totalAbsDy = 0f
        scrollDirection = ScrollDirection.INIT
        deltaY = 0f
    }

    /* reset all move & down related variable for determining scroll direction
     * and reset scroll direction */
    private fun endTouch() {
        // ACTION_CANCEL does not reach this method, so after a cancel the old state lasts until
        // beginTouch runs on the next down.
        touchY = 0f
        downX = 0f
        downY = 0f
        totalAbsDx = 0f
        totalAbsDy = 0f
        scrollDirection = ScrollDirection.INIT
        deltaY = 0f
    }

    /**
     * Determines the scroll direction, whether it's horizontal or vertical.
     */
    private fun determineDirection(oldX: Float, oldY: Float, currentX: Float, currentY: Float) {
        totalAbsDx += abs(currentX - oldX)
        totalAbsDy += abs(currentY - oldY)

        /* difference between total dx & total dy */
        val diff = abs(totalAbsDy - totalAbsDx)
        // Ties and near-ties stay RETRY. For example, totals of dx 40 and dy 10 give diff 30,
        // which is HORIZONTAL, while dx 10 and dy 12 give diff 2, which is RETRY.
        scrollDirection = if (totalAbsDx == 0f || totalAbsDy == 0f || totalAbsDx == totalAbsDy ||
            diff < 3
        ) {
            // retry, scroll direction not yet determined or must retry
            ScrollDirection.RETRY
        } else if (totalAbsDx > totalAbsDy) {
            // swiping horizontally
            ScrollDirection.HORIZONTAL
        } else {
            // swiping vertically
            ScrollDirection.VERTICAL
        }
    }

    /**
     * onTouchEvent treats RETRY like VERTICAL, so only INIT and HORIZONTAL keep the scroll from
     * reaching the parent.
     */
    enum class ScrollDirection {
        INIT,
        VERTICAL,
        HORIZONTAL,
        RETRY,
    }
}
