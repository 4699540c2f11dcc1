package cache

import android.content.Context
import com.naver.ads.internal.AdsInitializer
import org.json.JSONObject

/**
 * The last SDK init response, kept as JSON text under a key in the app's private preferences so
 * that a later start can use it without asking the server. Nothing is kept before the library
 * has its application context.
 */
object InitResponseCache {
    private const val PREFS_NAME = "com.naver.gfpsdk.init_response_cache"

    private fun preferences() =
        AdsInitializer.appContextOrNull()?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The stored JSON, or null when nothing (or no valid JSON) is stored under [key]. */
    fun getJson(key: String): JSONObject? =
        preferences()?.getString(key, null)?.let { runCatching { JSONObject(it) }.getOrNull() }

    /** Stores [json] under [key]; false when it could not be written. */
    fun putJson(key: String, json: String): Boolean =
        preferences()?.edit()?.putString(key, json)?.commit() ?: false

    fun remove(key: String) {
        preferences()?.edit()?.remove(key)?.apply()
    }
}
