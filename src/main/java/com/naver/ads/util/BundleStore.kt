/*
 * Keeps key-value settings in one private Bundle and offers typed getters and setters, much like a
 * preferences store. Every method that touches the bundle is @Synchronized on the store instance,
 * so calls from different threads run one at a time. The getBoolean, getInt and getLong forms take
 * no default and pass through to the matching *Value method, which falls back to false or zero.
 */
package com.naver.ads.util

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

/**
 * Class to work like SharedPreference with Bundle
 */
class BundleStore {

    private val bundle = Bundle()

    @Synchronized
    fun copyBundle(): Bundle {
        // The copy is a separate Bundle, so callers can change it without affecting later reads;
        // the values themselves are shared, not cloned.
        return Bundle(bundle)
    }

    @JvmOverloads
    fun getBoolean(key: String): Boolean {
        return getBooleanValue(key)
    }

    @Synchronized
    fun getBooleanValue(key: String, defaultValue: Boolean = false): Boolean {
        // A missing key, or a key holding a value of another type, gives defaultValue.
        return bundle.getBoolean(key, defaultValue)
    }

    @JvmOverloads
    fun getInt(key: String): Int {
        return getIntValue(key)
    }

    @Synchronized
    fun getIntValue(key: String, defaultValue: Int = 0): Int {
        return bundle.getInt(key, defaultValue)
    }

    @JvmOverloads
    fun getLong(key: String): Long {
        return getLongValue(key)
    }

    @Synchronized
    fun getLongValue(key: String, defaultValue: Long = 0): Long {
        return bundle.getLong(key, defaultValue)
    }

    @Synchronized
    fun <T : Parcelable> getParcelable(key: String): T? {
        return bundle.getParcelable(key)
    }

    @Synchronized
    fun getSerializable(key: String): Serializable? {
        return bundle.getSerializable(key)
    }

    @Synchronized
    fun getString(key: String): String? {
        return bundle.getString(key)
    }

    @Synchronized
    fun getStringWithDefault(key: String, defaultValue: String): String? {
        // The default is returned when the key is absent or mapped to null.
        return bundle.getString(key, defaultValue)
    }

    @Synchronized
    fun getStringArray(key: String): Array<String>? {
        return bundle.getStringArray(key)
    }

    @Synchronized
    fun getStringArrayList(key: String): ArrayList<String>? {
        return bundle.getStringArrayList(key)
    }

    @Synchronized
    fun putBoolean(key: String, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    @Synchronized
    fun putInt(key: String, value: Int) {
        bundle.putInt(key, value)
    }

    @Synchronized
    fun putLong(key: String, value: Long) {
        bundle.putLong(key, value)
    }

    @Synchronized
    fun putParcelable(key: String, parcelable: Parcelable?) {
        bundle.putParcelable(key, parcelable)
    }

    @Synchronized
    fun putSerializable(key: String, serializable: Serializable?) {
        bundle.putSerializable(key, serializable)
    }

    @Synchronized
    fun putString(key: String, value: String?) {
        bundle.putString(key, value)
    }

    @Synchronized
    fun putStringArray(key: String, value: Array<String>?) {
        bundle.putStringArray(key, value)
    }

    @Synchronized
    fun putStringArrayList(key: String, value: ArrayList<String>?) {
        bundle.putStringArrayList(key, value)
    }

    @Synchronized
    fun putAll(bundle: Bundle) {
        // Replaces rather than merges: with {a, b} stored, putAll of {b} leaves only b. Both steps
        // run under one lock, so no reader sees the cleared bundle.
        this.bundle.clear()
        this.bundle.putAll(bundle)
    }
}
