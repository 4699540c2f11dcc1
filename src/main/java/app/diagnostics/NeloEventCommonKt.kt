/*
 * Helpers for diagnostic events that test whether stack frames come from classes under given
 * package prefixes, with NAVER_ADS_PREFIX always included, and that render a throwable's stack
 * trace and cause as text.
 */
package app.diagnostics

import java.io.PrintWriter
import java.io.StringWriter

internal const val NAVER_ADS_PREFIX = "com.naver.ads."

private fun startsWithAnyPrefix(className: String, extraPrefixes: Collection<String>): Boolean =
    (listOf(NAVER_ADS_PREFIX) + extraPrefixes).any { className.startsWith(it) }

/** thread의 stack 어디든 prefix 매칭. */
internal fun threadStackMatches(thread: Thread?, prefixes: Collection<String>): Boolean {
    if (thread == null) return false
    // A null stack trace counts as no match.
    return thread.stackTrace?.any { startsWithAnyPrefix(it.className, prefixes) } == true
}

/** Throwable cause chain의 어느 layer에든 prefix 매칭. */
internal fun causeChainMatches(error: Throwable?, prefixes: Collection<String>): Boolean {
    var cause: Throwable? = error
    var seen: Throwable? = null
    // Stops at a throwable that is its own cause, and checks the frames of each layer in turn.
    while (cause != null && cause != seen) {
        if (cause.stackTrace.any { startsWithAnyPrefix(it.className, prefixes) }) return true
        seen = cause
        cause = cause.cause
    }
    return false
}

/** Throwable stackTrace를 string 으로 직렬화. */
internal fun Throwable.stackTraceToString(): String =
    StringWriter().also { printStackTrace(PrintWriter(it)) }.toString()

internal fun Throwable.causeToString(): String? = cause?.toString()
