/*
 * Ties a view to a visibility rule and measures how much of it is on screen. Each observe method
 * builds an observer context from the callback alone, from a ratio or count with one or more
 * durations, or from a ratio with one duration. attach then hands that context to a
 * DefaultViewObserver. Member methods reconfigure the receiving observer and return it for
 * chaining. The companion's View extensions create a fresh DefaultViewObserver per call through
 * observeWith. computeEntry compares a view's global visible rect with its own size and with the
 * screen centre.
 */
package com.naver.ads.visibility

import android.graphics.Rect
import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.naver.ads.util.DeviceUtils
import diagnostics.DefaultViewObserver
import app.diagnostics.DurationVisibilityObserver
import app.diagnostics.ImpressionObserverContext
import app.diagnostics.InstantVisibilityObserver
import app.diagnostics.VisibilityObserver

/**
 * Subclasses supply refresh, stop and the two abstract observe overloads. The callback-taking
 * methods below only change which context a DefaultViewObserver holds.
 */
public abstract class ViewObserver {
    public abstract fun refresh()
    public abstract fun stop()

    public abstract fun observe(view: View, ignoreBackground: Boolean = false)
    public abstract fun observe(inBackground: Boolean = false)

    /**
     * Reconfigures this observer in place rather than creating a new one. If this instance is not
     * a DefaultViewObserver, attach leaves it unchanged.
     */
    public fun observe(callback: ResultCallback<DefaultViewObserverEntry>): ViewObserver =
        attach(this, InstantVisibilityObserver(callback))

    public fun observeOnce(callback: ResultCallback<DefaultViewObserverEntry>): ViewObserver =
        attach(this, VisibilityObserver(callback))

    /**
     * A single duration is wrapped in a one-element set, so the same ImpressionObserverContext
     * constructor serves both single and multiple durations.
     */
    public fun observeRatioAfter(
        @FloatRange(from = 0.0, to = 1.0) ratio: Double,
        @IntRange(from = 0) visibilityTimeMillis: Long,
        callback: ResultCallback<DefaultViewObserverEntry>
    ): ViewObserver =
        attach(this, ImpressionObserverContext(ratio, setOf(visibilityTimeMillis), callback))

    public fun observeRatioForDurationSet(
        @FloatRange(from = 0.0, to = 1.0) ratio: Double,
        visibilityTimeMillisSet: Set<Long>,
        callback: ResultSetCallback<DefaultViewObserverEntry>
    ): ViewObserver =
        attach(this, ImpressionObserverContext(ratio, visibilityTimeMillisSet, callback))

    public fun observeCountAfter(
        @IntRange(from = 1) count: Int,
        @IntRange(from = 0) visibilityTimeMillis: Long,
        callback: ResultCallback<DefaultViewObserverEntry>
    ): ViewObserver =
        attach(this, ImpressionObserverContext(count, setOf(visibilityTimeMillis), callback))

    public fun observeCountForDurationSet(
        @IntRange(from = 1) count: Int,
        visibilityTimeMillisSet: Set<Long>,
        callback: ResultCallback<DefaultViewObserverEntry>
    ): ViewObserver =
        attach(this, ImpressionObserverContext(count, visibilityTimeMillisSet, callback))

    /**
     * Unlike observeRatioAfter, this builds a DurationVisibilityObserver from the ratio and one
     * duration.
     */
    public fun observeRatioAfterDuration(
        @FloatRange(from = 0.0, to = 1.0) ratio: Double,
        @IntRange(from = 0) visibilityTimeMillis: Long,
        callback: ResultCallback<DefaultViewObserverEntry>
    ): ViewObserver =
        attach(this, DurationVisibilityObserver(ratio, visibilityTimeMillis, callback))

    public companion object {
        // Each companion extension builds a new DefaultViewObserver for the receiver view, so two
        // calls on one view give two independent observers.
        @JvmStatic
        public fun View.observe(
            callback: ResultCallback<DefaultViewObserverEntry>
        ): ViewObserver = observeWith(InstantVisibilityObserver(callback))

        @JvmStatic
        public fun View.observeOnce(
            callback: ResultCallback<DefaultViewObserverEntry>
        ): ViewObserver = observeWith(VisibilityObserver(callback))

        @JvmStatic
        public fun View.observeRatioDuration(
            @FloatRange(from = 0.0, to = 1.0) ratio: Double,
            @IntRange(from = 0) visibilityTimeMillis: Long,
            callback: ResultCallback<DefaultViewObserverEntry>
        ): ViewObserver = observeWith(
            ImpressionObserverContext(ratio, setOf(visibilityTimeMillis), callback)
        )

        @JvmStatic
        public fun View.observeRatioDurations(
            @FloatRange(from = 0.0, to = 1.0) ratio: Double,
            visibilityTimeMillisSet: Set<Long>,
            callback: ResultSetCallback<DefaultViewObserverEntry>
        ): ViewObserver = observeWith(
            ImpressionObserverContext(ratio, visibilityTimeMillisSet, callback)
        )

        @JvmStatic
        public fun View.observeCountDuration(
            @IntRange(from = 1) count: Int,
            @IntRange(from = 0) visibilityTimeMillis: Long,
            callback: ResultCallback<DefaultViewObserverEntry>
        ): ViewObserver = observeWith(
            ImpressionObserverContext(count, setOf(visibilityTimeMillis), callback)
        )

        @JvmStatic
        public fun View.observeCountDurations(
            @IntRange(from = 1) count: Int,
            visibilityTimeMillisSet: Set<Long>,
            callback: ResultSetCallback<DefaultViewObserverEntry>
        ): ViewObserver = observeWith(
            ImpressionObserverContext(count, visibilityTimeMillisSet, callback)
        )

        @JvmStatic
        public fun View.observeRatioDurationAfter(
            @FloatRange(from = 0.0, to = 1.0) ratio: Double,
            @IntRange(from = 0) visibilityTimeMillis: Long,
            callback: ResultCallback<DefaultViewObserverEntry>
        ): ViewObserver =
            observeWith(DurationVisibilityObserver(ratio, visibilityTimeMillis, callback))

        // By default no current entry is supplied.
        public fun View.observeWith(
            observerContext: ViewObserverContext<out ViewObserverEntry>,
            currentObserverEntry: (View, Boolean) -> ViewObserverEntry? = { _, _ -> null }
        ): ViewObserver {
            val viewObserver = DefaultViewObserver<ViewObserverEntry>(this, currentObserverEntry)
            // The cast inside attach always succeeds here because the observer was just created as
            // a DefaultViewObserver.
            attach(viewObserver, observerContext)
            return viewObserver
        }

        public fun View.computeEntry(
            ignoreBackground: Boolean = false
        ): DefaultViewObserverEntry {
            // Passing ignoreBackground as true forces inBackground to false, so geometry is still
            // measured while the app is in the background.
            val inBackground = !ignoreBackground && BackgroundObserver.isInBackground()
            var intersectingRect: Rect? = null
            var intersectingRatio = 0.0
            var intersectingPx = 0
            // Attached requires a window, the view and all its ancestors being shown, and the app
            // not being in the background. When this is false, every geometry field keeps its zero
            // default.
            val attached = isViewVisible() && !inBackground

            var isIntersectingHorizontal = false
            var isIntersectingVertical = false

            // Views with a zero width or height are skipped, which also keeps the ratio below from
            // dividing by zero.
            if (attached && width > 0 && height > 0) {
                val globalVisibleRect = Rect()
                // getGlobalVisibleRect fills the rect with the clipped on-screen bounds and
                // returns false when nothing is visible, which leaves rect, ratio and pixels
                // unset.
                val visible = getGlobalVisibleRect(globalVisibleRect)
                if (visible) {
                    intersectingRect = globalVisibleRect
                    // A missing screen size falls back to 0, which puts the centre at 0,0. The
                    // centre checks then pass only for a rect that starts at the left or top edge.
                    val screenWidth = DeviceUtils.getScreenWidthPx(context) ?: 0
                    val screenHeight = DeviceUtils.getScreenHeightPx(context) ?: 0
                    val centerX: Float = screenWidth / 2f
                    val centerY: Float = screenHeight / 2f
                    val intersectingWidth = globalVisibleRect.width()
                    val intersectingHeight = globalVisibleRect.height()
                    // True when the x coordinate of the screen centre lies within left to right,
                    // edges included. A 1080 px wide screen puts it at 540.
                    isIntersectingHorizontal =
                        globalVisibleRect.left <= centerX && centerX <= globalVisibleRect.right
                    isIntersectingVertical =
                        globalVisibleRect.top <= centerY && centerY <= globalVisibleRect.bottom
                    // Visible area over full area: a 200x100 view showing 200x50 gives 10000 /
                    // 20000 = 0.5, and intersectingPx becomes 10000.
                    intersectingRatio =
                        ((intersectingWidth * intersectingHeight).toDouble() / (width * height)).coerceAtLeast(
                            0.0
                        )
                    intersectingPx =
                        (intersectingWidth * intersectingHeight).coerceAtLeast(0)
                }
            }

            return DefaultViewObserverEntry(
                intersectingRect = intersectingRect,
                intersectingRatio = intersectingRatio,
                intersectingPx = intersectingPx,
                attached = attached,
                isFullyIntersectingCenterHorizontal = isIntersectingHorizontal,
                isFullyIntersectingCenterVertical = isIntersectingVertical,
                inBackground = inBackground
            )
        }

        // Sets the context only when the observer is a DefaultViewObserver, and returns any other
        // ViewObserver untouched. The cast on the context drops the out projection so that
        // setObserverContext accepts it.
        private fun attach(viewObserver: ViewObserver, observerContext: ViewObserverContext<out ViewObserverEntry>): ViewObserver {
            (viewObserver as? DefaultViewObserver<ViewObserverEntry>)?.setObserverContext(observerContext as ViewObserverContext<ViewObserverEntry>)
            return viewObserver
        }

        // isShown is true only when this view and every ancestor are VISIBLE.
        private fun View.isViewVisible(): Boolean {
            return isAttachedToWindow && isShown
        }
    }
}
