/*
 * Wraps the CryptoAES, CryptoMD5, CryptoRSA and CryptoBase64 helpers behind string-based calls.
 * AES ciphertext travels as hex text and RSA ciphertext as Base64 text.
 */
package com.drabenia.auth.external.util

import com.drabenia.auth.external.crypto.CryptoAES
import com.drabenia.auth.external.crypto.CryptoBase64
import com.drabenia.auth.external.crypto.CryptoMD5
import com.drabenia.auth.external.crypto.CryptoRSA

import java.math.BigInteger

object SecureUtil {
    fun decryptByAES(secretKey: ByteArray, encrypted: String): String? {
        val plain = CryptoAES().decrypt(encrypted, secretKey, null) ?: return null
        // Strips every leading and trailing character at or below the space code point, such as
        // spaces, padding bytes or control characters, from the decrypted text.
        return String(plain).trim { it <= ' ' }
    }

    fun encryptByAES(secretKey: ByteArray, original: String): String? {
        val cryptoAES = CryptoAES()
        val cipher = cryptoAES.encrypt(original, secretKey, null)
        return if (cipher != null) {
            // Returns hex text, or null when CryptoAES.encrypt produced nothing.
            cryptoAES.asHex(cipher)
        } else {
            null
        }
    }

    fun enctyptByMD5(original: String): String = CryptoMD5.digest(original)

    fun enctyptByRSA(publicKeyHex: String, plain: String): String {
        val rsa = CryptoRSA()
        // Reads the hex string as the base-16 RSA modulus and pairs it with CryptoRSA's exponent
        // constant.
        val pubSpec = rsa.generatePublicKey(BigInteger(publicKeyHex, 16), rsa.PUBLIC_EXPONENT_65537)
        return String(CryptoBase64.encode(rsa.encrypt(plain.toByteArray(), pubSpec)))
    }

    fun generateAESPrivateKey(keyBit: Int): ByteArray = CryptoAES().generateKey(keyBit)

    fun getHex(original: ByteArray): String = CryptoAES().asHex(original)

    fun getHexByte(original: String): ByteArray = CryptoAES().asByte(original)
}
