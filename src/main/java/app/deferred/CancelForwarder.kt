package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.m1_2
import com.naver.ads.deferred.f_2
import com.naver.ads.deferred.l_2
import java.util.concurrent.Executor

/**
 * Forwards task cancellation to the cancel listener on the specified executor.
 */
internal class CancelForwarder<TResult>(
    private val executor: Executor,
    @get:m1_2 @GuardedBy("lock") var cancellation: f_2?,
) : ResultCallback<TResult> {
    private val lock = Any()

    override fun onComplete(deferred: l_2<TResult>) {
        // Nothing is scheduled unless D() returns true.
        if (deferred.D()) {
            synchronized(lock) {
                if (cancellation != null) {
                    executor.execute {
                        // Re-checked under the lock on the executor thread, so a clear() that runs
                        // before this task prevents the callback.
                        synchronized(lock) { cancellation?.onCanceled() }
                    }
                }
            }
        }
    }

    override fun clear() {
        synchronized(lock) {
            cancellation = null
        }
    }
}
