package app.deferred

import androidx.annotation.GuardedBy
import androidx.annotation.m1_2
import com.naver.ads.deferred.i_2
import com.naver.ads.deferred.l_2
import java.util.concurrent.Executor

/**
 * Dispatches task completion to the registered listener on the specified executor.
 */
internal class ListenerDispatcher<TResult>(
    private val executor: Executor,
    listener: i_2<TResult>?,
) : ResultCallback<TResult> {
    private val lock = Any()
    @get:m1_2
    @GuardedBy("lock")
    var listener: i_2<TResult>? = listener

    /**
     * Dispatches on every completion, whatever its outcome.
     */
    override fun onComplete(deferred: l_2<TResult>) {
        synchronized(lock) {
            if (listener != null) {
                executor.execute {
                    // Re-read under the lock on the executor thread, so a clear() that runs before
                    // this task drops the notification.
                    synchronized(lock) { listener?.a(deferred) }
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
