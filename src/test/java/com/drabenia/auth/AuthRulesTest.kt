/*
 * Checks the auth module's pieces below the screens: RSA wrapping of the password, AES storage of
 * ids, parsing of the shared token and of the server's raw answers, where the server setting comes
 * from, and how server texts map to result codes. Each test builds its inputs directly and calls
 * the module's classes with no server running. Where the module reads preferences,
 * MainAuthClient.initialize runs first against the test's Application. The RSA key pair is
 * generated inside the test, so the password sent can be decrypted and compared with the plain
 * text.
 */
package com.drabenia.auth

import android.app.Application
import android.provider.Settings
import com.drabenia.auth.domain.model.LoginEntity
import com.drabenia.auth.domain.model.LogoutEntity
import com.drabenia.auth.domain.model.RSAEntity
import com.drabenia.auth.domain.model.transformer
import com.drabenia.auth.external.config.NetConfig
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.reference.code.ResponseAuthCode
import com.drabenia.auth.external.reference.code.ResponseAuthConverter
import com.drabenia.auth.external.rsa.RSAPasswordManager
import com.drabenia.auth.external.token.TokenDataModel
import com.drabenia.auth.external.token.invalidate
import com.drabenia.auth.external.token.transformer
import com.drabenia.auth.external.util.SecureUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import javax.crypto.Cipher

/** The crypto the sign-in server relies on, and how its answers become codes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRulesTest {

    @Test fun passwordIsRsaEncryptedWithTheServersKeyAndVersion() {
        MainAuthClient.initialize(RuntimeEnvironment.getApplication())
        // With no public key stored yet, the manager returns an empty map instead of an encrypted
        // password.
        assertTrue(RSAPasswordManager().getRSAPasswordVersion("alice", "pw").isEmpty())

        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        // Only the modulus is stored, as hex text, matching the form the module takes the server's
        // key in.
        AuthPreference.publicKey = (pair.public as RSAPublicKey).modulus.toString(16)
        AuthPreference.publicKeyVersion = "7"
        // The password holds a "|" to show it passes through as is inside the "|^|"-separated
        // text.
        val sent = RSAPasswordManager().getRSAPasswordVersion("alice", "p|w")
        assertEquals("7", sent["rsa_ver"])
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, pair.private) }
        val plain = String(cipher.doFinal(Base64.getDecoder().decode(sent["pw"])))
        // The plain text is a timestamp like 12y3m4d 5h6m7s, then the id and the password, joined
        // by "|^|"; the first argument shows the text when the match fails.
        assertTrue(plain, plain.matches(Regex("\\d+y\\d+m\\d+d \\d+h\\d+m\\d+s\\|\\^\\|alice\\|\\^\\|p\\|w")))
    }

    @Test fun aesRoundTripsAndKeepsStoredIdsUnreadable() {
        // The digest comes back as 32 characters, so its bytes make a 32-byte key, the size
        // AES-256 takes.
        val key = SecureUtil.enctyptByMD5("device").toByteArray()
        assertEquals(32, key.size)
        val hex = SecureUtil.encryptByAES(key, "token|^|consumer|^|20240101:101010")!!
        // Lowercase hex in whole 32-character groups, i.e. whole 16-byte cipher blocks.
        assertTrue(hex.matches(Regex("([0-9a-f]{32})+")))
        assertEquals("token|^|consumer|^|20240101:101010", SecureUtil.decryptByAES(key, hex))

        val app = RuntimeEnvironment.getApplication()
        // Sets the device id before initialize so the module starts from a known value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "abc123")
        MainAuthClient.initialize(app)
        AuthPreference.login_id = "alice"
        // Reads the raw preference behind login_id: it must hold something other than the plain id
        // while the getter still returns the plain id.
        val stored = app.getSharedPreferences("SOLLARA_ACCOUNTDATA", 0).getString("USER_NATE_ID_ENCRYPT", "")
        assertNotEquals("alice", stored)
        assertEquals("alice", AuthPreference.login_id)
    }

    @Test fun sharedTokenNeedsAllSixFields() {
        // Six "|^|"-separated fields; the id is the second and the consumer key the last, and
        // invalidate returns true for this complete token.
        val token = TokenDataModel("NATE|^|alice|^|Alice|^|2|^|tok|^|key").transformer()
        assertTrue(token.invalidate())
        assertEquals("alice", token.userID)
        assertEquals("key", token.consumerKey)
        // A missing sixth field or an empty third field both make invalidate return false.
        assertFalse(TokenDataModel("NATE|^|alice|^|Alice|^|2|^|tok").transformer().invalidate())
        assertFalse(TokenDataModel("NATE|^|alice|^||^|2|^|tok|^|key").transformer().invalidate())
    }

    @Test fun serverAnswersParse() {
        // Status, common key, public key, a field this test does not check, then the version.
        val rsa = RSAEntity("OK|^|c0ffee|^|beef|^|10001|^|3").transformer()
        assertEquals(listOf("c0ffee", "beef", "3"), listOf(rsa.commonKey, rsa.publicKey, rsa.publicKeyVersion))
        // Logout and login answers are query strings; return=true gives a response of true, and
        // return=false gives false.
        val out = LogoutEntity("oauth_token=T1&return=true").transformer()
        assertTrue(out.response)
        assertEquals("T1", out.responseToken)
        assertFalse(LogoutEntity("oauth_token=T1&return=false").transformer().response)
        val login = LoginEntity("oauth_token=T1&oauth_token_secret=c2VjcmV0MQ==&CustNM=alice").transformer()
        assertEquals(listOf("T1", "c2VjcmV0MQ==", "alice"), listOf(login.accessToken, login.accessTokenSecret, login.userName))
    }

    /**
     * Saves the property and restores it in finally, so other tests in this JVM keep their server
     * setting.
     */
    @Test fun serverSettingPointsAtThisMachine() {
        MainAuthClient.initialize(RuntimeEnvironment.getApplication())
        val property = System.getProperty(NetConfig.SERVER_PROPERTY)
        try {
            System.clearProperty(NetConfig.SERVER_PROPERTY)
            assertEquals("http://127.0.0.1:8089", NetConfig.server)
            System.setProperty(NetConfig.SERVER_PROPERTY, "http://127.0.0.1:1")
            assertEquals("http://127.0.0.1:1", NetConfig.server)
        } finally {
            if (property == null) System.clearProperty(NetConfig.SERVER_PROPERTY)
            else System.setProperty(NetConfig.SERVER_PROPERTY, property)
        }
    }

    @Test fun serverTextsBecomeCodes() {
        val converter = ResponseAuthConverter()
        // Each known server text maps to its own code whatever the incoming code (9002 here); both
        // token texts share 9001.
        val cases = mapOf(
            ResponseAuthCode.AUTH_STR_ID_PW_FAIL to 902,
            ResponseAuthCode.AUTH_STR_INVALID_CONSUMER_KEY to 900,
            ResponseAuthCode.AUTH_STR_INVALID_PUBLIC_KEY to 901,
            ResponseAuthCode.AUTH_STR_OTP_KEY_LIMIT_FAIL to 914,
            ResponseAuthCode.AUTH_STR_OTP_KEY_FAIL to 913,
            ResponseAuthCode.AUTH_STR_BFA_USER_FAIL to 820,
            ResponseAuthCode.AUTH_STR_STOP_USER to 850,
            ResponseAuthCode.AUTH_STR_INVALID_ACCESS_TOKEN to 9001,
            ResponseAuthCode.AUTH_STR_INVALID_TOKEN to 9001
        )
        for ((text, code) in cases) assertEquals(text, code, converter.convertMessageToCode(9002, text))
        // Other non-empty text keeps the incoming code, while an empty text becomes 500 even after
        // a 200.
        assertEquals(200, converter.convertMessageToCode(200, "a1b2c3"))
        assertEquals(500, converter.convertMessageToCode(200, ""))
        // The server-failure message keeps the incoming 9002 instead of mapping to a code of its
        // own.
        assertEquals(9002, converter.convertMessageToCode(9002, ResponseAuthCode.AUTH_MSG_SERVER_FAIL))
    }
}
