package app.diagnostics

import com.naver.ads.visibility.a_2
import com.naver.ads.visibility.c_2
import com.naver.ads.visibility.f_2

internal class VisibilityObserver(
    observerContextCallback: f_2<c_2>
) : a_2<c_2>(observerContextCallback) {

    override var oldObserverEntry: c_2 = c_2.a()

    override fun internalCheck(observerEntry: c_2) {
        // Fires only when the entry differs from the stored one.
        if (observerEntry != oldObserverEntry) {
            fire(observerEntry)
        }
    }

    override fun isInvalidated(): Boolean {
        return false
    }

    override fun reset(force: Boolean) {
        super.reset(force)

        // Restoring the initial entry lets the next differing entry fire again.
        oldObserverEntry = c_2.a()
    }
}
