/*
 * Starts a suspend lambda, or an already created continuation, through its dispatcher with
 * cancellable resumption. Each entry point wraps the start in runSafely. If creating or
 * dispatching throws, runSafely hands the throwable to dispatcherFailure, which resumes the
 * completion with that failure and then rethrows it to the caller.
 */
package app.coroutines.cancel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

@InternalCoroutinesApi
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) =
    runSafely(completion) {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>
) = runSafely(completion) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
}

/**
 * The receiver is an existing coroutine continuation, so it is only intercepted and resumed, with
 * nothing new created.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) =
    runSafely(completion) {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }

private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        dispatcherFailure(completion, e)
    }
}

/** Resumes [completion] with the failure (unwrapping a [DispatchException] to its cause) and rethrows it. */
private fun dispatcherFailure(completion: Continuation<*>, e: Throwable) {
    // A DispatchException carries the dispatcher's own failure as its cause. Unwrapping it means
    // the completion and the caller see that cause rather than the wrapper.
    val reported = if (e is DispatchException) e.cause else e
    completion.resumeWith(Result.failure(reported))
    throw reported
}
