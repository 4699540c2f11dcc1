package consent

import android.content.Context
import com.naver.ads.internal.AdsInitializer

/**
 * The IAB consent strings a consent tool stores in the app's default shared preferences (TCF v2
 * "IABTCF_TCString" and CCPA "IABUSPrivacy_String"); null when none is stored or the library has
 * no context yet.
 */
object IabStrings {
    private const val TC_STRING_KEY = "IABTCF_TCString"
    private const val USP_STRING_KEY = "IABUSPrivacy_String"

    val tcString: String?
        get() = read(TC_STRING_KEY)

    val uspString: String?
        get() = read(USP_STRING_KEY)

    private fun read(key: String): String? {
        val context = AdsInitializer.appContextOrNull() ?: return null
        return context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
            .getString(key, null)
    }
}
