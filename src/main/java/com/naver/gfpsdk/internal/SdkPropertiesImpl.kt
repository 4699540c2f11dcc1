/*
 * Holds SDK-wide settings: per-format ad request timeouts, audio muting, theme, the click handler
 * and provider options, plus a fixed SDK version, phase and OMID partner name. The constructor is
 * private, so instances come from create. create builds the instance, then sets the click handler
 * and copies the given options into a new CopyOnWriteArraySet. buildUpon returns an
 * SdkPropertiesBuilder made from this instance, and findProviderOptions looks up options by
 * provider type.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.BrowserFallbackHandler
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.properties.SdkProperties
import com.naver.gfpsdk.properties.SdkPropertiesBuilder
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.JvmStatic

class SdkPropertiesImpl
private constructor(
    override val bannerAdRequestTimeout: Long,
    override val videoAdRequestTimeout: Long,
    override val unifiedAdRequestTimeout: Long,
    override val rewardedAdRequestTimeout: Long,
    override val interstitialAdRequestTimeout: Long,
    override val muteAudio: Boolean,
    override val theme: GfpTheme
) : SdkProperties {
    override val sdkVersion: String
        get() = "8.8.0"
    override val phase: String
        get() = "real"
    override val omidPartnerName: String
        get() = "Examplecorp"

    override var clickHandler: ClickHandler = BrowserFallbackHandler()
        private set
    // Iteration over a copy-on-write set works on a snapshot, so a lookup in findProviderOptions
    // can run while another thread changes the set.
    override var providerOptionsSet: Set<GfpProviderOptions> = CopyOnWriteArraySet()
        private set

    override fun buildUpon(): SdkPropertiesBuilder = SdkPropertiesBuilder(this)

    override fun findProviderOptions(type: ProviderType): GfpProviderOptions? {
        // Returns the first entry whose providerType matches, or null if none does. If several
        // entries share a type, insertion order decides which one is returned.
        return providerOptionsSet.find { it.providerType == type }
    }

    companion object {
        /**
         * Each default is 60 * 1000L = 60,000 ms, which is one minute.
         */
        const val DEFAULT_BANNER_AD_REQUEST_TIMEOUT_MILLIS = 60 * 1000L
        const val DEFAULT_VIDEO_AD_REQUEST_TIMEOUT_MILLIS = 60 * 1000L
        const val DEFAULT_UNIFIED_AD_REQUEST_TIMEOUT_MILLIS = 60 * 1000L
        const val DEFAULT_REWARDED_AD_REQUEST_TIMEOUT_MILLIS = 60 * 1000L
        const val DEFAULT_INTERSTITIAL_AD_REQUEST_TIMEOUT_MILLIS = 60 * 1000L
        const val DEFAULT_MUTE_AUDIO = true

        @JvmStatic
        fun create(
            bannerAdRequestTimeout: Long,
            videoAdRequestTimeout: Long,
            unifiedAdRequestTimeout: Long,
            rewardedAdRequestTimeout: Long,
            interstitialAdRequestTimeout: Long,
            clickHandler: ClickHandler,
            providerOptionsSet: Set<GfpProviderOptions>,
            muteAudio: Boolean,
            theme: GfpTheme,
        ): SdkProperties {
            return SdkPropertiesImpl(
                bannerAdRequestTimeout = bannerAdRequestTimeout,
                videoAdRequestTimeout = videoAdRequestTimeout,
                unifiedAdRequestTimeout = unifiedAdRequestTimeout,
                rewardedAdRequestTimeout = rewardedAdRequestTimeout,
                interstitialAdRequestTimeout = interstitialAdRequestTimeout,
                muteAudio = muteAudio,
                theme = theme,
            ).also {
                it.clickHandler = clickHandler
                // Copying into a new set keeps later changes to the caller's set out of these
                // properties. Entries that are equal collapse into one.
                it.providerOptionsSet = CopyOnWriteArraySet<GfpProviderOptions>().apply {
                    addAll(providerOptionsSet)
                }
            }
        }
    }
}
