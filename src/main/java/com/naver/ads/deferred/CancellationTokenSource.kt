package com.naver.ads.deferred

import androidx.annotation.GuardedBy

/**
 * A [CancellationTokenSource] keeps tracks of all [CancellationToken]s,
 * and returns the same token to those who need to handle cancellation.
 *
 * When the same token is cancelled by source, those tracked by the source will be cancelled.
 */
class CancellationTokenSource {
    private val lock = Any()
    private var cancelled = false

    @GuardedBy("lock")
    private val callbacks = mutableListOf<Runnable>()

    /**
     * getToken() returns this single instance every time.
     */
    private val tokenImpl by lazy { CancellationTokenImpl() }

    private inner class CancellationTokenImpl : CancellationToken {
        override fun register(runnable: Runnable): CancellationToken {
            // Under the lock, a runnable either runs at once (already cancelled) or is stored
            // before cancel() walks the list.
            synchronized(lock) {
                if (cancelled) {
                    runnable.run()
                } else {
                    callbacks.add(runnable)
                }
            }
            return this
        }

        override fun isCancellationRequested(): Boolean {
            return cancelled
        }
    }

    fun cancel() {
        // Later calls see cancelled set and skip the callbacks.
        if (!cancelled) {
            synchronized(lock) {
                cancelled = true
                // Callbacks run while the lock is held.
                callbacks.forEach { runnable -> runnable.run() }
            }
        }
    }

    fun getToken(): CancellationToken {
        return tokenImpl
    }
}
