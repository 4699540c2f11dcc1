package com.naver.ads.visibility

/**
 * A [ResultCallback] that is also told which of the watched durations have been reached.
 */
public interface ResultSetCallback<T : ViewObserverEntry> : ResultCallback<T> {
    public fun onFulfilled(observedDurationSet: Set<Long>)
}
