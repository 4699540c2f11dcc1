/*
 * Reports an entry through fire only when it differs from oldObserverEntry, which starts as EMPTY;
 * isInvalidated always returns false.
 */
package app.diagnostics

import com.naver.ads.visibility.ViewObserverContext
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ResultCallback

internal class VisibilityObserver(
    observerContextCallback: ResultCallback<DefaultViewObserverEntry>
) : ViewObserverContext<DefaultViewObserverEntry>(observerContextCallback) {

    override var oldObserverEntry: DefaultViewObserverEntry = DefaultViewObserverEntry.EMPTY

    override fun internalCheck(observerEntry: DefaultViewObserverEntry) {
        if (observerEntry != oldObserverEntry) {
            fire(observerEntry)
        }
    }

    override fun isInvalidated(): Boolean {
        return false
    }

    override fun reset(force: Boolean) {
        super.reset(force)

        // Restoring EMPTY after the base reset means any entry differing from EMPTY fires on the
        // next check.
        oldObserverEntry = DefaultViewObserverEntry.EMPTY
    }
}
