/*
 * Repeats an action on a Handler's thread. start posts one runnable that re-posts itself after
 * each run while running is set; stop clears the flag and removes the pending post.
 */
package com.naver.ads.util

import android.os.Handler

/** Runs [action] on [handler] after [initialDelayMillis], then every [intervalMillis] until stopped. */
class PeriodicTimer(
    private val handler: Handler,
    private val initialDelayMillis: Long,
    private val intervalMillis: Long,
    private val action: Runnable,
) {
    private var running = false

    private val tick: Runnable = object : Runnable {
        override fun run() {
            if (!running) return
            action.run()
            // Rechecked because the action may have called stop while it ran.
            if (running) handler.postDelayed(this, intervalMillis)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(tick, initialDelayMillis)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }
}
