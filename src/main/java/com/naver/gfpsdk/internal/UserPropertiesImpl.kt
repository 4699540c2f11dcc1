/*
 * Holds a user's targeting and privacy settings behind the UserProperties interface. Instances
 * come only from create, which copies the caller's maps into new mutable maps, so clearCookies and
 * clearCustomParameter empty this object's copies without touching the maps passed in. buildUpon
 * hands the instance to a UserPropertiesBuilder, and getCookieString turns the cookie map into one
 * string.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.DefaultUserAgentFactory
import com.naver.ads.util.UserAgentFactory
import com.naver.gfpsdk.GenderType
import com.naver.gfpsdk.properties.UserProperties
import com.naver.gfpsdk.properties.UserPropertiesBuilder

class UserPropertiesImpl private constructor(
    override val id: String? = null,
    override val gender: GenderType? = null,
    override val yob: Int? = null,
    override val country: String? = null,
    override val language: String? = null,
    override val cookies: MutableMap<String, String> = mutableMapOf(),
    override val userAgentFactory: UserAgentFactory = DefaultUserAgentFactory(),
    override val customParameter: MutableMap<String, String> = mutableMapOf(),
    override val tagForChildDirectedTreatment: Boolean? = null,
    override val tagForUnderAgeOfConsent: Boolean? = null,
    override val abt: String? = null,
    override val contentId: String? = null,
    override val disableAdId: Boolean = false,
) : UserProperties {
    companion object {
        @JvmStatic
        fun create(
            id: String? = null,
            gender: GenderType? = null,
            yob: Int? = null,
            country: String? = null,
            language: String? = null,
            cookies: Map<String, String> = emptyMap(),
            userAgentFactory: UserAgentFactory = DefaultUserAgentFactory(),
            customParameter: Map<String, String> = emptyMap(),
            tagForChildDirectedTreatment: Boolean? = null,
            tagForUnderAgeOfConsent: Boolean? = null,
            abt: String? = null,
            contentId: String? = null,
            disableAdId: Boolean = false
        ): UserProperties {
            // cookies and customParameter go through toMutableMap, which gives this instance its
            // own maps even when the caller passed an immutable or shared one.
            return UserPropertiesImpl(
                id,
                gender,
                yob,
                country,
                language,
                cookies.toMutableMap(),
                userAgentFactory,
                customParameter.toMutableMap(),
                tagForChildDirectedTreatment,
                tagForUnderAgeOfConsent,
                abt,
                contentId,
                disableAdId
            )
        }
    }
    override fun buildUpon(): UserPropertiesBuilder {
        return UserPropertiesBuilder(this)
    }

    /**
     * Clears in place, so every holder of this instance sees the empty map afterwards.
     */
    override fun clearCookies() {
        cookies.clear()
    }

    override fun clearCustomParameter() {
        customParameter.clear()
    }

    /**
     * Copies each entry with a non-blank key and value into an insertion-ordered map, formats each
     * as key=value, joins them with ';' and appends the fixed domain suffix. For cookies a=1, b=2
     * and c=' ', the result is 'a=1;b=2' followed by the suffix. If no entry survives, ifEmpty
     * returns null and the safe call yields null instead of a bare suffix.
     */
    override fun getCookieString(): String? {
        return LinkedHashMap<String, String>()
            .apply {
                cookies.entries.forEach {
                    if (it.key.isNotBlank() && !it.value.isNullOrBlank()) {
                        put(it.key, it.value)
                    }
                }
            }
            .map {
                "${it.key}=${it.value}"
            }.ifEmpty {
                null
            }?.joinToString(";", postfix = "; domain=*.portal.example")
    }
}
