package com.drabenia.android.portalmini.screens

import android.app.Application
import android.provider.Settings
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.SignIn
import com.drabenia.auth.external.preference.AuthPreference
import stubs.auth.SignInServer

/** Signs in as the app does, against the sign-in stand-in on the port the app's setting (auth_server) names. */
object SignedIn {
    private val server by lazy { SignInServer(8089, mapOf(SignIn.ID to SignIn.PASSWORD)) }

    fun logIn(app: Application) {
        server
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        MainAuthClient.initialize(app)
        MainAuthClient.set("consumer-key", "consumer-secret", "0", AuthPreference.NATE_APPLICATION_TYPE_NATE)
        SignIn.await("RSA keys") { AuthPreference.publicKeyVersion.isNotEmpty() }
        SignIn.logIn()
    }
}
