package com.naver.ads.deferred

import java.util.concurrent.Executor

/**
 * A result that becomes available later: it ends successful (with a result that may be null),
 * failed (with an exception) or canceled. Listeners run on the executor they are added with,
 * the main thread by default.
 */
interface Deferred<TResult> {
    val isComplete: Boolean
    val isSuccessful: Boolean
    val isCanceled: Boolean
    val result: TResult?
    val exception: Exception?

    fun addOnSuccessListener(listener: ResultListener<in TResult>, executor: Executor): Deferred<TResult>

    fun addOnFailureListener(listener: FailureListener, executor: Executor): Deferred<TResult>

    fun addOnCanceledListener(listener: CancelListener, executor: Executor): Deferred<TResult>

    fun addOnCompleteListener(listener: CompleteListener<TResult>, executor: Executor): Deferred<TResult>

    /** Adds a listener that gets the non-null result of a successful deferred. */
    fun addSuccessListener(listener: SuccessListener<in TResult>): Deferred<TResult> =
        addSuccessListener(DeferredExecutors.mainExecutor(), listener)

    fun addSuccessListener(executor: Executor, listener: SuccessListener<in TResult>): Deferred<TResult>

    fun addFailureListener(listener: FailureListener): Deferred<TResult> =
        addOnFailureListener(listener, DeferredExecutors.mainExecutor())

    fun addFailureListener(executor: Executor, listener: FailureListener): Deferred<TResult> =
        addOnFailureListener(listener, executor)

    fun addCompleteListener(listener: CompleteListener<TResult>): Deferred<TResult> =
        addOnCompleteListener(listener, DeferredExecutors.mainExecutor())

    fun addCompleteListener(executor: Executor, listener: CompleteListener<TResult>): Deferred<TResult> =
        addOnCompleteListener(listener, executor)

    /** Runs the continuation once this completes, whatever the outcome; it gives the next result. */
    fun <TContinuationResult> continueWith(
        executor: Executor = DeferredExecutors.defaultExecutor(),
        continuation: Continuation<TResult, TContinuationResult>
    ): Deferred<TContinuationResult>

    /** Runs the continuation once this completes; the deferred it returns gives the next result. */
    fun <TContinuationResult> continueWithTask(
        executor: Executor = DeferredExecutors.defaultExecutor(),
        continuation: Continuation<TResult, Deferred<TContinuationResult>>
    ): Deferred<TContinuationResult>
}

fun interface ResultListener<TResult> {
    fun onSuccess(result: TResult?)
}

fun interface SuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

fun interface FailureListener {
    fun onFailure(exception: Exception)
}

fun interface CancelListener {
    fun onCanceled()
}

fun interface CompleteListener<TResult> {
    fun onComplete(deferred: Deferred<TResult>)
}

fun interface Continuation<TResult, TContinuationResult> {
    @Throws(Exception::class)
    fun then(deferred: Deferred<TResult>): TContinuationResult
}

/** A token that tells registered callbacks when cancellation is requested. */
interface CancellationToken {
    fun register(runnable: Runnable): CancellationToken

    fun isCancellationRequested(): Boolean
}
