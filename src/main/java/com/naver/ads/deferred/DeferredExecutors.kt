/*
 * Supplies the executors deferred work runs on: a main-thread one, an inline one, and a cached
 * daemon pool that backs both backgroundExecutor and defaultExecutor. The handler and the pool are
 * created lazily, on first use.
 */
package com.naver.ads.deferred

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** The executors deferred work and listeners run on. */
object DeferredExecutors {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs the command at once when already on the main thread, otherwise posts it to the main
     * looper. Main-thread callers therefore see listeners run synchronously.
     */
    private val mainExecutor = Executor { command ->
        if (Looper.myLooper() == Looper.getMainLooper()) command.run() else mainHandler.post(command)
    }

    private val immediateExecutor = Executor { it.run() }

    private val backgroundExecutor: ExecutorService by lazy {
        val count = AtomicInteger()
        // The cached pool makes threads on demand and reuses idle ones. Daemon threads don't keep
        // the process alive; names are numbered nas-deferred-1, -2, and so on.
        Executors.newCachedThreadPool(ThreadFactory { r ->
            Thread(r, "nas-deferred-" + count.incrementAndGet()).apply { isDaemon = true }
        })
    }

    @JvmStatic
    fun mainExecutor(): Executor = mainExecutor

    @JvmStatic
    fun backgroundExecutor(): Executor = backgroundExecutor

    @JvmStatic
    fun defaultExecutor(): Executor = backgroundExecutor

    @JvmStatic
    fun immediateExecutor(): Executor = immediateExecutor
}
