package com.drabenia.auth.external.crypto

import android.util.Base64

/** Standard Base64 on one line. */
object CryptoBase64 {
    fun encode(data: ByteArray): ByteArray = Base64.encode(data, Base64.NO_WRAP)
}
