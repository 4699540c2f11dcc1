/*
 * Provides a string flag that can be read from shared preferences, an extras bundle or manifest
 * metadata. Each source falls back to the default value when the key is absent or holds null.
 * Writes go through apply, so they reach disk asynchronously.
 */
package app.diagnostics

import android.content.SharedPreferences
import android.os.Bundle

class StringPreference(
    key: String,
    defaultValue: String,
    writeDefaultTime: Int,
    writePolicy: Int,
) : NasFlags.BaseNasFlag<String>(
        key,
        defaultValue,
        writeDefaultTime,
        writePolicy,
    ) {
    override fun writePreference(
        sharedPreferences: SharedPreferences,
        value: String,
    ) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun readPreference(sharedPreferences: SharedPreferences): String {
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    override fun readExtraValue(extras: Bundle): String {
        return extras.getString(key, defaultValue)
    }

    override fun readMetaDataValue(metadata: Bundle): String {
        return metadata.getString(key, defaultValue)
    }
}
