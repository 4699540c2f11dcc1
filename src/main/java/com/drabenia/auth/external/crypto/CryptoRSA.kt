package com.drabenia.auth.external.crypto

import java.math.BigInteger
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

/**
 * RSA with PKCS#1 v1.5 padding against a public key given as modulus and exponent.
 */
class CryptoRSA {
    val PUBLIC_EXPONENT_65537: BigInteger = BigInteger.valueOf(65537)

    /** Null when the numbers make no RSA key. */
    fun generatePublicKey(modulus: BigInteger, exponent: BigInteger): PublicKey? {
        return try {
            KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(modulus, exponent))
        } catch (e: Exception) {
            null
        }
    }

    /** Empty when there is no key or the message does not fit it. */
    fun encrypt(data: ByteArray, key: PublicKey?): ByteArray {
        if (key == null) return ByteArray(0)
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            cipher.doFinal(data)
        } catch (e: Exception) {
            ByteArray(0)
        }
    }

    companion object {
        const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    }
}
