/*
 * Schedules the stored cancel listener on the executor when a canceled deferred completes; clear
 * nulls the field under the same lock, so a clear that gets the lock first suppresses the call.
 */
package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.CancelListener
import com.naver.ads.deferred.Deferred
import java.util.concurrent.Executor

/**
 * Forwards task cancellation to the cancel listener on the specified executor.
 */
internal class CancelForwarder<TResult>(
    private val executor: Executor,
    @get:VisibleForTesting @GuardedBy("lock") var cancellation: CancelListener?,
) : ResultCallback<TResult> {
    private val lock = Any()

    override fun onComplete(deferred: Deferred<TResult>) {
        // Nothing is scheduled unless the deferred is canceled.
        if (deferred.isCanceled) {
            synchronized(lock) {
                if (cancellation != null) {
                    executor.execute {
                        // Rechecked because clear may run after scheduling; onCanceled runs while
                        // the lock is held, so a concurrent clear waits for it.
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
