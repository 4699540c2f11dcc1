/*
 * Watches the window's visible display frame on every global layout pass and reports keyboard show
 * and hide events by comparing its height with the height seen on the previous pass. Listening
 * starts in the constructor, and unregister() removes the listener. Both callbacks are optional,
 * and a null one is simply skipped.
 */
package com.drabenia.android.portalmini.common.utils

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

@SuppressLint("StaticFieldLeak")
class KeyboardVisibilityObserver(
    private val window: Window,
    private val onKeyboardShown: ((keyboardHeight: Int, visibleHeight: Int) -> Unit)? = null,
    private val onKeyboardHidden: (() -> Unit)? = null
) {

    /**
     * A change in visible height, in pixels, must exceed this value before it counts as a keyboard
     * transition, so smaller layout changes are ignored.
     */
    private val threshold = 150
    private var lastVisibleHeight = 0
    private val visibleFrame = Rect()
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    init {
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun onGlobalLayout() {
        window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val displayHeight = visibleFrame.height()

        // The first pass only records a baseline. For example, 1800 then 1000 gives 1800 > 1150,
        // so the keyboard is shown. A later 1800 gives 1150 < 1800, so it is hidden.
        if (lastVisibleHeight == 0) {
            // do nothing
        } else if (lastVisibleHeight > displayHeight + threshold) {
            // The keyboard height is the part of the decor view that lies below the bottom edge of
            // the visible frame.
            val keyboardRealHeight = window.decorView.height - visibleFrame.bottom
            onKeyboardShown?.invoke(keyboardRealHeight, visibleFrame.height())
        } else if (lastVisibleHeight + threshold < displayHeight) {
            onKeyboardHidden?.invoke()
        }

        lastVisibleHeight = displayHeight
    }

    fun register() =
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

    fun unregister() =
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
}
