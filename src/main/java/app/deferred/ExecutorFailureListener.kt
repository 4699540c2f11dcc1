package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.FailureListener
import com.naver.ads.util.Preconditions
import java.util.concurrent.Executor

internal class ExecutorFailureListener<TResult> : ResultCallback<TResult> {

    private val executor: Executor

    private val lock = Any()

    @GuardedBy("lock")
    @get:VisibleForTesting
    var failureListener: FailureListener?

    constructor(
        executor: Executor,
        failureListener: FailureListener?,
    ) {
        this.executor = executor
        this.failureListener = failureListener
    }

    override fun onComplete(deferred: Deferred<TResult>) {
        // Only a deferred with neither success nor cancel reaches the failure listener.
        if (deferred.isSuccessful || deferred.isCanceled) {
            return
        }

        synchronized(lock) {
            if (failureListener != null) {
                // Checking under the lock before posting means a cleared listener schedules no
                // task; the call itself runs later on the executor.
                executor.execute {
                    // The listener is read again here, so a clear() before the task runs suppresses the call.
                    synchronized(lock) {
                        failureListener?.onFailure(Preconditions.checkNotNull(deferred.exception, "Exception is null."))
                    }
                }
            }
        }
    }

    override fun clear() {
        synchronized(lock) {
            failureListener = null
        }
    }
}
