package com.drabenia.auth.external.crypto

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES in CBC mode with PKCS#5 padding. The key is used as given (32 bytes: AES-256); a null iv
 * means sixteen zero bytes. Ciphertext travels as lower-case hex (asHex / asByte).
 */
class CryptoAES {

    fun encrypt(text: String, key: ByteArray, iv: ByteArray?): ByteArray? {
        return try {
            cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
    }

    /** [text] is the hex form that [encrypt] + [asHex] give. */
    fun decrypt(text: String, key: ByteArray, iv: ByteArray?): ByteArray? {
        return try {
            cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(asByte(text))
        } catch (e: Exception) {
            null
        }
    }

    fun asHex(buf: ByteArray): String {
        val sb = StringBuilder(buf.size * 2)
        for (b in buf) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }

    fun asByte(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "odd hex length" }
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    fun generateKey(keyBit: Int): ByteArray {
        val generator = KeyGenerator.getInstance(ALGORITHM)
        generator.init(keyBit)
        return generator.generateKey().encoded
    }

    private fun cipher(mode: Int, key: ByteArray, iv: ByteArray?): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(mode, SecretKeySpec(key, ALGORITHM), IvParameterSpec(iv ?: ByteArray(16)))
        return cipher
    }

    companion object {
        private const val ALGORITHM = "AES"
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    }
}
