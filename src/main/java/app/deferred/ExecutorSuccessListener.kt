package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.m1_2
import com.naver.ads.deferred.l_2
import com.naver.ads.deferred.y_2
import com.naver.ads.util.j0_2
import java.util.concurrent.Executor

internal class ExecutorSuccessListener<TResult> : ResultCallback<TResult> {

    private val executor: Executor

    private val lock = Any()

    @GuardedBy("lock")
    @get:m1_2
    var successListener: y_2<in TResult>?

    constructor(
        executor: Executor,
        successListener: y_2<in TResult>?,
    ) {
        this.executor = executor
        this.successListener = successListener
    }

    override fun onComplete(deferred: l_2<TResult>) {
        // Only a deferred with H() true reaches the success listener; any other outcome returns
        // without scheduling anything.
        if (!deferred.H()) {
            return
        }

        synchronized(lock) {
            // A listener already cleared schedules nothing; otherwise the call happens later, on
            // whatever thread the executor picks.
            if (successListener != null) {
                executor.execute {
                    // The listener is read again here, so a clear() before the task runs suppresses the call.
                    synchronized(lock) {
                        successListener?.onSuccess(j0_2.z(deferred.a(), "Result is null."))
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
