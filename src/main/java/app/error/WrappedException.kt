/*
 * Exception that adds a message on top of a causing exception.
 */
package app.error

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
