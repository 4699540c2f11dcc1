package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.SuccessListener
import com.naver.ads.util.Preconditions
import java.util.concurrent.Executor

internal class ExecutorSuccessListener<TResult> : ResultCallback<TResult> {

    private val executor: Executor

    private val lock = Any()

    @GuardedBy("lock")
    @get:VisibleForTesting
    var successListener: SuccessListener<in TResult>?

    constructor(
        executor: Executor,
        successListener: SuccessListener<in TResult>?,
    ) {
        this.executor = executor
        this.successListener = successListener
    }

    override fun onComplete(deferred: Deferred<TResult>) {
        // Only a deferred that succeeded reaches the success listener; any other outcome returns
        // without scheduling anything.
        if (!deferred.isSuccessful) {
            return
        }

        synchronized(lock) {
            // A listener already cleared schedules nothing; otherwise the call happens later, on
            // whatever thread the executor picks.
            if (successListener != null) {
                executor.execute {
                    // The listener is read again here, so a clear() before the task runs suppresses the call.
                    synchronized(lock) {
                        successListener?.onSuccess(Preconditions.checkNotNull(deferred.result, "Result is null."))
                    }
                }
            }
        }
    }

    override fun clear() {
        synchronized(lock) {
            successListener = null
        }
    }
}
