package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.m1_2
import com.naver.ads.deferred.l_2

internal class DispatchQueue<TResult> {

    private val lock = Any()

    @GuardedBy("lock")
    @m1_2
    val pending: ArrayDeque<ResultCallback<TResult>> = ArrayDeque()

    @GuardedBy("lock")
    @m1_2
    var dispatching = false

    fun drain(deferred: l_2<TResult>) {
        synchronized(lock) {
            // An empty queue or a drain already running ends the call; the running drain also
            // takes callbacks enqueued after it started.
            if (pending.isEmpty() || dispatching) {
                return
            }
            dispatching = true

            // Hands the result to each queued callback until the queue runs dry.
            while (true) {
                val task = synchronized(lock) {
                    val task = pending.G()
                    if (task == null) {
                        // The flag is cleared in the same locked step that finds the queue empty.
                        dispatching = false
                        return
                    }
                    task
                }
                task.onComplete(deferred)
            }
        }
    }

    fun enqueue(executeResult: ResultCallback<TResult>) {
        synchronized(lock) {
            pending.add(executeResult)
        }
    }
}
