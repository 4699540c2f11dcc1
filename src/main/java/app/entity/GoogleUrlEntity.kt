package app.entity

/**
 * Defaults to an empty string, so an absent login URL reads as blank, never null.
 */
data class GoogleUrlEntity(
    // google auth referUrl
    var googleAuthLoginUrl: String = ""
)
