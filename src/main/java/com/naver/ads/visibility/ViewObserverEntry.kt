package com.naver.ads.visibility

/**
 * One measurement of an observed view (or view group) that a [ViewObserverContext] checks.
 */
public interface ViewObserverEntry
