/*
 * Static facade whose three methods pass listener registration and background-state queries
 * unchanged to BackgroundMonitor.
 */
package com.naver.ads.visibility

import diagnostics.BackgroundMonitor

public object BackgroundObserver {

    /**
     * Implemented by callers and handed to BackgroundMonitor, with the new background state as the
     * argument.
     */
    public interface BackgroundListener {
        public fun onBackgroundStateChanged(inBackground: Boolean)
    }

    @JvmStatic
    public fun addListener(callback: BackgroundListener) {
        BackgroundMonitor.addListener(callback)
    }

    @JvmStatic
    public fun isInBackground(): Boolean {
        return BackgroundMonitor.isInBackground()
    }

    @JvmStatic
    public fun removeListener(callback: BackgroundListener) {
        BackgroundMonitor.removeListener(callback)
    }
}
