/*
 * Writes and reads one Int flag under its key. Reads come from shared preferences, an extras
 * Bundle or a metadata Bundle, and each returns defaultValue when the key is absent.
 */
package app.diagnostics

import android.content.SharedPreferences
import android.os.Bundle
import app.preference.NasPreference

class IntPreference(
    key: String,
    defaultValue: Int,
    @NasPreference.Flag keyVisibility: Int,
    @NasPreference.WritePolicy writePolicy: Int,
) : NasFlags.BaseNasFlag<Int>(key, defaultValue, keyVisibility, writePolicy) {

    override fun writePreference(sharedPreferences: SharedPreferences, value: Int) {
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        sharedPreferences.edit().putInt(key, value).apply()
    }

    override fun readPreference(sharedPreferences: SharedPreferences): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    override fun readExtraValue(extras: Bundle): Int {
        return extras.getInt(key, defaultValue)
    }

    override fun readMetaDataValue(metadata: Bundle): Int {
        return metadata.getInt(key, defaultValue)
    }

}
