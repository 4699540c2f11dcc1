package com.naver.ads.deferred

import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** A named pool that runs queued operations and keeps them until they leave the queue. */
class DeferredQueue private constructor(private val name: String) {

    private val operations: MutableSet<DeferredOperation> = Collections.synchronizedSet(LinkedHashSet())

    private val executor: ExecutorService by lazy {
        val count = AtomicInteger()
        Executors.newCachedThreadPool { runnable ->
            Thread(runnable, name + "-" + count.incrementAndGet()).apply { isDaemon = true }
        }
    }

    fun enqueue(operation: DeferredOperation) {
        operations.add(operation)
        executor.execute(operation.runnable)
    }

    fun enqueueAll(operations: Collection<DeferredOperation>) {
        operations.forEach { enqueue(it) }
    }

    fun remove(operation: DeferredOperation) {
        operations.remove(operation)
    }

    fun size(): Int = operations.size

    companion object {
        @JvmField
        val IO_QUEUE = DeferredQueue("nas-io")

        @JvmField
        val NAS_GATEWAY_QUEUE = DeferredQueue("nas-gateway")

        /** General background work, such as image loads. */
        @JvmField
        val DEFAULT = DeferredQueue("nas-default")

        /** Work a caller waits for without a time limit, kept apart from [DEFAULT]. */
        @JvmField
        val BLOCKING = DeferredQueue("nas-blocking")
    }
}

/** One unit of work a [DeferredQueue] runs. */
interface DeferredOperation {
    val isDone: Boolean
    val runnable: Runnable

    fun setException(exception: Exception)
}

/** A queued item that can be canceled through its token. */
abstract class DeferredNodeItem(open val job: CancellationToken?)
