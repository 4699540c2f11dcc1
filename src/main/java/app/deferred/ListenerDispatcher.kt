/*
 * Passes each completed deferred to the stored complete listener through the executor; clear nulls
 * the listener under the lock it shares with the scheduled task.
 */
package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.CompleteListener
import com.naver.ads.deferred.Deferred
import java.util.concurrent.Executor

/**
 * Dispatches task completion to the registered listener on the specified executor.
 */
internal class ListenerDispatcher<TResult>(
    private val executor: Executor,
    listener: CompleteListener<TResult>?,
) : ResultCallback<TResult> {
    private val lock = Any()
    @get:VisibleForTesting
    @GuardedBy("lock")
    var listener: CompleteListener<TResult>? = listener

    override fun onComplete(deferred: Deferred<TResult>) {
        synchronized(lock) {
            if (listener != null) {
                executor.execute {
                    // Null-checked again since clear may run before this task; holding the lock
                    // makes clear wait until onComplete returns.
                    synchronized(lock) { listener?.onComplete(deferred) }
                }
            }
        }
    }

    override fun clear() {
        synchronized(lock) {
            listener = null
        }
    }
}
