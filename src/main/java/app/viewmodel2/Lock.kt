/*
 * Runs action under the lock's monitor and returns what it returns.
 */
package app.viewmodel2

internal inline fun <T> withLock(lock: LockObject, action: () -> T): T {
    return synchronized(lock, action)
}
