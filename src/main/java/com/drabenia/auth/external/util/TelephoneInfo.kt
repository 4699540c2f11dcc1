/*
 * Reads device and carrier details from TelephonyManager and the secure settings, with each method
 * standing alone. Every TelephonyManager lookup runs in a try whose exceptions are swallowed. A
 * missing permission or service therefore yields null or an empty string instead of a crash.
 */
package com.drabenia.auth.external.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

class TelephoneInfo {
    /**
     * The lint suppression only silences the warning. Without the phone-state permission at
     * runtime, the call throws SecurityException, which is caught and yields null.
     */
    @SuppressLint("MissingPermission")
    fun getIMEI(context: Context): String? {
        var deviceId: String? = null
        try {
            val mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            deviceId = mTelephonyManager.deviceId
        } catch (e: Exception) {

        }
        return deviceId
    }

    fun getNetworkOperator(context: Context): String? {
        var networkOperatorName: String? = null
        try {
            val mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            networkOperatorName = mTelephonyManager.networkOperatorName
        } catch (e: Exception) {

        }
        return networkOperatorName
    }

    /**
     * Only three exact operator names, compared case-insensitively, map to short codes. Any other
     * name, an empty one or a failure returns null.
     */
    fun getKoreaNetworkOperator(context: Context): String? {
        var networkOperatorName: String? = null
        try {
            val mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            networkOperatorName = mTelephonyManager.networkOperatorName
            if (networkOperatorName != null) {
                if (networkOperatorName.equals("SKTelecom", ignoreCase = true)) {
                    return "SKT"
                } else if (networkOperatorName.equals("olleh", ignoreCase = true)) {
                    return "KT"
                } else if (networkOperatorName.equals("LG U+", ignoreCase = true)) {
                    return "LGU"
                }
            }
        } catch (e: Exception) {

        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun getPhoneNumber(context: Context): String {
        var phoneNumber = ""

        try {
            val mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            phoneNumber = mTelephonyManager.line1Number
        } catch (e: Exception) {

        }

        // Values of three characters or fewer are returned as they are. Otherwise hyphens and
        // whitespace are removed and a leading "+82" becomes "0", so "+82 10-1234-5678" turns into
        // "01012345678".
        if (phoneNumber.length > 3) {
            phoneNumber = phoneNumber.replace("\\-|\\p{Space}".toRegex(), "")
            if (phoneNumber.indexOf("+") > -1 && phoneNumber.startsWith("+82")) {
                phoneNumber = phoneNumber.substring(3)
                phoneNumber = "0$phoneNumber"
            }
        }
        return phoneNumber
    }

    fun getSecureInfo(context: Context): String {
        // Unlike the other methods, this lookup has no try, so any exception reaches the caller.
        val uuid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return uuid
    }
}
