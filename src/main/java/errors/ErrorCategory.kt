package errors

/** The area an error log belongs to; value is what the report carries. */
enum class ErrorCategory(val value: String) {
    NETWORK("network"),
    PARSING("parsing"),
    RENDERING("rendering"),
    INTERNAL("internal"),
    VIDEO("video"),
}
