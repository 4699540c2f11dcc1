/*
 * Splits an "&"-separated response once at construction, then returns a named parameter's value,
 * trimmed and URL-decoded as UTF-8.
 */
package com.drabenia.auth.external.parser

import java.net.URLDecoder

class StringParser(response: String) {
    private val responseStr = response.split("&".toRegex()).dropLastWhile { it.isEmpty() }
        .toTypedArray()

    fun getParameter(parameter: String): String? {
        for (aResponseStr in responseStr) {
            if (aResponseStr.startsWith("$parameter=")) {
                val parameters = aResponseStr.split("=".toRegex(), 2).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // The first matching pair wins, and "key=" with nothing after it yields null.
                return if (parameters.size > 1) URLDecoder.decode(parameters[1].trim { it <= ' ' }, "utf-8") else null
            }
        }
        return null
    }
}
