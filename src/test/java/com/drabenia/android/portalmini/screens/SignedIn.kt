package com.drabenia.android.portalmini.screens

import android.app.Application
import android.provider.Settings
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.SignIn
import com.drabenia.auth.external.preference.AuthPreference
import stubs.auth.SignInServer
import stubs.portal.PortalStubServer
import java.net.BindException
import java.net.URI

/** Signs in as the app does, against the sign-in stand-in on the port the app's setting (auth_server) names. */
object SignedIn {
    private val server by lazy { free { SignInServer(8089, mapOf(SignIn.ID to SignIn.PASSWORD)) } }

    fun logIn(app: Application) {
        server
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        MainAuthClient.initialize(app)
        MainAuthClient.set("consumer-key", "consumer-secret", "0", AuthPreference.NATE_APPLICATION_TYPE_NATE)
        SignIn.await("RSA keys") { AuthPreference.publicKeyVersion.isNotEmpty() }
        SignIn.logIn()
    }
}

/** The portal stand-in on the port the app's setting (portalmini.server) names. */
fun portalServer(): PortalStubServer = free { PortalStubServer(URI(System.getProperty("portalmini.server")).port) }

/** Binds [server], waiting while another test run on this machine holds its port. */
private fun <T> free(server: () -> T): T {
    repeat(300) { try { return server() } catch (e: BindException) { Thread.sleep(200) } }
    return server()
}
