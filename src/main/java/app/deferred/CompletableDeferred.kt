package app.deferred

import com.naver.ads.deferred.CancelListener
import com.naver.ads.deferred.CompleteListener
import com.naver.ads.deferred.Continuation
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.FailureListener
import com.naver.ads.deferred.ResultListener
import com.naver.ads.deferred.SuccessListener
import java.util.concurrent.Executor

/**
 * The [Deferred] implementation: completed once, by a result, an exception or a cancel. Listeners
 * added before or after completion are each called once, on their executor.
 */
class CompletableDeferred<TResult> : Deferred<TResult> {

    private val lock = Any()
    private val queue = DispatchQueue<TResult>()

    private var complete = false
    private var canceled = false
    private var value: TResult? = null
    private var error: Exception? = null

    override val isComplete: Boolean get() = synchronized(lock) { complete }
    override val isSuccessful: Boolean get() = synchronized(lock) { complete && !canceled && error == null }
    override val isCanceled: Boolean get() = synchronized(lock) { canceled }
    override val result: TResult? get() = synchronized(lock) { value }
    override val exception: Exception? get() = synchronized(lock) { error }

    private fun add(callback: ResultCallback<TResult>): Deferred<TResult> {
        queue.enqueue(callback)
        if (isComplete) queue.drain(this)
        return this
    }

    override fun addOnSuccessListener(listener: ResultListener<in TResult>, executor: Executor): Deferred<TResult> =
        add(object : ResultCallback<TResult> {
            override fun onComplete(deferred: Deferred<TResult>) {
                if (deferred.isSuccessful) executor.execute { listener.onSuccess(deferred.result) }
            }

            override fun clear() = Unit
        })

    override fun addSuccessListener(executor: Executor, listener: SuccessListener<in TResult>): Deferred<TResult> =
        add(ExecutorSuccessListener(executor, listener))

    override fun addOnFailureListener(listener: FailureListener, executor: Executor): Deferred<TResult> =
        add(ExecutorFailureListener(executor, listener))

    override fun addOnCanceledListener(listener: CancelListener, executor: Executor): Deferred<TResult> =
        add(CancelForwarder(executor, listener))

    override fun addOnCompleteListener(listener: CompleteListener<TResult>, executor: Executor): Deferred<TResult> =
        add(ListenerDispatcher(executor, listener))

    override fun <TContinuationResult> continueWith(
        executor: Executor,
        continuation: Continuation<TResult, TContinuationResult>
    ): Deferred<TContinuationResult> {
        val next = CompletableDeferred<TContinuationResult>()
        add(ContinuationRunner(executor, continuation, next))
        return next
    }

    override fun <TContinuationResult> continueWithTask(
        executor: Executor,
        continuation: Continuation<TResult, Deferred<TContinuationResult>>
    ): Deferred<TContinuationResult> {
        val next = CompletableDeferred<TContinuationResult>()
        add(ContinuationChainer(executor, continuation, next))
        return next
    }

    private fun finish(block: () -> Unit): Boolean {
        synchronized(lock) {
            if (complete) return false
            block()
            complete = true
        }
        queue.drain(this)
        return true
    }

    fun trySetResult(result: TResult?): Boolean = finish { value = result }

    fun trySetException(exception: Exception?): Boolean =
        finish { error = exception ?: NullPointerException("Exception is null.") }

    fun trySetCanceled(): Boolean = finish { canceled = true }

    fun setResult(result: TResult?) = check(trySetResult(result)) { "Deferred is already complete." }

    fun setException(exception: Exception?) = check(trySetException(exception)) { "Deferred is already complete." }

    fun setCanceled() = check(trySetCanceled()) { "Deferred is already complete." }

    fun complete(result: TResult?): Boolean = trySetResult(result)

    fun completeExceptionally(exception: Exception?): Boolean = trySetException(exception)

    fun cancel(): Boolean = trySetCanceled()
}
