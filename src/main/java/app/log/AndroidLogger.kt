/*
 * Sends Koin's log messages to Android logcat under the tag "[Koin]", and drops any message whose
 * level sorts below the configured threshold, which is INFO by default.
 */
package app.log

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class AndroidLogger(level: Level = Level.INFO) : Logger(level) {
    private fun printMessage(level: Level, message: String) {
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", message)
            Level.INFO -> Log.i("[Koin]", message)
            Level.ERROR -> Log.e("[Koin]", message)
            else -> Unit
        }
    }

    override fun log(level: Level, msg: String) {
        // Compares by enum order; levels that pass but are not DEBUG, INFO or ERROR still print
        // nothing.
        if (this.level <= level) {
            printMessage(level, msg)
        }
    }
}
