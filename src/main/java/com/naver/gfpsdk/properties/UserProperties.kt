/*
 * Declares the user data the ads library holds: profile values, cookies and custom parameters,
 * which can be cleared, the privacy tags, the ad-id opt-out, and a builder to derive changed
 * properties.
 */
package com.naver.gfpsdk.properties

import com.naver.ads.util.UserAgentFactory
import com.naver.gfpsdk.GenderType

interface UserProperties {

    val abt: String?

    val yob: Int?

    val gender: GenderType?

    val contentId: String?

    val language: String?

    val country: String?

    fun getCookieString(): String?

    val cookies: Map<String, String>

    val tagForChildDirectedTreatment: Boolean?

    val tagForUnderAgeOfConsent: Boolean?

    val id: String?

    val customParameter: Map<String, String>

    fun clearCustomParameter()

    fun clearCookies()

    val disableAdId: Boolean

    fun buildUpon(): UserPropertiesBuilder

    val userAgentFactory: UserAgentFactory
}
