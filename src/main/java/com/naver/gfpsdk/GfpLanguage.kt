/*
 * Lists the languages the SDK can show text in. Each constant maps to a java.util.Locale and to a
 * short code string. SYSTEM follows the device locale and takes its code from whichever fixed
 * constant has an equal Locale. getLocalizedContext builds a context whose configuration uses the
 * constant's locale, and getString reads a resource through it, so text can appear in the chosen
 * language whatever the device setting.
 */
package com.naver.gfpsdk

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import com.naver.ads.util.DeviceUtils
import java.util.Locale

enum class GfpLanguage {
    SYSTEM {
        override fun getLocale(context: Context): Locale {
            // DeviceUtils may return null, and then the JVM default locale is used.
            return DeviceUtils.getLocale(context) ?: Locale.getDefault()
        }

        // Uses the code of the supported language matching the device locale, English otherwise.
        override fun getLocaleCode(context: Context): String {
            // SYSTEM is skipped so the search does not test itself. Locale equality compares
            // language, country and variant. A device locale of Korean with country KR therefore
            // does not equal Locale.KOREAN, which has no country, and the result is "en".
            val language = values()
                .filter { it != this }
                .firstOrNull { it.getLocale(context) == getLocale(context) }
            return (language ?: ENGLISH).getLocaleCode(context)
        }
    },
    ENGLISH {
        override fun getLocale(context: Context): Locale {
            return Locale.ENGLISH
        }

        override fun getLocaleCode(context: Context): String {
            return "en"
        }
    },
    SPANISH {
        override fun getLocale(context: Context): Locale {
            return Locale("es")
        }

        override fun getLocaleCode(context: Context): String {
            return "es"
        }
    },
    FRENCH {
        override fun getLocale(context: Context): Locale {
            return Locale.FRENCH
        }

        override fun getLocaleCode(context: Context): String {
            return "fr"
        }
    },
    INDONESIAN {
        override fun getLocale(context: Context): Locale {
            // Java keeps the legacy language code "in" for Indonesian, while getLocaleCode returns
            // "id".
            return Locale("in")
        }

        override fun getLocaleCode(context: Context): String {
            return "id"
        }
    },
    KOREAN {
        override fun getLocale(context: Context): Locale {
            return Locale.KOREAN
        }

        override fun getLocaleCode(context: Context): String {
            return "ko"
        }
    },
    THAI {
        override fun getLocale(context: Context): Locale {
            return Locale("th")
        }

        override fun getLocaleCode(context: Context): String {
            return "th"
        }
    },
    CHINESE_HONGKONG {
        override fun getLocale(context: Context): Locale {
            return Locale("zh", "HK")
        }

        override fun getLocaleCode(context: Context): String {
            // Regional Chinese codes join language and region in lowercase with an underscore.
            return "zh_hk"
        }
    },
    CHINESE_TAIWAN {
        override fun getLocale(context: Context): Locale {
            // Locale.TAIWAN is Chinese with country TW.
            return Locale.TAIWAN
        }

        override fun getLocaleCode(context: Context): String {
            return "zh_tw"
        }
    },
    JAPANESE {
        override fun getLocale(context: Context): Locale {
            return Locale.JAPANESE
        }

        override fun getLocaleCode(context: Context): String {
            return "ja"
        }
    },
    CHINESE_CHINA {
        override fun getLocale(context: Context): Locale {
            return Locale.SIMPLIFIED_CHINESE
        }

        override fun getLocaleCode(context: Context): String {
            return "zh_cn"
        }
    },
    GERMAN {
        override fun getLocale(context: Context): Locale {
            return Locale.GERMAN
        }

        override fun getLocaleCode(context: Context): String {
            return "de"
        }
    };

    abstract fun getLocale(context: Context): Locale

    abstract fun getLocaleCode(context: Context): String

    fun getLocalizedContext(context: Context): Context {
        // Copies the configuration so the caller's context keeps its own locale.
        // createConfigurationContext then returns a separate context that carries the override.
        val conf = Configuration(context.resources.configuration)
        conf.setLocale(getLocale(context))
        return context.createConfigurationContext(conf)
    }

    fun getString(context: Context, @StringRes resId: Int): String {
        // Each call builds a fresh localized context before it looks up the resource.
        return getLocalizedContext(context).resources.getString(resId)
    }
}
