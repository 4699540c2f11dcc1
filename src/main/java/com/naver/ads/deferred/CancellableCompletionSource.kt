package com.naver.ads.deferred

import androidx.annotation.VisibleForTesting
import app.deferred.CompletableDeferred

/**
 * The [CancellableCompletionSource] class lets you generate a [CompletableDeferred]
 * that can be completed at some point in the future.
 *
 * The source cancels completable task when cancellationToken gets cancelled.
 */
class CancellableCompletionSource<TResult>(cancellationToken: CancellationToken? = null) {

    @VisibleForTesting
    val source = CompletableDeferred<TResult>()
    /**
     * Exposes the same source, typed as Deferred.
     */
    val task: Deferred<TResult> get() = source

    init {
        // Cancelling the token cancels the deferred. If the token is already cancelled, the
        // deferred is cancelled during construction.
        cancellationToken?.register(Runnable { source.cancel() })
    }

    fun setException(exception: Exception?) {
        source.setException(exception)
    }

    fun setResult(result: TResult?) {
        source.setResult(result)
    }

    fun trySetException(exception: Exception?) {
        source.trySetException(exception)
    }

    /**
     * Returns the Boolean from source.trySetResult.
     */
    fun trySetResult(result: TResult?): Boolean {
        return source.trySetResult(result)
    }
}
