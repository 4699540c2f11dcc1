package com.drabenia.auth.external.config

/**
 * Server 설정
 */
object NetConfig {
    private const val OAUTH_SSL_DEV = "https://oauthdev.portal.example"

    private const val OAUTH_SSL_LIVE = "https://oauth.portal.example"

    private const val OAUTH_SSL_STAGE = "https://stage-oauth.portal.example"

    // "0": live, "1": dev, 그 외: stage
    private var serverType = "0"

    /**
     * Reads the OAuth server for the type set last; the system property "auth.server" (e.g.
     * http://127.0.0.1:8089, the stand-in sign-in server) takes the place of any of them.
     */
    var server: String
        get() {
            System.getProperty(SERVER_PROPERTY)?.let { if (it.isNotEmpty()) return it }
            // Only "0" (live) and "1" (dev) are matched exactly; any other string, the empty
            // string included, falls through to stage.
            return when (serverType) {
                "0" -> {
                    OAUTH_SSL_LIVE
                }
                "1" -> {
                    OAUTH_SSL_DEV
                }
                else -> {
                    OAUTH_SSL_STAGE
                }
            }
        }
        set(serverType) {
            this.serverType = serverType
        }

    const val SERVER_PROPERTY = "auth.server"
}
