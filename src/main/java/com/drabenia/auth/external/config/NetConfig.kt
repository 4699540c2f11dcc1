package com.drabenia.auth.external.config

import com.drabenia.auth.MainAuthClient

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
     * Reads the OAuth server for the type set last. A setting takes the place of any of them: the
     * system property "auth.server", else the string resource auth_server (res/values/
     * strings_auth.xml: the stand-in sign-in server on 127.0.0.1); an empty one leaves the hosts.
     */
    var server: String
        get() {
            System.getProperty(SERVER_PROPERTY)?.let { if (it.isNotEmpty()) return it }
            MainAuthClient.application.resources.run {
                val id = getIdentifier(SERVER_RESOURCE, "string", MainAuthClient.application.packageName)
                if (id != 0 && getString(id).isNotEmpty()) return getString(id)
            }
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
    private const val SERVER_RESOURCE = "auth_server"
}
