/*
 * Returns an exception's Exception cause when its exact class is listed, otherwise the exception
 * itself.
 */
package com.naver.ads.util

object ExceptionUtils {

    @JvmStatic
    fun <T : Exception> unwrapException(e: Exception, vararg unwrapClasses: Class<out T>): Exception {
        if (unwrapClasses.any { e.javaClass == it } && e.cause is Exception) {
            return e.cause as Exception
        }
        return e
    }
}
