/*
 * Creates Deferred values and blocks until they finish. async runs a Callable on an executor and
 * completes a CompletableDeferred with its value or exception. failed, canceled and completed
 * return deferreds that have already finished. Both await methods return at once if the deferred
 * is complete. Otherwise they attach one WaitListener to all three outcomes, block on its latch,
 * and then read the outcome through getResult.
 */
package com.naver.ads.deferred

import androidx.annotation.VisibleForTesting
import com.naver.ads.util.Preconditions
import app.deferred.CompletableDeferred
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object DeferredUtils {

    @JvmStatic
    fun <TResult> asyncOnBackground(callable: Callable<TResult>): Deferred<TResult> {
        // Same as async, but the deferred is completed on a background executor thread.
        return async(callable, DeferredExecutors.backgroundExecutor())
    }

    @JvmStatic
    @JvmOverloads
    fun <TResult> async(
        callable: Callable<TResult>,
        executor: Executor = DeferredExecutors.defaultExecutor()
    ): Deferred<TResult> {
        val deferred = CompletableDeferred<TResult>()
        // The deferred is returned before the callable runs, so callers may see it incomplete
        // until the executor reaches the task.
        executor.execute {
            try {
                deferred.complete(callable.call())
            } catch (e: Exception) {
                deferred.completeExceptionally(e)
            } catch (e: Throwable) {
                // Throwables that are not Exceptions, such as Errors, are wrapped so the failure
                // path always carries an Exception.
                deferred.completeExceptionally(RuntimeException(e))
            }
        }
        return deferred
    }

    @JvmStatic
    fun <TResult> awaitTimeout(deferred: Deferred<TResult>, timeoutMillis: Long): TResult? {
        // A deferred that has already finished is read directly, without attaching listeners.
        if (deferred.isComplete) {
            return getResult(deferred)
        }

        val deferredWaitListener = WaitListener<TResult>()
        addWaitListener(deferred, deferredWaitListener)
        // Returns false if the latch is still at one after timeoutMillis. A zero or negative
        // timeout returns at once with the current state.
        val await = deferredWaitListener.awaitMillis(timeoutMillis)
        if (!await) {
            throw TimeoutException("Timed out waiting for Deferred.")
        }

        return getResult(deferred)
    }

    @JvmStatic
    fun <TResult> await(deferred: Deferred<TResult>): TResult? {
        // Checked before anything else because this call can block with no limit.
        Preconditions.checkNotMainThread()

        if (deferred.isComplete) {
            return getResult(deferred)
        }

        val deferredWaitListener = WaitListener<TResult>()
        addWaitListener(deferred, deferredWaitListener)
        deferredWaitListener.await()

        return getResult(deferred)
    }

    @JvmStatic
    fun <TResult> failed(e: Exception?): Deferred<TResult> {
        val completableDeferred = CompletableDeferred<TResult>()
        completableDeferred.completeExceptionally(e)
        return completableDeferred
    }

    @JvmStatic
    fun <TResult> canceled(): Deferred<TResult> {
        val completableDeferred = CompletableDeferred<TResult>()
        completableDeferred.cancel()
        return completableDeferred
    }

    @JvmStatic
    fun <TResult> completed(result: TResult?): Deferred<TResult> {
        // A null result is accepted and counts as success.
        val completableDeferred = CompletableDeferred<TResult>()
        completableDeferred.complete(result)
        return completableDeferred
    }

    @VisibleForTesting
    fun <TResult> getResult(deferred: Deferred<TResult>): TResult? {
        // Order matters here. Success is tested first, then cancellation, and any other state is
        // reported as a failure. Callers reach this only after the deferred has finished.
        if (deferred.isSuccessful) {
            return deferred.result
        }
        if (deferred.isCanceled) {
            throw CancellationException("Deferred is already canceled.")
        }
        throw ExecutionException(deferred.exception)
    }

    @VisibleForTesting
    fun <TResult> addWaitListener(
        deferred: Deferred<TResult>,
        deferredWaitListener: WaitListener<TResult>
    ) {
        // Run where the deferred completes: a waiter blocking the main thread would otherwise wait
        // for a main-thread callback that cannot run, and always time out.
        deferred.addOnSuccessListener(deferredWaitListener, DeferredExecutors.immediateExecutor())
        deferred.addOnFailureListener(deferredWaitListener, DeferredExecutors.immediateExecutor())
        deferred.addOnCanceledListener(deferredWaitListener, DeferredExecutors.immediateExecutor())
    }

    // Releases waiting threads once the deferred succeeds, fails or is canceled.
    @VisibleForTesting
    class WaitListener<TResult> : ResultListener<TResult>, CancelListener, FailureListener {

        /**
         * Starts at one, so the first callback of the three releases every waiter. Later calls
         * leave the count at zero.
         */
        @JvmField
        val latch = CountDownLatch(1)

        override fun onSuccess(result: TResult?) {
            latch.countDown()
        }

        override fun onFailure(exception: Exception) {
            latch.countDown()
        }

        override fun onCanceled() {
            latch.countDown()
        }

        fun await() {
            // Blocks with no timeout and throws InterruptedException if the waiting thread is
            // interrupted.
            latch.await()
        }

        @Throws(InterruptedException::class)
        fun awaitMillis(timeoutMillis: Long): Boolean {
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS)
        }
    }
}
