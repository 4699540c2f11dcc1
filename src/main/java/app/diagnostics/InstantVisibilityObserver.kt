/*
 * Fires its callback on the first check that sees an attached entry and then reports itself
 * invalidated through fired.
 */
package app.diagnostics

import com.naver.ads.visibility.ViewObserverContext
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ResultCallback

/**
 * Fires once, as soon as the observed entry reports itself attached.
 */
internal class InstantVisibilityObserver(
    callback: ResultCallback<DefaultViewObserverEntry>,
) : ViewObserverContext<DefaultViewObserverEntry>(callback) {

    override fun isInvalidated(): Boolean = fired.get()

    override var oldObserverEntry: DefaultViewObserverEntry = DefaultViewObserverEntry.EMPTY

    override fun internalCheck(observerEntry: DefaultViewObserverEntry) {
        // A detached entry is ignored without changing any state, so checking goes on until an
        // attached one arrives.
        if (!observerEntry.attached) {
            return
        }

        fire(observerEntry)

        fired.set(true)
    }

    override fun reset(isNeedFire: Boolean) {
        super.reset(isNeedFire)

        oldObserverEntry = DefaultViewObserverEntry.EMPTY
    }
}
