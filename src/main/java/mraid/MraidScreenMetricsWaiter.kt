/*
 * Waits on the main thread until a set of views has been laid out, then runs a callback once.
 * waitForLayout cancels any previous waiter before it creates a new one, and the caller must call
 * start on the returned waiter to begin checking.
 */
package mraid

import android.os.Handler
import android.os.Looper
import android.view.View
import com.naver.ads.util.runOnLayout

class MraidScreenMetricsWaiter {
    private val handler = Handler(Looper.getMainLooper())
    private var pendingWaiter: ViewLayoutWaiter? = null

    @Suppress("SameParameterValue")
    fun waitForLayout(vararg views: View): ViewLayoutWaiter {
        cancel()

        val viewLayoutWaiter = ViewLayoutWaiter(handler, *views)
        pendingWaiter = viewLayoutWaiter
        return viewLayoutWaiter
    }

    fun cancel() {
        pendingWaiter?.cancel()
        pendingWaiter = null
    }

    class ViewLayoutWaiter(
        private val handler: Handler,
        vararg views: View
    ) {
        private var pendingCount: Int = views.size
        private var successCallback: Runnable? = null

        /**
         * A view counts as laid out if either dimension is positive; other views count down later
         * from the runOnLayout callback.
         */
        private val checkRunnable = Runnable {
            views.forEach { view ->
                if (view.width > 0 || view.height > 0) {
                    countDown()
                } else {
                    view.runOnLayout {
                        countDown()
                    }
                }
            }
        }

        @Suppress("unused")
        fun start(successRunnable: Runnable) {
            successCallback = successRunnable
            handler.post(checkRunnable)
        }

        fun cancel() {
            handler.removeCallbacks(checkRunnable)
            successCallback = null
        }

        /**
         * With no views the count starts at zero, so the callback never runs; after cancel, late
         * countdowns find a null callback and do nothing.
         */
        private fun countDown() {
            pendingCount--
            if (pendingCount == 0) {
                successCallback?.run()
                successCallback = null
            }
        }

    }
}
