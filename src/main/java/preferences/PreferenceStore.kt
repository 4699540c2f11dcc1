/*
 * Keeps one selected SharedPreferences file name and reads and writes typed values in that file
 * through an in-memory cache kept separately for each file. A caller first picks the file with one
 * of the use...Prefs() methods, which return the object so that a read or write can be chained
 * onto the choice. That choice stays in force for every later call from any caller until another
 * selection is made. Reads fill the cache from the file on a miss, while writes update the cache
 * first and commit to the file only when the value differs from the cached one or the key is
 * absent from the file.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import com.drabenia.android.portalmini.App

object PreferenceStore {
    private const val NATE_PORTAL_PREFS =
        "prefNatePortal"

    private const val NATE_PORTAL_CONFIG_PREFS =
        "prefNatePortalConfig"

    private const val APP_PREFS =
        "com.drabenia.android.portalmini_preferences"

    private const val UNIQUE_ID_PREFS =
        "com.sollara.AndroidUniqueId_preferences"

    private const val GCM_PREFS =
        "GCM_PREFERENCE"

    private const val SETTING_PREFS =
        "PREFSETTING"

    private const val MIGRATION_PREFS =
        "migrationPreference"

    /**
     * Read once, when the object is first initialized, so App.appContext must already be set by
     * then.
     */
    private val appContext: Context = App.appContext

    // 사용 전에 use...Prefs() 로 대상 파일을 골라야 합니다.
    private lateinit var preferenceName: String

    // 읽거나 쓴 값을 파일별, 키별로 보관하는 캐시입니다.
    private val valueCaches: MutableMap<String, MutableMap<String, Any?>> = mutableMapOf()

    /**
     * Resolved against the current preferenceName on every access, so each file gets its own map,
     * and any access before a selection throws because the lateinit name is unset.
     */
    private val valueCache: MutableMap<String, Any?>
        get() = valueCaches.getOrPut(preferenceName) { mutableMapOf() }

    /**
     * Looked up again with the current name on each access, so a new selection redirects every
     * later read, write and listener registration at once.
     */
    private val prefs: SharedPreferences
        get() = appContext.getSharedPreferences(
            preferenceName,
            Context.MODE_PRIVATE
        )

    /**
     * A fresh editor is made for every write, and the commit calls that follow it write
     * synchronously and return only after the file is saved.
     */
    private fun newEditor(): SharedPreferences.Editor {
        return prefs.edit()
    }

    /**
     * Selects the same file as useAppPrefs, so both share one cache map.
     */
    fun useDefaultPrefs(): PreferenceStore {
        preferenceName = APP_PREFS
        return this
    }

    fun useAppPrefs(): PreferenceStore {
        preferenceName = APP_PREFS
        return this
    }

    fun useNatePortalPrefs(): PreferenceStore {
        preferenceName = NATE_PORTAL_PREFS
        return this
    }

    fun useNatePortalConfigPrefs(): PreferenceStore {
        preferenceName = NATE_PORTAL_CONFIG_PREFS
        return this
    }

    fun useUniqueIdPrefs(): PreferenceStore {
        preferenceName = UNIQUE_ID_PREFS
        return this
    }

    fun useGcmPrefs(): PreferenceStore {
        preferenceName = GCM_PREFS
        return this
    }

    fun useSettingPrefs(): PreferenceStore {
        preferenceName = SETTING_PREFS
        return this
    }

    fun useMigrationPrefs(): PreferenceStore {
        preferenceName = MIGRATION_PREFS
        return this
    }

    /**
     * The listener is attached to whichever file is selected at the time of the call and stays on
     * that file after later selections.
     */
    fun registerListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * The cache is emptied only when the commit did not throw, so on an exception the cached
     * values are kept and false is returned.
     */
    fun clear(): Boolean {
        try {
            newEditor().clear().commit()
        } catch (
            ex: Exception
        ) {
            ex.printStackTrace()
            return false
        }
        valueCache.clear()
        return true
    }

    /**
     * As with clear, the cached entry is dropped only after the commit returned without an
     * exception.
     */
    fun remove(key: String): Boolean {
        try {
            newEditor().remove(key).commit()
        } catch (
            ex: Exception
        ) {
            ex.printStackTrace()
            return false
        }
        valueCache.remove(key)
        return true
    }

    /**
     * Asks the file, not the cache, so a key whose value is only cached from a default read
     * reports false here.
     */
    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun getBoolean(
        key: String,
        defaultValue: Boolean
    ): Boolean {
        // A cached value is returned without reading the file, so a change made through another
        // path stays unseen until remove or clear. A cached entry of another type fails the cast
        // and is replaced by a fresh read.
        val cached: Boolean? = valueCache.get(key) as? Boolean
        if (cached == null) {
            val value: Boolean = prefs.getBoolean(
                key,
                defaultValue
            )
            valueCache.put(key, value)
            return value
        }
        return cached
    }

    fun getInt(
        key: String,
        defaultValue: Int
    ): Int {
        // On a miss the default itself is cached, so getInt("n", 7) on an absent key caches 7 and
        // a later getInt("n", 0) returns 7 until remove or clear.
        val cached: Int? = valueCache.get(key) as? Int
        if (cached == null) {
            val value: Int = prefs.getInt(
                key,
                defaultValue
            )
            valueCache.put(key, value)
            return value
        }
        return cached
    }

    fun getLong(
        key: String,
        defaultValue: Long
    ): Long {
        val cached: Long? = valueCache.get(key) as? Long
        if (cached == null) {
            val value: Long = prefs.getLong(
                key,
                defaultValue
            )
            valueCache.put(key, value)
            return value
        }
        return cached
    }

    fun getFloat(
        key: String,
        defaultValue: Float
    ): Float {
        val cached: Float? = valueCache.get(key) as? Float
        if (cached == null) {
            val value: Float = prefs.getFloat(
                key,
                defaultValue
            )
            valueCache.put(key, value)
            return value
        }
        return cached
    }

    fun getString(
        key: String,
        defaultValue: String
    ): String {
        val cached: String? = valueCache.get(key) as? String
        if (cached == null) {
            val raw: String? = prefs.getString(
                key,
                defaultValue
            )
            // The file returns the default for an absent key, so this fallback to "" applies only
            // when a null comes back; a cached "" counts as a hit.
            val value: String = raw ?: ""
            valueCache.put(key, value)
            return value
        }
        return cached
    }

    // Double 값은 비트 패턴으로 바꿔 Long 으로 저장합니다.
    fun getDouble(
        key: String,
        defaultValue: Double
    ): Double {
        val cached: Double? = valueCache.get(key) as? Double
        if (cached == null) {
            // The default is passed in as its bit pattern, so an absent key converts back to
            // exactly defaultValue; for example 1.0 becomes 4607182418800017408 and back to 1.0.
            val rawBits: Long = prefs.getLong(
                key,
                java.lang.Double.doubleToLongBits(defaultValue)
            )
            val value: Double = java.lang.Double.longBitsToDouble(rawBits)
            valueCache.put(key, value)
            return value
        }
        return cached
    }

    fun putBoolean(
        key: String,
        value: Boolean
    ): Boolean {
        return try {
            // The cache is updated before the write. If the previous entry held another type, it
            // is treated as if nothing was cached.
            val previous: Boolean? = valueCache.put(
                key,
                value
            ) as? Boolean
            // Example: getBoolean("f", false) on an absent key caches false without writing it, so
            // a following putBoolean("f", false) finds an equal cached value but contains is false
            // and the value is written; a second identical put then skips the commit.
            val changed: Boolean = previous == null ||
                    previous != value ||
                    !contains(key)
            if (changed) {
                newEditor().putBoolean(
                    key,
                    value
                ).commit()
            }
            true
        } catch (
            ex: Exception
        ) {
            // Any exception, including the unset file name or a failing commit, yields false, and
            // by then the cache may already hold the new value.
            ex.printStackTrace()
            false
        }
    }

    fun putInt(
        key: String,
        value: Int
    ): Boolean {
        return try {
            val previous: Int? = valueCache.put(
                key,
                value
            ) as? Int
            val changed: Boolean = previous == null ||
                    previous != value ||
                    !contains(key)
            if (changed) {
                newEditor().putInt(
                    key,
                    value
                ).commit()
            }
            true
        } catch (
            ex: Exception
        ) {
            ex.printStackTrace()
            false
        }
    }

    fun putLong(
        key: String,
        value: Long
    ): Boolean {
        return try {
            val previous: Long? = valueCache.put(
                key,
                value
            ) as? Long
            val changed: Boolean = previous == null ||
                    previous != value ||
                    !contains(key)
            if (changed) {
                newEditor().putLong(
                    key,
                    value
                ).commit()
            }
            true
        } catch (
            ex: Exception
        ) {
            ex.printStackTrace()
            false
        }
    }

    fun putFloat(
        key: String,
        value: Float
    ): Boolean {
        return try {
            val previous: Float? = valueCache.put(
                key,
                value
            ) as? Float
            val changed: Boolean = previous == null ||
                    previous != value ||
                    !contains(key)
            if (changed) {
                newEditor().putFloat(
                    key,
                    value
                ).commit()
            }
            true
        } catch (
            ex: Exception
        ) {
            ex.printStackTrace()
            false
        }
    }

    fun putString(
        key: String,
        value: String?
    ): Boolean {
        return try {
            val previous: String? = valueCache.put(
                key,
                value
            ) as? String
            // A null value always differs from a cached string, so it is committed, and the editor
            // then treats it as a removal; the cache holds null, so the next getString misses and
            // reads the file again.
            val changed: Boolean = previous == null ||
                    previous != value ||
                    !contains(key)
            if (changed) {
                newEditor().putString(
                    key,
                    value
                ).commit()
            }
            true
        } catch (
            ex: Exception
        ) {
            ex.printStackTrace()
            false
        }
    }

    fun putDouble(
        key: String,
        value: Double
    ): Boolean {
        return try {
            val previous: Double? = valueCache.put(
                key,
                value
            ) as? Double
            val changed: Boolean = previous == null ||
                    previous != value ||
                    !contains(key)
            if (changed) {
                // The bits are stored as a Long, so getLong on this key returns the raw pattern
                // and only getDouble turns it back into the number.
                newEditor().putLong(
                    key,
                    java.lang.Double.doubleToLongBits(value)
                ).commit()
            }
            true
        } catch (
            ex: Exception
        ) {
            ex.printStackTrace()
            false
        }
    }
}
