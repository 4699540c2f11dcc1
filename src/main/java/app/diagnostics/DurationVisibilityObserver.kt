/*
 * Measures how long an entry stays at or above a visible ratio and fires once that time reaches a
 * minimum, then fires again when a reported entry stops intersecting. Each check compares the
 * ratio, adds the uptime since the last visible check and records wasVisible. reset clears this
 * state so counting restarts.
 */
package app.diagnostics

import android.os.SystemClock
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.naver.ads.visibility.ViewObserverContext
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ResultCallback
import java.util.concurrent.atomic.AtomicBoolean

internal class DurationVisibilityObserver(
    @FloatRange(from = 0.0, to = 1.0)
    private val minVisibleRatio: Double,
    @IntRange(from = 0L)
    private val minDurationMillis: Long,
    callback: ResultCallback<DefaultViewObserverEntry>,
) : ViewObserverContext<DefaultViewObserverEntry>(callback) {

    override fun isInvalidated(): Boolean = false

    override val fired = AtomicBoolean(false)

    override var oldObserverEntry: DefaultViewObserverEntry = DefaultViewObserverEntry.EMPTY

    private var accumulationMillis: Long = 0
    private var wasVisible: Boolean = false
    private var thresholdReached: Boolean = false

    override fun reset(isNeedFire: Boolean) {
        super.reset(isNeedFire)

        oldObserverEntry = DefaultViewObserverEntry.EMPTY
        accumulationMillis = 0
        previousTimeMillis = Long.MIN_VALUE
        wasVisible = false
        thresholdReached = false
    }

    override fun internalCheck(observerEntry: DefaultViewObserverEntry) {
        val now = SystemClock.uptimeMillis()

        // The comparison is inclusive, so a ratio of 0.5 counts as visible when the minimum is
        // 0.5.
        val visible = observerEntry.intersectingRatio >= minVisibleRatio

        // With a nonzero minimum, timing starts at the second visible check. For minimum 1000 ms
        // with checks at 0, 100, 600 and 1200, the time is stored at 100, reaches 500 at 600, and
        // fires at 1200 with 1100. A zero minimum fires on the first visible check.
        if ((wasVisible || minDurationMillis == 0L) && visible) {
            // Long.MIN_VALUE marks that no previous timestamp has been recorded
            if (previousTimeMillis != Long.MIN_VALUE) {
                accumulationMillis += now - previousTimeMillis
            }

            if (!thresholdReached && accumulationMillis >= minDurationMillis) {
                thresholdReached = true

                fire(observerEntry)

                fired.set(true)
            }

            previousTimeMillis = now
        } else {
            // Falling below the ratio while still intersecting resets the count but keeps
            // thresholdReached. The second fire waits until the entry stops intersecting, and
            // after it the threshold can fire again.
            if (thresholdReached && !observerEntry.isIntersecting) {
                thresholdReached = false

                fire(observerEntry)

                fired.set(true)
            }

            accumulationMillis = 0
            previousTimeMillis = Long.MIN_VALUE
        }

        wasVisible = visible
    }


}
