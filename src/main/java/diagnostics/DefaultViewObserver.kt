package diagnostics

import android.os.Handler
import android.os.Looper
import android.view.View
import com.naver.ads.visibility.ViewObserver
import com.naver.ads.visibility.ViewObserver.Companion.computeEntry
import com.naver.ads.visibility.ViewObserverContext
import com.naver.ads.visibility.ViewObserverEntry
import java.lang.ref.WeakReference

/**
 * Measures the observed view on the main thread every [CHECK_INTERVAL_MILLIS] while observing and
 * hands each entry to each of its observer contexts, until all are invalidated or [stop] is called.
 * The entry comes from [currentObserverEntry], or else from [computeEntry].
 */
internal class DefaultViewObserver<T : ViewObserverEntry>(
    view: View,
    private val currentObserverEntry: (View, Boolean) -> ViewObserverEntry?
) : ViewObserver() {

    private var viewRef = WeakReference(view)
    private val observerContexts = mutableListOf<ViewObserverContext<T>>()
    private var ignoreBackground = false
    private var observing = false
    private val handler = Handler(Looper.getMainLooper())
    private val checkRunnable = object : Runnable {
        override fun run() {
            if (observing && checkNow()) {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS)
            } else {
                observing = false
            }
        }
    }

    /** Adds a context; each chained observe call on one observer adds its own. */
    fun setObserverContext(observerContext: ViewObserverContext<T>) {
        observerContexts += observerContext
    }

    /** Checks once; false when there is nothing left to observe. */
    @Suppress("UNCHECKED_CAST")
    private fun checkNow(): Boolean {
        if (observerContexts.isEmpty()) return false
        val view = viewRef.get() ?: return false
        val entry = currentObserverEntry(view, ignoreBackground) ?: view.computeEntry(ignoreBackground)
        observerContexts.forEach { it.check(entry as T) }
        return observerContexts.any { !it.isInvalidated() }
    }

    override fun observe(view: View, ignoreBackground: Boolean) {
        viewRef = WeakReference(view)
        observe(ignoreBackground)
    }

    override fun observe(inBackground: Boolean) {
        ignoreBackground = inBackground
        if (!observing) {
            observing = true
            handler.post(checkRunnable)
        }
    }

    /** Pauses: no more checks, and the running time of each context starts over on [observe]. */
    override fun refresh() {
        stop()
        observerContexts.forEach { it.reset(false) }
    }

    override fun stop() {
        observing = false
        handler.removeCallbacks(checkRunnable)
    }

    private companion object {
        const val CHECK_INTERVAL_MILLIS = 100L
    }
}
