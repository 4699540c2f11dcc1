/*
 * Declares the read-only settings the ads library runs with, such as provider options, click
 * handling, theme, audio muting and one request timeout for each ad format.
 */
package com.naver.gfpsdk.properties

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType

interface SdkProperties {

    val omidPartnerName: String

    val providerOptionsSet: Set<GfpProviderOptions>

    val sdkVersion: String

    val phase: String

    val clickHandler: ClickHandler

    fun buildUpon(): SdkPropertiesBuilder

    val theme: GfpTheme

    val bannerAdRequestTimeout: Long

    val interstitialAdRequestTimeout: Long

    val rewardedAdRequestTimeout: Long

    val videoAdRequestTimeout: Long

    val unifiedAdRequestTimeout: Long

    val muteAudio: Boolean

    /**
     * Returns null when no options are set for the given provider type.
     */
    fun findProviderOptions(providerType: ProviderType): GfpProviderOptions?

}
