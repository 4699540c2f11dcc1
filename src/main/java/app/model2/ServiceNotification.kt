/*
 * Immutable pairing of a login flag with a Notification value.
 */
package app.model2

data class ServiceNotification(
    val isLogin: Boolean,
    val notification: Notification
)
