/*
 * Runs a unit of work on a worker thread and delivers its outcome on the main thread. The abstract
 * execute is wrapped as a Callable in a lazily built FutureTask, which the queue runs through
 * runnable. When that future finishes, its done hook calls setResult or setException, each of
 * which removes the task from deferredQueue, marks it finished and posts onResult or onError to
 * the main looper. Callers can instead block on awaitResult or awaitResultTimed, which also remove
 * the task.
 */
package com.naver.ads.deferred

import android.os.Handler
import android.os.Looper
import androidx.annotation.UiThread
import com.naver.ads.util.ExceptionUtils
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A deferred task that execute atomic operation asynchronously.
 */
internal abstract class DeferredTask<T>(
    val deferredQueue: DeferredQueue,
    deferredNodeItem: DeferredNodeItem
) : DeferredOperation, Callable<T> {
    val handler: Handler = Handler(Looper.getMainLooper())
    private val futureTask: FutureTask<T> by lazy { DeferredFutureTask(this) }
    protected val finished: AtomicBoolean = AtomicBoolean(false)
    override val isDone: Boolean get() = finished.get()
    override val runnable: Runnable get() = futureTask

    init {
        // Cancelling the job cancels the future with interruption, so get() inside done throws
        // CancellationException, which then reaches setException.
        deferredNodeItem.job?.register(Runnable { futureTask.cancel(true) })
    }

    override fun call(): T = execute()

    /** Runs the task's work on the worker thread. */
    @Throws(Exception::class)
    abstract fun execute(): T

    @UiThread
    abstract fun onResult(result: T)

    @UiThread
    abstract fun onError(exception: Exception)

    fun setResult(result: T) {
        deferredQueue.remove(this)
        finished.set(true)
        handler.post { onResult(result) }
    }

    @Throws(Exception::class)
    fun awaitResult(): T =
        try {
            futureTask.get().also { deferredQueue.remove(this) }
        } catch (e: Exception) {
            deferredQueue.remove(this)
            throw ExceptionUtils.unwrapException(e, ExecutionException::class.java)
        }

    @Throws(Exception::class)
    fun awaitResultTimed(timeout: Long, unit: TimeUnit): T =
        try {
            futureTask.get(timeout, unit).also { deferredQueue.remove(this) }
        } catch (e: Exception) {
            deferredQueue.remove(this)
            throw ExceptionUtils.unwrapException(e, ExecutionException::class.java)
        }

    override fun setException(exception: Exception) {
        deferredQueue.remove(this)
        finished.set(true)
        handler.post { onError(exception) }
    }

    private class DeferredFutureTask<T>(
        private val task: DeferredTask<T>
    ) : FutureTask<T>(task) {
        /**
         * FutureTask calls done after success, failure or cancellation, so this is the one place
         * that reports every outcome.
         */
        override fun done() {
            try {
                task.setResult(get())
            } catch (e: Exception) {
                task.setException(ExceptionUtils.unwrapException(e, ExecutionException::class.java))
            }
        }
    }
}
