package com.naver.ads.ui

import com.naver.ads.ui.AspectRatioDecorator.AspectRatioListener
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode
import android.view.View
import android.view.View.MeasureSpec
import kotlin.math.absoluteValue

/**
 * A decorator class that handles aspect ratio resizing for a View.
 * It wraps a View and applies aspect ratio constraints through value overriding.
 *
 * @property view Target view to be decorated
 * @property superOnMeasureDispatcher Interface for calling original onMeasure
 */
internal class AspectRatioViewDecorator(
    view: View,
    private val superOnMeasureDispatcher: ViewOverlay.SizeChangeListener
) : ViewOverlay(view), AspectRatioDecorator {

    companion object {
        /** Threshold value for considering aspect ratios as equal */
        private const val ASPECT_EPSILON = 0.01f
    }

    /**
     * Handles delayed (pending) dispatch of aspect ratio information.
     * This also ensures consistent dispatch even after layout changes.
     */
    private inner class PostedAspectRatioNotifier : Runnable {
        /**
         * Several schedule calls before the posted run yield one callback carrying only the latest
         * values, because this flag blocks further posts.
         */
        private var notifyScheduled: Boolean = false
        private var pendingAspectRatio: Float = 0f
        private var pendingSurfaceViewAspectRatio: Float = 0f
        private var pendingContentFit: Boolean = false

        /**
         * Schedules aspect ratio information to be dispatched to the listener.
         *
         * @param aspectRatio The frame's aspect ratio
         * @param surfaceViewAspectRatio The current aspect ratio of the view
         * @param isContentFit Whether the view size was adjusted to the aspect ratio
         */
        fun schedule(
            aspectRatio: Float,
            surfaceViewAspectRatio: Float,
            isContentFit: Boolean
        ) {
            pendingAspectRatio = aspectRatio
            pendingSurfaceViewAspectRatio = surfaceViewAspectRatio
            pendingContentFit = isContentFit
            // Schedule notification only if it hasn't been scheduled yet to guarantee only one notification.
            if (!notifyScheduled) {
                notifyScheduled = true
                // Posting delivers the listener call later through the view's message queue
                // instead of inside the current size pass.
                view.post(this)
            }
        }

        override fun run() {
            // Cleared before notifying, so a schedule call made from inside the listener posts a
            // fresh run.
            notifyScheduled = false
            aspectRatioListener?.onAspectRatioChanged(
                pendingAspectRatio,
                pendingSurfaceViewAspectRatio,
                pendingContentFit
            )
        }
    }

    /** Current aspect ratio value. A negative value means the aspect ratio is not managed */
    private var aspectRatio = -1.0f

    /** Current resize mode */
    private var resizeMode = ResizeMode.FIT

    /** Listener for receiving aspect ratio change notifications */
    private var aspectRatioListener: AspectRatioListener? = null

    /** Notifier for managing delayed notifications */
    private val aspectRatioNotifier = PostedAspectRatioNotifier()

    override fun onSizeChanged(width: Int, height: Int) {
        // Dispatch to the super class to ensure onSizeChanged is called
        superOnMeasureDispatcher.onSizeChanged(width, height)

        // A zero or negative ratio leaves the size unmanaged; only the plain dispatch above
        // happens.
        if (aspectRatio <= 0) {
            return
        }

        // Calculate actual aspect ratio based on current size
        var measuredWidth = view.measuredWidth
        var measuredHeight = view.measuredHeight

        val currentViewAspectRatio = measuredWidth.toFloat() / measuredHeight.toFloat()
        // Relative difference, for example a 16:9 target (≈1.778) against a 1.5 view gives ≈0.185.
        // Positive means the target is wider than the view.
        val aspectRatioDifference = aspectRatio / currentViewAspectRatio - 1

        // Skip resizing if aspect ratio difference is below threshold
        if (aspectRatioDifference.absoluteValue <= ASPECT_EPSILON) {
            // Within 1% the view already counts as matching, so the listener is told no adjustment
            // was made.
            aspectRatioNotifier.schedule(aspectRatio, currentViewAspectRatio, false)
            return
        }

        // Measured frame size when resizing is required
        when (resizeMode) {
            // Sizes are truncated by toInt, for example width 1000 at ratio 1.5 gives height 666.
            ResizeMode.FIXED_WIDTH -> {
                // Fix width and adjust height to match aspect ratio
                measuredHeight = (measuredWidth.toFloat() / aspectRatio).toInt()
            }

            ResizeMode.FIXED_HEIGHT -> {
                // Fix height and adjust width to match aspect ratio
                measuredWidth = (measuredHeight * aspectRatio).toInt()
            }

            ResizeMode.FIT -> {
                // FIT shrinks the dimension that overflows so the frame lies inside the current
                // size. ZOOM below enlarges the other dimension so the frame covers it.
                if (aspectRatioDifference > 0) {
                    // Target aspect ratio is greater: fix width and adjust height
                    measuredHeight = (measuredWidth.toFloat() / aspectRatio).toInt()
                } else {
                    // Target aspect ratio is smaller: fix height and adjust width
                    measuredWidth = (measuredHeight * aspectRatio).toInt()
                }
            }

            ResizeMode.ZOOM -> {
                if (aspectRatioDifference > 0) {
                    // Target aspect ratio is greater: fix height and adjust width
                    measuredWidth = (measuredHeight * aspectRatio).toInt()
                } else {
                    // Target aspect ratio is smaller: fix width and adjust height
                    measuredHeight = (measuredWidth.toFloat() / aspectRatio).toInt()
                }
            }

            else -> {
            }
        }
        // The notification is queued before the resized dispatch but only runs later from the
        // message queue.
        aspectRatioNotifier.schedule(aspectRatio, currentViewAspectRatio, true)
        // Apply calculated size for aspect ratio
        superOnMeasureDispatcher.onSizeChanged(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun setAspectRatio(ratio: Float) {
        // Only a real change requests layout, so repeated calls with the same value cost nothing.
        if (aspectRatio != ratio) {
            aspectRatio = ratio
            view.requestLayout()
        }
    }

    override fun setAspectRatioListener(listener: AspectRatioListener?) {
        aspectRatioListener = listener
    }

    override fun setResizeMode(resizeMode: ResizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode
            view.requestLayout()
        }
    }
}
