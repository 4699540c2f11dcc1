/*
 * A SwipeRefreshLayout that stops intercepting once a touch has moved sideways more than the
 * system touch slop from its down point, which leaves such gestures to its children. Every other
 * event goes to the standard interception, and touchIntercept records whether the last call took
 * the sideways path.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drabenia.android.portalmini.ResourceIds

import kotlin.math.abs

/**
 *  横向滑动超过touchSlop时不拦截触摸事件，交给子view处理
 */
class CustomSwipeRefreshLayout : SwipeRefreshLayout {
    /**
     * True only right after a sideways move past touchSlop, and reset on the next call that does
     * not take that path.
     */
    private var touchIntercept = false
    private var downX = 0f
    private var touchSlop = 0

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        setColorSchemeColors(ContextCompat.getColor(context, ResourceIds.ViewIds.swipeRefreshColor))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        setColorSchemeColors(ContextCompat.getColor(context, ResourceIds.ViewIds.swipeRefreshColor))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downX = MotionEvent.obtain(ev).x
            MotionEvent.ACTION_MOVE -> {
                // Only horizontal distance is checked. For example, with touchSlop 16, a down at x
                // 100 and a move to 120 gives 20 > 16, so interception is refused.
                if (abs(ev.x - downX) > touchSlop) {
                    touchIntercept = true
                    return false
                }
            }
        }
        // Down events and moves within the slop clear the flag and fall back to the standard
        // refresh-drag handling.
        touchIntercept = false
        return super.onInterceptTouchEvent(ev)
    }

    fun isTouchIntercept(): Boolean {
        return touchIntercept
    }

    fun setTouchIntercept(touchIntercept: Boolean) {
        // A value set here lasts only until the next onInterceptTouchEvent call overwrites it.
        this.touchIntercept = touchIntercept
    }
}
