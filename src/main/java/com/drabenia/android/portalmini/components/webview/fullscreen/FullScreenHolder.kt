/*
 * A FrameLayout that paints itself black in each of its four constructors, right after the
 * matching super call, and claims every touch it is offered.
 */
package com.drabenia.android.portalmini.components.webview.fullscreen

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class FullScreenHolder : FrameLayout {

    constructor(context: Context) : super(context) {
        this.setBackgroundColor(Color.BLACK)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setBackgroundColor(Color.BLACK)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.setBackgroundColor(Color.BLACK)
    }

    /**
     * The four-argument FrameLayout constructor exists only from Lollipop on, so this one must not
     * be reached on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.setBackgroundColor(Color.BLACK)
    }

    // Consume every touch so nothing behind the fullscreen layer receives it
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true without calling super also skips FrameLayout's own click handling.
        return true
    }
}
