/*
 * Queues result callbacks and hands one finished deferred to each in first-in-first-out order, on
 * the thread that calls drain. The lock guards both the queue and the dispatching flag, so only
 * one drain loop runs at a time, and callbacks run outside the lock.
 */
package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.VisibleForTesting
import com.naver.ads.deferred.Deferred

internal class DispatchQueue<TResult> {

    private val lock = Any()

    @GuardedBy("lock")
    @VisibleForTesting
    val pending: ArrayDeque<ResultCallback<TResult>> = ArrayDeque()

    @GuardedBy("lock")
    @VisibleForTesting
    var dispatching = false

    fun drain(deferred: Deferred<TResult>) {
        synchronized(lock) {
            // An overlapping drain returns at once, because the running loop also takes callbacks
            // enqueued meanwhile.
            if (pending.isEmpty() || dispatching) {
                return
            }
            dispatching = true
        }

        // Hands the result to each queued callback until the queue runs dry.
        while (true) {
            val task = synchronized(lock) {
                val task = pending.removeFirstOrNull()
                if (task == null) {
                    // The flag is cleared in the same lock hold as the empty check, so the next
                    // drain call can start a new loop.
                    dispatching = false
                    return
                }
                task
            }
            task.onComplete(deferred)
        }
    }

    fun enqueue(executeResult: ResultCallback<TResult>) {
        synchronized(lock) {
            pending.add(executeResult)
        }
    }
}
