package com.drabenia.auth.external.util

import android.content.Context
import com.drabenia.auth.external.preference.AuthPreference

/**
 * Push (cuckoo) token of the signed-in device, kept in the auth preferences and sent with login
 * and cookie requests.
 */
class AuthUserUtil private constructor() {
    var cuckooToken: String
        get() = AuthPreference.cuckooToken
        set(value) {
            AuthPreference.cuckooToken = value
        }

    companion object {
        private val instance = AuthUserUtil()

        @JvmStatic
        fun getInstance(context: Context): AuthUserUtil = instance
    }
}
