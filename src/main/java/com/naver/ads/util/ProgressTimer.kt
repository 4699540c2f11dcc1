package com.naver.ads.util

import android.os.Handler

/**
 * Runs [callback] on [handler]'s thread every [intervalMillis], the first time [initialDelayMillis]
 * after [start], until [cancel]. Starting a running timer restarts it.
 */
class ProgressTimer(
    private val handler: Handler,
    private val initialDelayMillis: Long,
    private val intervalMillis: Long,
    private val callback: () -> Unit,
) {

    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (running) {
                callback()
                // The callback may have cancelled the timer.
                if (running) {
                    handler.postDelayed(this, intervalMillis)
                }
            }
        }
    }

    fun start() {
        handler.removeCallbacks(tick)
        running = true
        handler.postDelayed(tick, initialDelayMillis)
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
    }
}
