/*
 * Throws on failed argument, state and thread checks, and returns the checked value so calls can
 * be used inline; each message falls back to a fixed default when null. Paired names such as
 * requireValue or checkWorkerThread only forward to another check.
 */
package com.naver.ads.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper

/** Argument, state and thread checks used across the library. */
object Preconditions {

    @JvmStatic
    @JvmOverloads
    fun <T> checkNotNull(value: T?, message: String? = null): T {
        // Null raises NullPointerException here, while requireNotNull raises
        // IllegalArgumentException for the same input.
        return value ?: throw NullPointerException(message ?: "Value is null.")
    }

    @JvmStatic
    @JvmOverloads
    fun <T> requireNonNull(value: T?, message: String? = null): T = checkNotNull(value, message)

    @JvmStatic
    @JvmOverloads
    fun <T> requireNotNull(value: T?, message: String? = null): T {
        return value ?: throw IllegalArgumentException(message ?: "Required value was null.")
    }

    @JvmStatic
    @JvmOverloads
    fun <T> requireValue(value: T?, message: String? = null): T = requireNotNull(value, message)

    @JvmStatic
    fun <T> orDefault(value: T?, defaultValue: T): T = value ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun checkArgument(expression: Boolean, message: String? = null) {
        if (!expression) throw IllegalArgumentException(message ?: "Invalid argument.")
    }

    @JvmStatic
    @JvmOverloads
    fun checkState(expression: Boolean, message: String? = null) {
        if (!expression) throw IllegalStateException(message ?: "Invalid state.")
    }

    @JvmStatic
    @JvmOverloads
    fun checkNotBlank(value: String?, message: String? = null): String {
        // Blank means null, empty or whitespace only, so "  " fails here but passes
        // validateNotEmpty.
        if (value.isNullOrBlank()) throw IllegalArgumentException(message ?: "Value is blank.")
        return value
    }

    @JvmStatic
    @JvmOverloads
    fun validateNotEmpty(value: String?, message: String? = null): String {
        // Only null or "" fail; a whitespace-only string is returned as it is.
        if (value.isNullOrEmpty()) throw IllegalArgumentException(message ?: "Value is empty.")
        return value
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Collection<*>> checkNotEmpty(value: T?, name: String? = null): T {
        // The message uses name or "Collection", e.g. "Ads is empty." for the name "Ads"; a null
        // collection also fails.
        if (value.isNullOrEmpty()) throw IllegalArgumentException("${name ?: "Collection"} is empty.")
        return value
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Collection<*>> checkElementsNotNull(value: T, name: String? = null): T {
        // An empty collection passes; the first null found fails with NullPointerException.
        if (value.any { it == null }) throw NullPointerException("${name ?: "Collection"} contains null.")
        return value
    }

    /**
     * Compares the calling thread's looper with the main one; a thread without a looper gets null
     * and so counts as not main.
     */
    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    @JvmOverloads
    fun checkMainThread(message: String? = null) {
        checkState(isMainThread(), message ?: "Must be called on the main thread.")
    }

    @JvmStatic
    @JvmOverloads
    fun checkUiThread(message: String? = null) = checkMainThread(message)

    @JvmStatic
    @JvmOverloads
    fun checkNotMainThread(message: String? = null) {
        checkState(!isMainThread(), message ?: "Must not be called on the main thread.")
    }

    @JvmStatic
    @JvmOverloads
    fun checkWorkerThread(message: String? = null) = checkNotMainThread(message)

    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean {
        // A null context yields false instead of throwing.
        context ?: return false
        // Either the fine or the coarse location permission is enough.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }
}
