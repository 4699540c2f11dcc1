package app.deferred

import com.naver.ads.deferred.j_2
import com.naver.ads.deferred.l_2
import com.naver.ads.deferred.x_2
import com.naver.ads.util.n_2
import java.util.concurrent.Executor

/**
 * Invokes the specified continuation when the task is completed, and sets the continuation
 * deferred with the result or exception, or cancels it when the task was canceled.
 */
internal class ContinuationRunner<TResult, TContinuationResult>(
    private val executor: Executor,
    private val continuation: j_2<TResult, TContinuationResult>,
    private val continuationDeferred: CompletableDeferred<TContinuationResult>,
) : ResultCallback<TResult> {
    override fun onComplete(deferred: l_2<TResult>) {
        executor.execute {
            // When D() is true, the continuation is never invoked and the continuation deferred is
            // canceled instead.
            if (deferred.D()) {
                continuationDeferred.setCanceled()
                return@execute
            }

            try {
                continuationDeferred.setResult(continuation.a(deferred))
            } catch (e: Exception) {
                // Any exception from the continuation, passed through n_2.a with x_2's class,
                // becomes the continuation deferred's failure.
                continuationDeferred.setException(
                    n_2.a(e, x_2::class.java)
                )
            }
        }
    }

    override fun clear() {
        throw UnsupportedOperationException()
    }
}
