/*
 * Holds the accepted URL schemes, HTTP and HTTPS, and matches a string against them ignoring case,
 * so null matches neither.
 */
package com.naver.ads.network.raw

enum class HttpScheme {
    HTTP,
    HTTPS;

    companion object {

        @JvmStatic
        fun isSupported(scheme: String?): Boolean {
            return values().any { it.name.equals(scheme, true) }
        }
    }
}
