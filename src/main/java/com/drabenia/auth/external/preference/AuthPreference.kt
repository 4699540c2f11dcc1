/*
 * Persists sign-in state as properties over PreferenceManager.SInstance. No value is cached here,
 * so every get reads the store and every set writes it. Login ID, latest login ID and user name
 * are stored AES-encrypted with a key derived from device secure info; tokens, keys and the rest
 * are stored as given. clear() resets only the session values, leaving application type, public
 * keys, latest_login_id and dark mode untouched.
 */
package com.drabenia.auth.external.preference

import android.text.TextUtils
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.external.util.SecureUtil
import com.drabenia.auth.external.util.TelephoneInfo


object AuthPreference {
    /**
     * Application type codes; NONE is what applicationType reads when nothing has been stored.
     */
    const val NATE_APPLICATION_TYPE_NONE = 1000
    const val NATE_APPLICATION_TYPE_NATE = 1001
    const val NATE_APPLICATION_TYPE_PANN = 1002
    const val NATE_APPLICATION_TYPE_MAIL = 1003
    const val NATE_APPLICATION_TYPE_CARTOON = 1004

    private const val PREFERENCE_KEY_NATE_APPLICATION_TYPE = "nate_application_type"

    /* commonkey, nate key */
    private const val PREFERENCE_KEY_OAUTH_COMMON_PUBLIC_KEY: String = "commonRsaPublicKey"
    /**
     * These strings are the stored key names; changing one leaves existing values under the old
     * name, so the property falls back to its default.
     */
    private const val PREFERENCE_KEY_OAUTH_PUBLIC_KEY: String = "nateRsaPublicKey"
    private const val PREFERENCE_KEY_OAUTH_PUBLIC_KEY_VER = "version"

    /* Auth, UserData */
    private const val PREFERENCE_KEY_ACCOUNT_ACCESS_TOKEN = "AUTHED_ACCESS_TOKEN"
    private const val PREFERENCE_KEY_ACCOUNT_ACCESS_TOKEN_SECRET = "AUTHED_ACCESS_TOKEN_SECRET"
    private const val PREFERENCE_KEY_ACCOUNT_TOKEN_SOURCE = "AUTHED_TOKEN_SOURCE"
    private const val PREFERENCE_KEY_ACCOUNT_USER_NAME_ENCRYPT = "AUTHED_USER_NAME_ENCRYPT"
    private const val PREFERENCE_KEY_ACCOUNT_USER_NATE_ID_ENCRYPT = "USER_NATE_ID_ENCRYPT"
    private const val PREFERENCE_KEY_ACCOUNT_USER_AUTO_LOGIN = "USER_AUTOLOGIN"
    private const val PREFERENCE_KEY_ACCOUNT_USER_LATEST_LOGIN_ID = "USER__LATEST_LOGIN_ID"
    private const val PREFERENCE_KEY_ACCOUNT_CUCKOO_TOKEN = "AUTH_CUCKOO_TOKEN"
    private const val PREFERENCE_KEY_COOKIE_EXPIRE_TIME = "COOKIE_EXPIRE_TIME"

    private const val PREFERENCE_KEY_DARK_MODE_STATUS = "DARK_MODE_STATUS"

    /**
     * Derives the key again on every call: the MD5 string of the device secure info, taken as
     * UTF-8 bytes, becomes the AES key. A null result from the cipher is stored as an empty
     * string.
     */
    private val encrypted: ((String) -> String) = { src: String ->
        val secure = TelephoneInfo().getSecureInfo(
            MainAuthClient.application.applicationContext
        )
        SecureUtil.encryptByAES(
            SecureUtil.enctyptByMD5(secure).toByteArray(Charsets.UTF_8),
            src
        ) ?: ""
    }

    private val decrypted: ((String) -> String) = { src: String ->
        if (TextUtils.isEmpty(src))
            src
        else {
            val secure = TelephoneInfo().getSecureInfo(
                MainAuthClient.application.applicationContext
            )
            // Decryption uses the same key derivation as encryption, so it depends on the device
            // info matching what it was at write time. A null result becomes "".
            SecureUtil.decryptByAES(
                SecureUtil.enctyptByMD5(secure).toByteArray(Charsets.UTF_8),
                src
            ) ?: ""
        }
    }

    /**
     * Blanks tokens, login ID, name and cookie expiry. auto_login is set to "0" explicitly, so
     * after clear() the mail app reads "0" rather than its "2" default.
     */
    fun clear() {
        tokenSource = ""

        accessToken = ""
        accessTokenSecret = ""
        cuckooToken = ""

        login_id = ""
        user_name = ""
        auto_login = "0"

        cookieExpireTime = ""
    }

    /**
     * Read by auto_login for its default and by Connect.logout to decide on sending_type; defaults
     * to NATE_APPLICATION_TYPE_NONE (1000).
     */
    var applicationType: Int
        get() = PreferenceManager.SInstance.getInt(PREFERENCE_KEY_NATE_APPLICATION_TYPE, NATE_APPLICATION_TYPE_NONE)
        set(value) { PreferenceManager.SInstance.setInt(PREFERENCE_KEY_NATE_APPLICATION_TYPE, value) }

    /**
     * The public keys and their version are stored as plain text and survive clear().
     */
    var commonKey: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_OAUTH_COMMON_PUBLIC_KEY, "")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_OAUTH_COMMON_PUBLIC_KEY, value) }

    var publicKey: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_OAUTH_PUBLIC_KEY, "")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_OAUTH_PUBLIC_KEY, value) }

    var publicKeyVersion: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_OAUTH_PUBLIC_KEY_VER, "")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_OAUTH_PUBLIC_KEY_VER, value) }

    var tokenSource: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_TOKEN_SOURCE, "")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_ACCOUNT_TOKEN_SOURCE, value) }

    var accessToken: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_ACCESS_TOKEN, "")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_ACCOUNT_ACCESS_TOKEN, value) }

    var accessTokenSecret: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_ACCESS_TOKEN_SECRET, "")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_ACCOUNT_ACCESS_TOKEN_SECRET, value) }

    var cuckooToken: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_CUCKOO_TOKEN, "")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_ACCOUNT_CUCKOO_TOKEN, value) }

    /**
     * The setter encrypts before storing and the getter decrypts, so callers only ever see plain
     * text; each access derives the key again.
     */
    var login_id: String
        get() = decrypted.invoke(PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_USER_NATE_ID_ENCRYPT, ""))
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_ACCOUNT_USER_NATE_ID_ENCRYPT, encrypted.invoke(value)) }

    /**
     * Not reset by clear(), so it keeps the last ID after logout.
     */
    var latest_login_id: String
        get() = decrypted.invoke(PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_USER_LATEST_LOGIN_ID, ""))
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_ACCOUNT_USER_LATEST_LOGIN_ID, encrypted.invoke(value)) }

    var user_name: String
        get() = decrypted.invoke(PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_USER_NAME_ENCRYPT, ""))
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_ACCOUNT_USER_NAME_ENCRYPT, encrypted.invoke(value)) }

    /**
     * The default depends on application type: "2" for the mail app (1003) and "0" for all others.
     * A stored value overrides both.
     */
    var auto_login: String
        get() = if (applicationType == NATE_APPLICATION_TYPE_MAIL) {
            PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_USER_AUTO_LOGIN, "2")
        } else {
            PreferenceManager.SInstance.getString(PREFERENCE_KEY_ACCOUNT_USER_AUTO_LOGIN, "0")
        }
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_ACCOUNT_USER_AUTO_LOGIN, value) }

    /**
     * Written from the appToWeb response's expire_time and blanked by clear().
     */
    var cookieExpireTime: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_COOKIE_EXPIRE_TIME, "")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_COOKIE_EXPIRE_TIME, value) }

    /**
     * Defaults to "light" when unset and is kept across clear().
     */
    var darkModeStatus: String
        get() = PreferenceManager.SInstance.getString(PREFERENCE_KEY_DARK_MODE_STATUS, "light")
        set(value) { PreferenceManager.SInstance.setString(PREFERENCE_KEY_DARK_MODE_STATUS, value) }
}
