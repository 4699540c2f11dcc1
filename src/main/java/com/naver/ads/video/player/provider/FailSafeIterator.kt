/*
 * Wraps an iterator so that a next() call that throws logs a warning and yields null instead,
 * while hasNext() just delegates.
 */
package com.naver.ads.video.player.provider

import com.naver.ads.NasLogger

internal class FailSafeIterator<T>(val unsafe: Iterator<T>) : Iterator<T?> {
    override fun next(): T? {
        return runCatching { unsafe.next() }
            .onFailure {
                NasLogger.warn("VideoPlayerProvider", "failed to create provider. error=%s", it)
            }
            .getOrNull()
    }

    override fun hasNext(): Boolean {
        return unsafe.hasNext()
    }
}
