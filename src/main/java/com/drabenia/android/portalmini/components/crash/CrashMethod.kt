/*
 * Base contract for switchable crash-reporting backends, plus string constants naming backend
 * types.
 */
package com.drabenia.android.portalmini.components.crash

abstract class CrashMethod {

    abstract fun enable()

    abstract fun disable()

    abstract fun initialize()

    abstract fun getName(): String?

    companion object {
        const val TYPE_CRASHLYTICS = "crashlytics"
        const val TYPE_ACRA        = "acra"
    }
}
