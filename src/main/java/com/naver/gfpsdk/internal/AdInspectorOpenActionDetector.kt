/*
 * Detects a touch gesture of three or more pointers held in motion for more than two seconds on an
 * ad view, then opens the ad inspector for that view. onTouch forwards only ACTION_MOVE events,
 * and only while the inspector is enabled, to handleMotionEvent. That method keeps the gesture
 * start time between events. When the pattern fires, it shows the inspector, dispatches a
 * synthetic cancel to the view and restarts timing.
 */
package com.naver.gfpsdk.internal

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.naver.ads.NasLogger
import com.naver.gfpsdk.GfpAdInspector

internal open class AdInspectorOpenActionDetector(private val adView: View) : View.OnTouchListener {
    companion object {
        const val REQUIRED_POINTER_COUNT = 3
        const val PATTERN_DURATION_MS = 2000
        const val TAG = "GfpAdInspectorOpenActionDetector"
    }

    /**
     * -1 means no gesture is being timed. The first move event with enough pointers sets it to
     * that event's eventTime.
     */
    private var gestureStartTime: Long = -1L

    fun handleMotionEvent(event: MotionEvent) {
        if (REQUIRED_POINTER_COUNT <= event.pointerCount) {
            if (gestureStartTime < 0) {
                gestureStartTime = event.eventTime
            }
            // The comparison is strict. With a start at 1000 ms, a move at 3000 ms does not fire
            // (3000 - 1000 = 2000), but a move at 3001 ms does.
            if (PATTERN_DURATION_MS < event.eventTime - gestureStartTime) {
                onPatternDetected()
                cancelTouchEvent()
                gestureStartTime = -1L
            }
        } else {
            gestureStartTime = -1L
        }
    }

    open fun onPatternDetected() {
        GfpAdInspector.show(adView)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        try {
            if (GfpAdInspector.isEnabled() && event.actionMasked == MotionEvent.ACTION_MOVE) {
                handleMotionEvent(event)
            }
        } catch (e: Throwable) {
            NasLogger.debug(TAG, "exception in onTouch: %s", e)
        }
        // Returns true on every path, including when the inspector is disabled or an exception was
        // caught.
        return true
    }

    fun cancelTouchEvent(view: View = adView) {
        val event =
            MotionEvent.obtain(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                MotionEvent.ACTION_CANCEL,
                0f,
                0f,
                0
            )
        view.dispatchTouchEvent(event)
        event.recycle()
    }
}
