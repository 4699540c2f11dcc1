package app.deferred

import com.naver.ads.deferred.CancelListener
import com.naver.ads.deferred.Continuation
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.FailureListener
import com.naver.ads.deferred.DeferredException
import com.naver.ads.deferred.SuccessListener
import com.naver.ads.util.ExceptionUtils
import java.util.concurrent.Executor

/**
 * Executes the specified continuation when the task is completed, and delegates task completion
 * events to the continuation deferred.
 */
internal class ContinuationChainer<TResult, TContinuationResult>(
    private val executor: Executor,
    private val continuation: Continuation<TResult, Deferred<TContinuationResult>>,
    private val continuationDeferred: CompletableDeferred<TContinuationResult>,
) : ResultCallback<TResult>, SuccessListener<TContinuationResult>, FailureListener, CancelListener {
    override fun onComplete(deferred: Deferred<TResult>) {
        executor.execute {
            try {
                val continuationTask = continuation.then(deferred)

                if (continuationTask != null) {
                    // This chainer is registered on the returned task through its success, failure and cancel listeners, each
                    // paired with DeferredExecutors.immediateExecutor().
                    continuationTask.addSuccessListener(DeferredExecutors.immediateExecutor(), this@ContinuationChainer)
                    continuationTask.addOnFailureListener(this@ContinuationChainer, DeferredExecutors.immediateExecutor())
                    // A null task, or a null return from addOnCanceledListener, both fail the continuation deferred
                    // with the NullPointerException below.
                    if (continuationTask.addOnCanceledListener(this@ContinuationChainer, DeferredExecutors.immediateExecutor()) != null) {
                        return@execute
                    }
                }
                onFailure(NullPointerException("Continuation returned null."))
            } catch (e: Exception) {
                // Exceptions thrown here are unwrapped from DeferredException; calls to onFailure
                // directly are not wrapped.
                continuationDeferred.setException(
                    ExceptionUtils.unwrapException(e, DeferredException::class.java)
                )
            }
        }
    }

    override fun onCanceled() {
        continuationDeferred.setCanceled()
    }

    override fun onFailure(e: Exception) {
        continuationDeferred.setException(e)
    }

    override fun onSuccess(result: TContinuationResult) {
        continuationDeferred.setResult(result)
    }

    override fun clear() {
        throw UnsupportedOperationException()
    }
}
