package app.diagnostics

import android.content.SharedPreferences
import android.os.Bundle

class BooleanPreference(
    key: String,
    defaultValue: Boolean,
    flags: Int,
    writePolicy: Int,
) : NasFlags.BaseNasFlag<Boolean>(key, defaultValue, flags, writePolicy) {

    override fun writePreference(sharedPreferences: SharedPreferences, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun readPreference(preferences: SharedPreferences): Boolean = preferences.getBoolean(key, defaultValue)

    override fun readExtraValue(bundle: Bundle): Boolean = bundle.getBoolean(key, defaultValue)

    override fun readMetaDataValue(bundle: Bundle): Boolean = bundle.getBoolean(key, defaultValue)
}
