package diagnostics

/** Tells whether a crash comes from code of given packages. */
object ThrowableMatcher {
    /** True when a frame of the throwable or of any of its causes is in one of [basePackages]. */
    @JvmStatic
    fun causeChainMatches(throwable: Throwable, basePackages: Set<String>): Boolean {
        if (basePackages.isEmpty()) return false
        return generateSequence(throwable) { it.cause.takeIf { cause -> cause !== it } }
            .take(MAX_DEPTH)
            .any { th -> th.stackTrace.any { frame -> basePackages.any { frame.className.startsWith("$it.") } } }
    }

    private const val MAX_DEPTH = 16
}

/** The chain of causes below this throwable, one "Class: message" a line; empty without a cause. */
fun Throwable.causeToString(): String {
    return generateSequence(cause) { it.cause.takeIf { cause -> cause !== it } }
        .take(16)
        .joinToString("\n") { "${it.javaClass.name}: ${it.message}" }
}
