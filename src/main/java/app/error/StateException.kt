/*
 * Exception that carries only a message, for an invalid state.
 */
package app.error

class StateException(s: String): Exception(s)
