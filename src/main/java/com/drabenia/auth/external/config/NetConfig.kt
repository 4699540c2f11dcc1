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

    fun getServer(): String {
        // Only "0" (live) and "1" (dev) are matched exactly; any other string, the empty string
        // included, falls through to stage.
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

    fun setServer(serverType: String) {
        this.serverType = serverType
    }
}
