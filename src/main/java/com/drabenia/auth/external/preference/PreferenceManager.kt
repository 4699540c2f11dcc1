/*
 * Keeps key-value settings in one private SharedPreferences file through the lazily created
 * singleton SInstance. The context comes from MainAuthClient.application on every access, so that
 * must be set before any call. Each getter fetches the preferences again. Each setter commits
 * synchronously and returns false only if an exception is thrown.
 */
package com.drabenia.auth.external.preference

import android.content.Context
import android.content.SharedPreferences
import com.drabenia.auth.MainAuthClient

class PreferenceManager private constructor() {
    private val context: Context
        get() {
            return MainAuthClient.application.applicationContext
        }

    /**
     * Each access creates a new Editor, so a put and its commit must be chained on the same
     * expression or the commit sees no changes.
     */
    private val editor: SharedPreferences.Editor
        get() {
          return preferences.edit()
        }

    private val preferences: SharedPreferences
        get() {
            return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        }

    fun clear(): Boolean {
        try {
            editor.clear().commit()
            return true
        } catch (e: Exception){
            return false
        }
    }

    /**
     * Alias of getString under another name; setValue likewise forwards to setString.
     */
    fun getValue(key: String, defValue: String): String? {
        return getString(key, defValue)
    }

    fun getBoolean(key: String, value: Boolean): Boolean {
        return preferences.getBoolean(key, value)
    }

    /**
     * Doubles are kept as their long bit pattern, so the default is converted to bits too, and a
     * missing key returns value unchanged.
     */
    fun getDouble(key: String, value: Double): Double {
        return java.lang.Double.longBitsToDouble(
            preferences.getLong(
                key,
                java.lang.Double.doubleToLongBits(value))
        )
    }

    fun getFloat(key: String, value: Float): Float {
        return preferences.getFloat(key, value)
    }

    fun getInt(key: String, value: Int): Int {
        return preferences.getInt(key, value)
    }

    fun getLong(key: String, value: Long): Long {
        return preferences.getLong(key, value)
    }

    /**
     * A key stored as another type makes SharedPreferences throw ClassCastException, which no
     * getter here catches.
     */
    fun getString(key: String, defValue: String): String {
        return preferences.getString(key, defValue) ?: ""
    }

    fun remove(key: String): Boolean {
        try {
            editor.remove(key).commit()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun setValue(key: String, value: String): Boolean {
        return setString(key, value)
    }

    fun setBoolean(key: String, value: Boolean): Boolean {
        try {
            editor.putBoolean(key, value).commit()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun setDouble(key: String, value: Double): Boolean {
        try {
            // The raw bit pattern is stored as a long, so getDouble returns the same double it was
            // given.
            editor.putLong(key, java.lang.Double.doubleToRawLongBits(value)).commit()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun setFloat(key: String, value: Float): Boolean {
        try {
            editor.putFloat(key, value).commit()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun setInt(key: String, value: Int): Boolean {
        try {
            editor.putInt(key, value).commit()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun setLong(key: String, value: Long): Boolean {
        try {
            editor.putLong(key, value).commit()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun setString(key: String, value: String): Boolean {
        try {
            editor.putString(key, value).commit()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    companion object {
        private const val DEFAULT_PREFERENCE_FILENAME = "SOLLARA_ACCOUNTDATA"
        private var preferencesManager: PreferenceManager? = null

        private var preferenceName: String = DEFAULT_PREFERENCE_FILENAME

        /**
         * The instance is built on the first read and the same object is returned on every later
         * read.
         */
        val SInstance: PreferenceManager
            get() {
                if (preferencesManager == null) {
                    preferencesManager = PreferenceManager()
                }
                return preferencesManager!!
            }
    }

}
