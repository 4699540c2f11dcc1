/*
 * Counts tasks down atomically and fires at most one subclass hook: success when the count reaches
 * zero, or error on the first failure.
 */
package com.naver.ads.util

import java.util.concurrent.atomic.AtomicInteger

abstract class CompletionCounter protected constructor(numTasks: Int) {

    protected val tasksLeft: AtomicInteger = AtomicInteger(numTasks)

    fun taskCompleted() {
        if (tasksLeft.decrementAndGet() == 0) {
            onAllTasksCompleted()
        }
    }

    fun taskFailed(errorMessage: String) {
        // The -1 keeps later decrements below zero, so success never fires after a failure.
        if (tasksLeft.getAndSet(-1) > 0) {
            onCompletedByError(errorMessage)
        }
    }

    val completed: Boolean
        get() = tasksLeft.get() <= 0

    protected abstract fun onAllTasksCompleted()

    protected abstract fun onCompletedByError(errorMessage: String)
}
