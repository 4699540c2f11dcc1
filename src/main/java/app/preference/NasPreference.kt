package app.preference

import androidx.annotation.IntDef
import app.diagnostics.BooleanPreference
import app.diagnostics.StringPreference

/**
 * A library setting read, in the order its flags allow, from manifest meta-data (1), shared
 * preferences (2) or the SDK extras (4), else its default.
 */
interface NasPreference<T> {
    val value: T

    /** Where the value may be read from: 1 meta-data, 2 preferences, 4 extras (combinable). */
    @IntDef(flag = true, value = [1, 2, 4])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Flag

    /** When the value is written to preferences: -1 never, 1 the default if absent, 2 a found value if absent, 3 a found value always. */
    @IntDef(-1, 1, 2, 3)
    @Retention(AnnotationRetention.SOURCE)
    annotation class WritePolicy

    companion object {
        @JvmStatic
        fun stringPreference(key: String, defaultValue: String, @Flag flags: Int, @WritePolicy writePolicy: Int): NasPreference<String> =
            StringPreference(key, defaultValue, flags, writePolicy)

        @JvmStatic
        fun booleanPreference(key: String, defaultValue: Boolean, @Flag flags: Int, @WritePolicy writePolicy: Int): NasPreference<Boolean> =
            BooleanPreference(key, defaultValue, flags, writePolicy)
    }
}
