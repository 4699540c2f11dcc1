/*
 * Exception that carries only a message, for an operation that timed out.
 */
package app.error

class TimeoutException(msg: String): Exception(msg)
