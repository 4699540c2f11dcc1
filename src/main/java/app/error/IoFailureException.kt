/*
 * Exception that carries only a message, for failed input or output.
 */
package app.error

class IoFailureException(s: String): Exception(s)
