package com.drabenia.auth.external.reference.code

import com.drabenia.auth.external.reference.code.ResponseAuthCode.*

/**
 * Turns what the auth server sent into a code. [tokenKey] is the token of a login answer, or the
 * error text of a failed request. A known failure string gives its AUTH_CODE_*; otherwise a
 * non-empty [tokenKey] gives [responseData] (200 for a token) and an empty one gives 500.
 */
class ResponseAuthConverter {
    fun convertMessageToCode(responseData: Int, tokenKey: String): Int {
        for ((text, code) in TABLE) {
            if (tokenKey.contains(text)) return code
        }
        return if (tokenKey.isEmpty()) RESPONSE_FAIL_DEFAULT else responseData
    }

    companion object {
        /** Longer strings before those they contain (e.g. OTP_KEY_ERROR_LIMIT before OTP_KEY_ERROR). */
        private val TABLE = listOf(
            AUTH_STR_INVALID_CONSUMER to AUTH_CODE_INVALID_CONSUMER,
            AUTH_STR_INVALID_PUBLIC_KEY to AUTH_CODE_INVALID_PUBLIC_KEY,
            AUTH_STR_ID_PW_FAIL to AUTH_CODE_ID_PW,
            AUTH_STR_WRONG_PARAM_FAIL to AUTH_CODE_WRONG_PARAM,
            AUTH_STR_SET_SERVICE_TYPE to AUTH_CODE_SET_SERVICE_TYPE,
            AUTH_STR_INVALID_ACCESS_TOKEN to RESPONSE_FAIL_INVALID_TOKEN,
            AUTH_STR_INVALID_TOKEN to RESPONSE_FAIL_INVALID_TOKEN,
            AUTH_STR_EMAIL_NOT_AUTH_FAIL to AUTH_CODE_SKP_EMAIL_NOT_AUTH,
            AUTH_STR_SERVICE_NOT_AGREE_FAIL to AUTH_CODE_SKP_SERVICE_NOT_AGREE,
            AUTH_STR_OTP_KEY_LIMIT_FAIL to AUTH_CODE_OTP_KEY_LIMIT,
            AUTH_STR_OTP_KEY_FAIL to AUTH_CODE_OTP_KEY,
            AUTH_STR_OTP_USER to AUTH_CODE_OTP_USER,
            AUTH_STR_BFA_USER to AUTH_CODE_BFA_USER,
            AUTH_STR_ABUSE_USER to AUTH_CODE_ABUSE_USER,
            AUTH_STR_WAIT_USER to AUTH_CODE_WAIT_USER,
            AUTH_STR_STOP_USER to AUTH_CODE_STOP_USER
        )
    }
}
