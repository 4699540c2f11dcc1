package app.diagnostics

import com.naver.ads.visibility.BaseViewObserver
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ResultCallback

/**
 * Fires once, as soon as the observed entry reports itself attached.
 */
internal class InstantVisibilityObserver(
    callback: ResultCallback<DefaultViewObserverEntry>,
) : BaseViewObserver<DefaultViewObserverEntry>(callback) {

    /**
     * Reports invalidated once it has fired, which makes it a one-shot observer.
     */
    override val isInvalidated: Boolean
        get() = fired.get()

    override var oldObserverEntry: DefaultViewObserverEntry = DefaultViewObserverEntry.empty

    override fun internalCheck(observerEntry: DefaultViewObserverEntry) {
        // Detached entries are ignored, so only an attached entry can trigger it.
        if (!observerEntry.isAttachedFlag) {
            return
        }

        fire(observerEntry)

        fired.set(true)
    }

    override fun reset(isNeedFire: Boolean) {
        // The base reset runs first, then the last seen entry is cleared.
        super.reset(isNeedFire)

        oldObserverEntry = DefaultViewObserverEntry.empty
    }
}
