/*
 * A FrameLayout for the full-screen ad that passes every touch to an AdInspectorOpenActionDetector
 * before normal dispatch. It also swallows clicks on the layer itself while the ad inspector is
 * enabled. It reports the inspector event id of the attached FullScreenAd, which it holds only
 * weakly.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.internal.AdInspectorOpenActionDetector
import com.naver.gfpsdk.internal.InspectorEventProvider
import java.lang.ref.WeakReference

/**
 * 인스펙터가 활성화된 상황일때는 click 이벤트가 발생되지 않도록 하는 custom layer
 */
internal class FullScreenAdInspectorOpenActionDetectLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), InspectorEventProvider {

    private val touchHandler = AdInspectorOpenActionDetector(this)

    /**
     * Weak, so this view does not keep the ad reachable once it is released elsewhere.
     */
    private var fullScreenAdRef: WeakReference<FullScreenAd>? = null

    override fun getInspectorEventId(): String? {
        return fullScreenAd?.inspectorEventId
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The detector sees each event before children get it, including events a child later
        // consumes.
        touchHandler.onTouch(this, event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Reads null once the referenced ad has been collected; setting null clears the reference.
     */
    var fullScreenAd: FullScreenAd?
        get() = fullScreenAdRef?.get()
        set(value) {
            fullScreenAdRef = if (value != null) WeakReference(value) else null
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // when inspector is enabled, returns true to stop click
        return if (GfpAdInspector.isEnabled()) {
            // This runs only when no child consumed the event, so only clicks on the layer itself
            // are blocked.
            true
        } else {
            super.onTouchEvent(event)
        }
    }
}
