/*
 * Decides on each observer check whether a view counts as visible, judged either by intersecting
 * ratio or by intersecting pixels, and adds up how long it has stayed visible without a break.
 * Each requested duration threshold fires once when reached and is then removed, and the context
 * is invalidated once no thresholds remain. Timing state (wasVisible, visibleDurationMillis and
 * the inherited previousTimeMillis) carries over between internalCheck calls and is cleared by
 * reset.
 */
package app.diagnostics

import android.os.SystemClock
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.naver.ads.visibility.ViewObserverContext
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ResultSetCallback
import com.naver.ads.visibility.ResultCallback

internal class ImpressionObserverContext : ViewObserverContext<DefaultViewObserverEntry> {
    private val minVisibleRatio: Double
    private val minVisibleSize: Int
    private val pendingVisibilityTimes: MutableSet<Long>
    private var visibleDurationMillis = 0L
    private var wasVisible = false

    override var oldObserverEntry: DefaultViewObserverEntry = DefaultViewObserverEntry.EMPTY

    constructor(
        @FloatRange(from = 0.0, to = 1.0) minVisibleRatio: Double,
        visibilityTimeMillisSet: Set<Long>,
        observerContextCallback: ResultCallback<DefaultViewObserverEntry>
    ) : super(observerContextCallback) {
        this.minVisibleRatio = minVisibleRatio
        // Int.MIN_VALUE marks ratio mode; internalCheck tests this sentinel to choose the ratio
        // comparison over the pixel one.
        this.minVisibleSize = Int.MIN_VALUE
        // Negative thresholds are dropped, so {-5, 0, 1000} becomes {0, 1000}.
        this.pendingVisibilityTimes = filterNonNegative(visibilityTimeMillisSet)
    }

    constructor(
        @IntRange(from = 1) minVisibleSize: Int,
        visibilityTimeMillisSet: Set<Long>,
        observerContextCallback: ResultCallback<DefaultViewObserverEntry>
    ) : super(observerContextCallback) {
        this.minVisibleRatio = Double.MIN_VALUE
        this.minVisibleSize = minVisibleSize
        this.pendingVisibilityTimes = filterNonNegative(visibilityTimeMillisSet)
    }

    private fun filterNonNegative(set: Set<Long>): MutableSet<Long> =
        set.filter { it >= 0 }.toMutableSet()

    override fun internalCheck(observerEntry: DefaultViewObserverEntry) {
        val currentTimeMillis = SystemClock.uptimeMillis()
        val isVisible = if (minVisibleSize == Int.MIN_VALUE) {
            observerEntry.intersectingRatio >= minVisibleRatio
        } else {
            observerEntry.intersectingPx >= minVisibleSize
        }
        // Time is added only if the view was visible on the previous check, so the first visible
        // check just starts the clock; a pending 0 threshold lets that first check fire at once.
        if ((wasVisible || pendingVisibilityTimes.contains(0L)) && isVisible) {
            if (previousTimeMillis != Long.MIN_VALUE) {
                // With thresholds {1000}, visible checks at 0, 600 and 1100 give totals of 0, 600
                // and 1100, and the last check fires and removes 1000.
                visibleDurationMillis += currentTimeMillis - previousTimeMillis
            }
            val visibleDurationReachedSet = pendingVisibilityTimes
                .filter { visibleDurationMillis >= it }
                .toSet()
            if (visibleDurationReachedSet.isNotEmpty()) {
                pendingVisibilityTimes.removeAll(visibleDurationReachedSet)
                fire(observerEntry)
                (observerContextCallback as? ResultSetCallback<DefaultViewObserverEntry>)
                    ?.onFulfilled(visibleDurationReachedSet)
            }
            previousTimeMillis = currentTimeMillis
        } else {
            // Any hidden check restarts the count, so a threshold needs one unbroken visible
            // stretch.
            visibleDurationMillis = 0
            previousTimeMillis = if (isVisible) currentTimeMillis else Long.MIN_VALUE
        }
        wasVisible = isVisible
    }

    override fun isInvalidated(): Boolean = pendingVisibilityTimes.isEmpty()

    override fun reset(withCallbackReset: Boolean) {
        super.reset(withCallbackReset)
        oldObserverEntry = DefaultViewObserverEntry.EMPTY
        previousTimeMillis = Long.MIN_VALUE
        visibleDurationMillis = 0
        wasVisible = false
    }
}
