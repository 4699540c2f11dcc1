package app.deferred

import com.naver.ads.deferred.Continuation
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredException
import com.naver.ads.util.ExceptionUtils
import java.util.concurrent.Executor

/**
 * Invokes the specified continuation when the task is completed, and sets the continuation
 * deferred with the result or exception, or cancels it when the task was canceled.
 */
internal class ContinuationRunner<TResult, TContinuationResult>(
    private val executor: Executor,
    private val continuation: Continuation<TResult, TContinuationResult>,
    private val continuationDeferred: CompletableDeferred<TContinuationResult>,
) : ResultCallback<TResult> {
    override fun onComplete(deferred: Deferred<TResult>) {
        executor.execute {
            // When the deferred is canceled, the continuation is never invoked and the continuation deferred is
            // canceled instead.
            if (deferred.isCanceled) {
                continuationDeferred.setCanceled()
                return@execute
            }

            try {
                continuationDeferred.setResult(continuation.then(deferred))
            } catch (e: Exception) {
                // Any exception from the continuation, unwrapped from DeferredException,
                // becomes the continuation deferred's failure.
                continuationDeferred.setException(
                    ExceptionUtils.unwrapException(e, DeferredException::class.java)
                )
            }
        }
    }

    override fun clear() {
        throw UnsupportedOperationException()
    }
}
