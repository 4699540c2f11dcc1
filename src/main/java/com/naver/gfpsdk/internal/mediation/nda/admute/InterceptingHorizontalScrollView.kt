/*
 * A horizontal scroll view that measures its child against an unspecified width, so the child may
 * grow wider than the view and scroll. It also keeps its parent from intercepting a gesture while
 * scrolling is possible. Both measure overrides build the width spec the same way, while the
 * height spec comes from the parent spec as usual. The touch path checks scrollability first and
 * only then toggles the parent's interception on down, up and cancel.
 */
package com.naver.gfpsdk.internal.mediation.nda.admute

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import androidx.annotation.VisibleForTesting
import kotlin.jvm.JvmOverloads

/**
 * HorizontalScrollView that asks its parent not to intercept touch events while its content
 * can scroll horizontally.
 */
class InterceptingHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    ): HorizontalScrollView(context, attrs, defStyleAttr) {

    // 스크롤할 수 있는 영역(좌/우) 여부 확인
    @VisibleForTesting
    private fun canScrollEitherWay(): Boolean {
        return canScrollHorizontally(1) || canScrollHorizontally(-1)
    }

    // child 너비를 UNSPECIFIED 로 측정해서 가로 스크롤이 가능하게 함
    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        val req = child.layoutParams
        val hPadding = paddingLeft + paddingRight
        // The size is width minus padding, floored at 0. For example, 300 wide with 16 + 16
        // padding gives 268, but UNSPECIFIED lets the child measure wider than that.
        val childWidthSpec = MeasureSpec.makeMeasureSpec(
            (MeasureSpec.getSize(parentWidthMeasureSpec) - hPadding).coerceAtLeast(0), MeasureSpec.UNSPECIFIED
        )
        val childHeightSpec =
            getChildMeasureSpec(parentHeightMeasureSpec, paddingTop + paddingBottom, req.height)
        child.measure(childWidthSpec, childHeightSpec)
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val lp = child.layoutParams as MarginLayoutParams
        // Margins and widthUsed shrink the width hint the same way padding does.
        val hPadding = paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed
        val childWidthSpec = MeasureSpec.makeMeasureSpec(
            (MeasureSpec.getSize(parentWidthMeasureSpec) - hPadding).coerceAtLeast(0), MeasureSpec.UNSPECIFIED
        )
        val usedTotal = paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin + heightUsed
        // Height still follows the parent spec and lp.height, so only the width is freed.
        val childHeightSpec = getChildMeasureSpec(parentHeightMeasureSpec, usedTotal, lp.height)
        child.measure(childWidthSpec, childHeightSpec)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val parent = parent

        if (parent != null) {
            // 스크롤할 수 없으면 이벤트를 가로채지 않음
            if (!canScrollEitherWay()) {
                // Returning here skips the base class, so a view with nothing to scroll never
                // intercepts touches.
                return false
            }
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
                // Ending the gesture hands interception back to the parent.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
