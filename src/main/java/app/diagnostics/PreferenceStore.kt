package app.diagnostics

import android.content.Context
import android.content.SharedPreferences

/** The library's own preferences file. */
object PreferenceStore {
    private const val PREFS_NAME = "com.naver.ads.preferences"

    @JvmStatic
    fun getSharedPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
