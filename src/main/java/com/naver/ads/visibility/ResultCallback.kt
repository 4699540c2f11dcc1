package com.naver.ads.visibility

/**
 * Told when an observer context fires, with the entry it last fired with and the current one.
 */
public fun interface ResultCallback<T : ViewObserverEntry> {
    public fun onFulfilled(previous: T, current: T)
}
