package app.deferred

import com.naver.ads.deferred.f_2
import com.naver.ads.deferred.j_2
import com.naver.ads.deferred.l_2
import com.naver.ads.deferred.p_2
import com.naver.ads.deferred.v_2
import com.naver.ads.deferred.x_2
import com.naver.ads.deferred.y_2
import com.naver.ads.util.n_2
import java.util.concurrent.Executor

/**
 * Executes the specified continuation when the task is completed, and delegates task completion
 * events to the continuation deferred.
 */
internal class ContinuationChainer<TResult, TContinuationResult>(
    private val executor: Executor,
    private val continuation: j_2<TResult, l_2<TContinuationResult>>,
    private val continuationDeferred: CompletableDeferred<TContinuationResult>,
) : ResultCallback<TResult>, y_2<TContinuationResult>, v_2, f_2 {
    override fun onComplete(deferred: l_2<TResult>) {
        executor.execute {
            try {
                val continuationTask = continuation.a(deferred)

                if (continuationTask != null) {
                    // This chainer is registered on the returned task through P, O and M, each
                    // paired with p_2.g().
                    continuationTask.P(this@ContinuationChainer, p_2.g())
                    continuationTask.O(this@ContinuationChainer, p_2.g())
                    // A null task, or a null return from M, both fail the continuation deferred
                    // with the NullPointerException below.
                    if (continuationTask.M(this@ContinuationChainer, p_2.g()) != null) {
                        return@execute
                    }
                }
                onFailure(NullPointerException("Continuation returned null."))
            } catch (e: Exception) {
                // Exceptions thrown here go through n_2.a with x_2's class; calls to onFailure
                // directly are not wrapped.
                continuationDeferred.setException(
                    n_2.a(e, x_2::class.java)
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
