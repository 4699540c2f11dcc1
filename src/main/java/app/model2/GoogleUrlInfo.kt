/*
 * Holds one mutable login URL string for Google authentication.
 */
package app.model2

data class GoogleUrlInfo(
    var googleAuthLoginUrl: String
)
