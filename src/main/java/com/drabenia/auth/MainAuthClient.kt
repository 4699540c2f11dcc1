/*
 * Holds process-wide auth configuration and hands out two lazily built NetworkManager instances
 * that share it. initialize must run first, because the application getter casts the stored
 * instance and fails while it is null. set then stores the consumer credentials, server choice and
 * application type, and starts an RSA update. The consumer and token providers read CONSUMER_KEY,
 * CONSUMER_SECRET and AuthPreference on every call, so later changes reach managers that are
 * already built. NetConfig.server, however, is read only once, when each manager is first built.
 */
package com.drabenia.auth

import android.app.Application
import app.network.AccessTokenProvider
import app.network.ConsumerKeyProvider
import app.network.NetworkManager
import com.drabenia.auth.external.config.NetConfig
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.rsa.RSAUpdater

object MainAuthClient {
    var statCallback: IStatCallback? = null
    private var applicationInstance: Application? = null
    val application: Application
        get() = applicationInstance as Application
    var CONSUMER_KEY: String = ""
    var CONSUMER_SECRET: String = ""
    var deviceId: String = ""
        private set
    var skai: String = ""
        private set
    var providerName: String = ""
        private set
    var googleAdId: String = ""

    fun initialize(app: Application): Boolean {
        applicationInstance = app
        return true
    }

    /**
     * Built on the first netWorkBuilder call, which fixes the server from NetConfig.server at that
     * moment, so set should run before it.
     */
    private val networkBuilder: NetworkManager by lazy {
        NetworkManager(application, accessTokenInterface, consumerInterface).apply {
            this.initScalarsXmlService(NetConfig.server)
        }
    }

    fun netWorkBuilder(): NetworkManager {
        return networkBuilder
    }

    /**
     * Uses the same two providers as networkBuilder but sets up the form-based scalars service,
     * and is initialised lazily on its own.
     */
    private val networkBuilderOnlyJson: NetworkManager by lazy {
        NetworkManager(application, accessTokenInterface, consumerInterface).apply {
            this.initScalarsFormService(NetConfig.server)
        }
    }

    fun netWorkBuilderOnlyJson(): NetworkManager {
        return networkBuilderOnlyJson
    }

    val consumerInterface: ConsumerKeyProvider = object : ConsumerKeyProvider {
        override fun consumerKey(): String {
            return CONSUMER_KEY
        }

        override fun consumerSecret(): String {
            return CONSUMER_SECRET
        }
    }

    val accessTokenInterface: AccessTokenProvider = object : AccessTokenProvider {
        override fun accessToken(): String {
            return AuthPreference.accessToken
        }

        override fun accessTokenSecret(): String {
            return AuthPreference.accessTokenSecret
        }

    }

    /**
     * The values are stored before RSAUpdater runs, and initialize must already have been called
     * because RSAUpdater is given application.
     */
    fun set(key: String, secret: String, serverType: String, type: Int) {
        CONSUMER_KEY = key
        CONSUMER_SECRET = secret
        NetConfig.server = serverType
        AuthPreference.applicationType = type

        RSAUpdater(application).requestRSA() // rsa 업데이트
    }

    fun setUserAgent(
        deviceId: String,
        skai: String,
        providerName: String,
        googleAdId: String
    ) {
        this.deviceId = deviceId
        this.skai = skai
        this.providerName = providerName
        this.googleAdId = googleAdId
    }


    fun getDarkMode(): String {
        return AuthPreference.darkModeStatus
    }

    fun setDarkMode(value: String) {
        AuthPreference.darkModeStatus = value
    }
}
