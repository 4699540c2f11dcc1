/*
 * Runs one callback after a delay on the given Handler, ignoring new schedule calls while one is
 * pending; cancel removes the posted runnable and clears the callback.
 */
package com.naver.ads.util

import android.os.Handler
import androidx.annotation.IntRange
import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicBoolean

class DelayedCallbackScheduler(private val handler: Handler) {

    @VisibleForTesting
    val pending = AtomicBoolean(false)
    private var callback: Callback? = null

    @VisibleForTesting
    val runnable = Runnable {
        runCallback()
    }

    fun schedule(@IntRange(from = 0) delayMillis: Long, callback: Callback) {
        // The flag stays set after the callback runs; only cancel clears it, so rescheduling needs
        // a cancel first.
        if (pending.compareAndSet(false, true)) {
            this.callback = callback
            handler.postDelayed(runnable, delayMillis)
        }
    }

    fun cancel() {
        if (pending.compareAndSet(true, false)) {
            handler.removeCallbacks(runnable)
            callback = null
        }
    }

    private fun runCallback() {
        callback?.doAction()
    }

    interface Callback {

        fun doAction()
    }
}
