package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.m1_2
import com.naver.ads.deferred.l_2
import com.naver.ads.deferred.v_2
import com.naver.ads.util.j0_2
import java.util.concurrent.Executor

internal class ExecutorFailureListener<TResult> : ResultCallback<TResult> {

    private val executor: Executor

    private val lock = Any()

    @GuardedBy("lock")
    @get:m1_2
    var failureListener: v_2?

    constructor(
        executor: Executor,
        failureListener: v_2?,
    ) {
        this.executor = executor
        this.failureListener = failureListener
    }

    override fun onComplete(deferred: l_2<TResult>) {
        // Only a deferred with both H() and D() false reaches the failure listener.
        if (deferred.H() || deferred.D()) {
            return
        }

        synchronized(lock) {
            if (failureListener != null) {
                // Checking under the lock before posting means a cleared listener schedules no
                // task; the call itself runs later on the executor.
                executor.execute {
                    // The listener is read again here, so a clear() before the task runs suppresses the call.
                    synchronized(lock) {
                        failureListener?.onFailure(j0_2.z(deferred.F(), "Exception is null."))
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
