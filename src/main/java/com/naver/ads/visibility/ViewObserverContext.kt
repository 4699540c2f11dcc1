package com.naver.ads.visibility

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The rule a [ViewObserver] checks each new entry against; [fire] hands the entry to the callback.
 */
public abstract class ViewObserverContext<T : ViewObserverEntry>(
    protected val observerContextCallback: ResultCallback<T>
) {
    /** Set once the context has fired. */
    protected open val fired: AtomicBoolean = AtomicBoolean(false)

    /** Time of the previous counted check, or Long.MIN_VALUE when there is none. */
    protected var previousTimeMillis: Long = Long.MIN_VALUE

    /** The entry the context fired with last (the previous entry given to the callback). */
    public abstract var oldObserverEntry: T

    protected abstract fun internalCheck(observerEntry: T)

    /** True once the context has nothing more to report; it then gets no more checks. */
    public abstract fun isInvalidated(): Boolean

    public fun check(observerEntry: T) {
        if (!isInvalidated()) {
            internalCheck(observerEntry)
        }
    }

    protected fun fire(observerEntry: T) {
        val previous = oldObserverEntry
        oldObserverEntry = observerEntry
        observerContextCallback.onFulfilled(previous, observerEntry)
    }

    /**
     * Drops the running time; with [force] also the fired state, so a one-shot context can fire again.
     */
    public open fun reset(force: Boolean) {
        previousTimeMillis = Long.MIN_VALUE
        if (force) {
            fired.set(false)
        }
    }
}
