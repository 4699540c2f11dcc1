package app.diagnostics

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.GuardedBy
import androidx.annotation.VisibleForTesting
import app.preference.NasPreference
import com.naver.ads.NasLogger
import com.naver.ads.util.DeviceUtils
import java.util.UUID

/**
 * 1. Priority
 * 1-1. Meta-data
 * 1-2. SharedPreferences
 * 1-3. SDK Extras
 * 1-4. Default Value
 * 2. Save optional information such as userId to SharedPreferences.
 * 3. Get flag value using object NasFlags.
 */
object NasFlags {
    /**
     * Tag used by the error log that initialize writes when the manifest metadata cannot be
     * loaded.
     */
    private val LOG_TAG: String = NasFlags::class.java.simpleName

    /**
     * One monitor is shared by initialize, addExtras and every BaseNasFlag value getter, so
     * reading the sources and writing SharedPreferences happen as one step.
     */
    private val lock = Any()

    /**
     * initialize replaces this with the app's manifest metadata, or with an empty Bundle when
     * there is none, so readMetaData can call containsKey without a null check.
     */
    @GuardedBy("lock")
    private var metaData = Bundle()

    /**
     * This is assigned only in initialize; the value getter checks initialized first, so it never
     * reaches this field while it is unset.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Holds the bundles merged in by addExtras; a later bundle replaces any earlier value with the
     * same key.
     */
    @GuardedBy("lock")
    private val extras = Bundle()

    /**
     * Becomes true only after metaData and sharedPreferences are both set, so a failed metadata
     * load leaves it false and initialize can run again.
     */
    @VisibleForTesting
    @GuardedBy("lock")
    var initialized = false

    // Read from SharedPreferences only; a random id is stored there on first read.
    val nasUserId: NasPreference<String> = NasPreference.stringPreference(
        "com.naver.ads.NAS_USER_ID",
        UUID.randomUUID().toString(),
        2,
        1
    )

    // Read from meta-data only; never written back.
    val allowToCollectLocation: NasPreference<Boolean> = NasPreference.booleanPreference(
        "com.naver.ads.ALLOW_TO_COLLECT_LOCATION",
        true,
        1,
        -1
    )

    /**
     * Calls after the first successful one do nothing; a metadata failure is logged and rethrown
     * as IllegalStateException.
     */
    fun initialize(context: Context) {
        synchronized(lock) {
            if (!initialized) {
                try {
                    val applicationInfo =
                        DeviceUtils.getApplicationInfo(context, PackageManager.GET_META_DATA)
                    metaData = applicationInfo.metaData ?: Bundle()
                } catch (e: Exception) {
                    NasLogger.error(LOG_TAG, "Failed to load metadata: ${e.message}")
                    throw IllegalStateException("Failed to load metadata.", e)
                }

                sharedPreferences = PreferenceStore.getSharedPreferences(context)
                initialized = true
            }
        }
    }

    /**
     * @throws IllegalStateException
     */
    fun addExtras(extras: Bundle) {
        // Extras can only be added after initialize has succeeded.
        synchronized(lock) {
            if (!initialized) {
                throw IllegalStateException("NasFlags is not initialized.")
            }

            this.extras.putAll(extras)
        }
    }

    /**
     * key names the entry in all three sources, flags is a bit set of sources (1 metadata, 2
     * SharedPreferences, 4 extras), and writePolicy controls what resolveValue stores.
     */
    abstract class BaseNasFlag<T>(
        val key: String,
        val defaultValue: T,
        @NasPreference.Flag val flags: Int,
        @NasPreference.WritePolicy val writePolicy: Int
    ) : NasPreference<T> {

        @get:Throws(IllegalStateException::class)
        override val value: T
            get() {
                synchronized(lock) {
                    if (!initialized) {
                        throw IllegalStateException("NasFlags is not initialized.")
                    }

                    // Only sources whose bit is set are read. For example, flags 5 skips
                    // SharedPreferences, so a key missing from metadata is looked up next in
                    // extras.
                    var preferenceValue = if (hasFlag(1)) {
                        readMetaData()
                    } else null

                    if (preferenceValue == null) {
                        preferenceValue = if (hasFlag(2)) {
                            loadPreference()
                        } else null
                        if (preferenceValue == null && hasFlag(4)) {
                            preferenceValue = readExtras()
                        }
                    }

                    // Every read goes through resolveValue, so reading value can write to
                    // SharedPreferences.
                    return resolveValue(preferenceValue)
                }
            }

        // Write policy 2 stores a found value if absent, 3 overwrites a changed value,
        // 1 stores the default value if absent.
        @GuardedBy("lock")
        fun resolveValue(preferenceValue: T?): T {
            // A writePolicy other than 1, 2 or 3 matches no branch here, so nothing is stored.
            if (preferenceValue != null) {
                if (2 == writePolicy) {
                    writeIfAbsent(preferenceValue)
                } else if (3 == writePolicy) {
                    saveToPreferences(preferenceValue)
                }
                return preferenceValue
            }

            if (1 == writePolicy) {
                writeIfAbsent(defaultValue)
            }
            return defaultValue
        }

        @GuardedBy("lock")
        fun hasFlag(@NasPreference.Flag flag: Int): Boolean {
            // Every bit of flag must be set: flags 3 with flag 2 gives 3 and 2 = 2, so true; flags
            // 3 with flag 4 gives 0, so false.
            return (flags and flag) == flag
        }

        @GuardedBy("lock")
        fun saveToPreferences(preferenceValue: T) {
            val sharedPreferences = sharedPreferences
            // readPreference runs here even when the key is absent, so the comparison then uses
            // whatever the subclass returns for a missing key.
            val prevPreferenceValue: T = readPreference(sharedPreferences)

            if (prevPreferenceValue != preferenceValue) {
                writePreference(sharedPreferences, preferenceValue)
            }
        }

        @GuardedBy("lock")
        fun writeIfAbsent(preferenceValue: T) {
            val sharedPreferences = sharedPreferences

            // Only the key's presence is checked, so a stored value is never replaced here, even
            // when it differs.
            if (!sharedPreferences.contains(key)) {
                writePreference(sharedPreferences, preferenceValue)
            }
        }

        /**
         * Subclasses supply the typed read and write for each container these helpers use.
         */
        @GuardedBy("lock")
        abstract fun readPreference(preferences: SharedPreferences): T

        @GuardedBy("lock")
        abstract fun readMetaDataValue(bundle: Bundle): T

        @GuardedBy("lock")
        abstract fun writePreference(
            sharedPreferences: SharedPreferences,
            value: T
        )

        @GuardedBy("lock")
        abstract fun readExtraValue(bundle: Bundle): T

        @GuardedBy("lock")
        fun readExtras(): T? {
            val sdkExtras: Bundle = extras
            // A null result when the key is absent lets resolveValue fall back to defaultValue.
            return if (sdkExtras.containsKey(key)) readExtraValue(sdkExtras) else null
        }

        @GuardedBy("lock")
        fun readMetaData(): T? {
            val metaData = metaData
            return if (metaData.containsKey(key)) readMetaDataValue(metaData) else null
        }

        @GuardedBy("lock")
        fun loadPreference(): T? {
            val sharedPreferences = sharedPreferences
            // The contains check separates a missing key, which returns null, from a stored value.
            return if (sharedPreferences.contains(key)) readPreference(sharedPreferences) else null
        }
    }
}
