package com.drabenia.auth.external.crypto

import java.security.MessageDigest

/** MD5 of the UTF-8 text as 32 lower-case hex digits. */
object CryptoMD5 {
    fun digest(text: String): String {
        val md = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return md.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
    }
}
