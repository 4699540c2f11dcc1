/*
 * Builds encrypted login fields. A local timestamp, the id and the password are joined with "|^|",
 * encrypted with the stored RSA public key and Base64-encoded. The result is returned as the "pw"
 * and "rsa_ver" map entries, with getRSAPasswordVersion as the entry point.
 */
package com.drabenia.auth.external.rsa

import android.text.TextUtils
import com.drabenia.auth.external.crypto.CryptoBase64
import com.drabenia.auth.external.crypto.CryptoRSA
import com.drabenia.auth.external.preference.AuthPreference
import java.math.BigInteger
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class RSAPasswordManager {

    private fun encryptByRSA(key: String, message: String): String {
        val crypt = CryptoRSA()
        // The stored key is read as a hexadecimal modulus. Text that isn't hex makes BigInteger
        // throw NumberFormatException, which is not caught here.
        val publicKey = crypt.generatePublicKey(BigInteger(key, 16), crypt.PUBLIC_EXPONENT_65537)
        if (null == publicKey) {
            return ""
        }
        var cipherText = crypt.encrypt(message.toByteArray(), publicKey)
        cipherText = CryptoBase64.encode(cipherText)
        return String(cipherText)
    }

    private fun getRSAStringVersion(strParam: String): HashMap<String, String> {
        val rsaData = HashMap<String, String>()
        val publicKey = AuthPreference.publicKey
        val rsaVersion = AuthPreference.publicKeyVersion
        // If the key or its version is missing, or if encryption yields an empty string, the
        // returned map is empty rather than partly filled.
        if (!TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(rsaVersion)) {
            val encryptStr = encryptByRSA(publicKey, strParam)
            if (encryptStr.isNotEmpty()) {
                rsaData["pw"] = encryptStr
                rsaData["rsa_ver"] = rsaVersion
            }
        }
        return rsaData
    }

    fun getRSAPasswordVersion(id: String, password: String): HashMap<String, String> {
        val calendar = Calendar.getInstance()
        val formattedTime = String.format(
            Locale.getDefault(),
            "%dy%dm%dd %dh%dm%ds",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)
        )
        val strParam = "$formattedTime|^|$id|^|$password"
        return getRSAStringVersion(strParam)
    }
}
