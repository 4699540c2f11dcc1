/*
 * Writes to Logcat in two ways. Companion methods filter by a process-wide minimum level, prefix
 * the tag and format the message. An instance collects text in a buffer and emits it through the
 * same path on flush. The instance level is the priority its output is logged at, not a filter;
 * filtering happens only against the global level.
 */
package com.naver.ads

import android.util.Log
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger

class NasLogger(tag: String) {

    enum class LogLevel(val value: Int) {
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR),
        /**
         * NONE sits one above ERROR, so setting it as the global level suppresses every message.
         * fromValue returns null for values that match no entry.
         */
        NONE(Log.ERROR + 1);

        companion object {

            @JvmStatic
            fun fromValue(value: Int): LogLevel? {
                return values().firstOrNull { it.value == value }
            }
        }
    }

    private val tag: String = TAG_PREFIX + tag

    var level: LogLevel = LogLevel.DEBUG

    private var buffer = StringBuilder()

    val accumulatedMessage: String get() = buffer.toString()

    companion object {
        private const val TAG_PREFIX = "NaverAdsServices."

        // Starts at VERBOSE, so nothing is filtered until setGlobalLevel is called. With WARN set,
        // for example, debug messages are dropped.
        private val globalLevel = AtomicInteger(LogLevel.VERBOSE.value)

        @JvmStatic
        fun setGlobalLevel(level: LogLevel) {
            globalLevel.set(level.value)
        }

        @JvmStatic
        fun verbose(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.VERBOSE, tag, message, *args)
        }

        @JvmStatic
        fun debug(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.DEBUG, tag, message, *args)
        }

        @JvmStatic
        fun info(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.INFO, tag, message, *args)
        }

        @JvmStatic
        fun warn(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.WARN, tag, message, *args)
        }

        @JvmStatic
        fun error(tag: String, message: String?, vararg args: Any?) {
            log(LogLevel.ERROR, tag, message, *args)
        }

        // Throwable arguments are replaced by their description; if formatting fails, the raw message is logged.
        private fun log(level: LogLevel, tag: String, message: String?, vararg args: Any?) {
            if (level.value < globalLevel.get()) {
                return
            }

            // Tags that already carry the prefix, such as the instance tag, are not prefixed
            // twice.
            val tagWithPrefix = if (!tag.startsWith(TAG_PREFIX)) {
                TAG_PREFIX + tag
            } else {
                tag
            }
            message?.let {
                // A null message logs nothing. Buffered output is formatted with no arguments, so
                // a stray "%" makes format throw and the raw text is logged, while "%%" becomes
                // "%".
                val msg = runCatching {
                    val substitutions = args.map {
                        when (it) {
                            is Throwable -> {
                                describeThrowable(it)
                            }
                            else -> {
                                it
                            }
                        }
                    }.toTypedArray<Any?>()
                    it.format(*substitutions)
                }.getOrDefault(it)
                Log.println(level.value, tagWithPrefix, msg)
            }
        }

        private fun describeThrowable(e: Throwable): String = when {
            // Log.getStackTraceString returns an empty string when an UnknownHostException is in
            // the cause chain, so that case gets a fixed text. Other traces have tabs expanded to
            // four spaces.
            isUnknownHostCause(e) -> "UnknownHostException (no network)"
            else -> Log.getStackTraceString(e).trim().replace("\t", "    ")
        }

        private fun isUnknownHostCause(e: Throwable?): Boolean {
            var c: Throwable? = e
            while (c != null) {
                if (c is UnknownHostException) return true
                c = c.cause
            }
            return false
        }
    }

    fun appendMessage(message: String) {
        buffer.append(message)
    }

    fun appendFormatted(format: String, vararg args: Any?) {
        buffer.append(String.format(format, *args))
    }

    fun appendBuffer(message: StringBuilder) {
        buffer.append(message)
    }

    fun appendKeyValue(key: String, value: Any) {
        appendMessage("$key\t$value\n")
    }

    /**
     * Emits the buffer at the instance level, then starts a new buffer. An empty buffer still logs
     * an empty line.
     */
    fun flush() {
        output(buffer.toString())
        buffer = StringBuilder()
    }

    fun output(message: String) {
        log(level, tag, message)
    }
}
