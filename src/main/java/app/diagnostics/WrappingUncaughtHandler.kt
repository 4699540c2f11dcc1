/*
 * Reports an uncaught exception as a crash log, then passes it to the previous default handler,
 * which still runs if reporting throws.
 */
package app.diagnostics

import com.naver.ads.internal.InspectorManager

class WrappingUncaughtHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        t: Thread,
        e: Throwable,
    ) {
        try {
            InspectorManager.reportCrashLog(e)
            defaultHandler?.uncaughtException(t, e)
        } catch (ex: Throwable) {
            defaultHandler?.uncaughtException(t, e)
        }
    }
}
