package app.single

/**
 * Base of the Rx callback helpers (SingleCallbackHelper); it holds no state of its own.
 */
abstract class SingleBase
