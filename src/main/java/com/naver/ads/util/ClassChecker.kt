package com.naver.ads.util

/** Looks classes up by name. */
object ClassChecker {

    @JvmStatic
    fun isClassAvailable(className: String): Boolean {
        return runCatching { Class.forName(className) }.isSuccess
    }

    /**
     * Loads [className] and checks it is a [type].
     * @throws ClassNotFoundException when there is no such class
     * @throws ClassCastException when the class is not a [type]
     */
    @JvmStatic
    fun <T> findClass(className: String, type: Class<T>): Class<out T> {
        return Class.forName(className).asSubclass(type)
    }
}
