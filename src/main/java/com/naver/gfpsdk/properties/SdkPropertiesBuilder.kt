package com.naver.gfpsdk.properties

import com.naver.ads.util.BrowserFallbackHandler
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.CustomTabsClickHandler
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.SdkPropertiesImpl
import com.naver.gfpsdk.mediation.GfpProviderOptions
import com.naver.gfpsdk.mediation.ProviderType

/**
 * Builder class for [SdkProperties]
 *
 * @property unifiedAdRequestTimeout timeout value for unified ad in milliseconds (default: 60000)
 * @property bannerAdRequestTimeout timeout value for banner ad in milliseconds (default: 60000)
 * @property videoAdRequestTimeout timeout value for video ad in milliseconds (default: 60000)
 * @property rewardedAdRequestTimeout timeout value for rewarded ad in milliseconds (default: 60000)
 * @property interstitialAdRequestTimeout timeout value for interstitial ad in milliseconds (default: 60000)
 * @property providerOptionsMap map of provider options to be used in SDK (default: empty)
 * @property theme theme mode of SDK UI (default: [ResolvedTheme.LIGHT])
 */
class SdkPropertiesBuilder {
    private var unifiedAdRequestTimeout: Long = Gfp.Api.UNIFIED_AD_REQUEST_TIMEOUT
    private var bannerAdRequestTimeout: Long = Gfp.Api.BANNER_AD_REQUEST_TIMEOUT
    private var videoAdRequestTimeout: Long = Gfp.Api.VIDEO_AD_REQUEST_TIMEOUT
    private var rewardedAdRequestTimeout: Long = Gfp.Api.REWARDED_AD_REQUEST_TIMEOUT
    private var interstitialAdRequestTimeout: Long = Gfp.Api.INTERSTITIAL_AD_REQUEST_TIMEOUT
    /**
     * Audio starts muted, which the class documentation does not list.
     */
    private var muteAudio: Boolean = true
    /**
     * Keyed by provider type, so each provider keeps only one options entry and a later one
     * replaces an earlier one.
     */
    private var providerOptionsMap: MutableMap<ProviderType, GfpProviderOptions> = mutableMapOf()
    private var theme: GfpTheme = ResolvedTheme.LIGHT

    /**
     * Constructs a new SdkPropertiesBuilder with default values.
     */
    constructor() {}

    /**
     * Constructs a new SdkPropertiesBuilder with the specified properties.
     *
     * @param properties the SdkProperties object to initialize this builder with
     */
    constructor(properties: SdkProperties) {
        // Copies every stored value from the given properties. The click handler is not copied,
        // since build() picks a new one.
        unifiedAdRequestTimeout = properties.unifiedAdRequestTimeout
        bannerAdRequestTimeout = properties.bannerAdRequestTimeout
        videoAdRequestTimeout = properties.videoAdRequestTimeout
        rewardedAdRequestTimeout = properties.rewardedAdRequestTimeout
        interstitialAdRequestTimeout = properties.interstitialAdRequestTimeout
        // If several options share a provider type, associateBy keeps the last one seen.
        providerOptionsMap = properties.providerOptionsSet.associateBy { it.providerType }.toMutableMap()
        muteAudio = properties.muteAudio
        theme = properties.theme
    }

    /**
     * Adds a set of provider options to the current set of provider options.
     *
     * @param providerOptionsSet the set of provider options to add
     * @return the updated builder instance
     */
    fun addAllProviderOptionsSet(providerOptionsSet: Set<GfpProviderOptions>): SdkPropertiesBuilder = apply {
        // Entries whose provider type is already present overwrite the existing options and are
        // not merged with them.
        this.providerOptionsMap.putAll(providerOptionsSet.associateBy { it.providerType })
    }

    /**
     * Adds the provided provider options to the set of provider options.
     *
     * @param providerOptions the provider options to add
     * @return the updated builder instance
     */
    fun addProviderOptions(providerOptions: GfpProviderOptions): SdkPropertiesBuilder = apply {
        providerOptionsMap[providerOptions.providerType] = providerOptions
    }

    /**
     * Sets the timeout value for banner ad in milliseconds.
     *
     * @param timeout The timeout value for banner ad in milliseconds.
     * @return The updated builder with the provided banner ad request timeout.
     */
    fun bannerAdRequestTimeout(timeout: Long): SdkPropertiesBuilder = apply {
        // No range check is done here or in the other timeout setters, so zero or negative values
        // reach build() unchanged.
        this.bannerAdRequestTimeout = timeout
    }

    /**
     * Builds and returns an instance of [SdkProperties] with the current configuration.
     *
     * @return SdkProperties object with current configuration.
     */
    fun build(): SdkProperties {
        // This is decided on every build() call, so each SdkProperties gets its own handler.
        // Custom Tabs are used when available, otherwise the browser fallback.
        val clickHandler: ClickHandler = if (CustomTabsClickHandler.hasCustomTabsLibrary()) {
            CustomTabsClickHandler()
        } else {
            BrowserFallbackHandler()
        }
        // The arguments are positional and the order here (banner, video, unified, rewarded,
        // interstitial) differs from the field order. Reordering them would silently swap
        // timeouts.
        return SdkPropertiesImpl.create(
            bannerAdRequestTimeout,
            videoAdRequestTimeout,
            unifiedAdRequestTimeout,
            rewardedAdRequestTimeout,
            interstitialAdRequestTimeout,
            clickHandler,
            providerOptionsMap.values.toSet(),
            muteAudio,
            theme,
        )
    }

    /**
     * Sets the timeout value for interstitial ad in milliseconds.
     *
     * @param timeout the timeout value for interstitial ad in milliseconds
     * @return the updated builder instance
     */
    fun interstitialAdRequestTimeout(timeout: Long): SdkPropertiesBuilder = apply {
        this.interstitialAdRequestTimeout = timeout
    }

    /**
     * Sets whether to mute the audio.
     *
     * @param muteAudio whether to mute the audio
     * @return the updated builder instance
     */
    fun muteAudio(muteAudio: Boolean): SdkPropertiesBuilder = apply {
        this.muteAudio = muteAudio
    }

    /**
     * Sets the timeout value for rewarded ad in milliseconds.
     *
     * @param timeout the timeout value for rewarded ad in milliseconds
     * @return the updated builder instance
     */
    fun rewardedAdRequestTimeout(timeout: Long): SdkPropertiesBuilder = apply {
        this.rewardedAdRequestTimeout = timeout
    }

    /**
     * Sets the theme mode of SDK UI.
     *
     * @param theme the theme mode of SDK UI
     * @return the updated builder instance
     */
    fun theme(theme: GfpTheme): SdkPropertiesBuilder = apply {
        this.theme = theme
    }

    /**
     * Sets the timeout value for unified ad in milliseconds.
     *
     * @param timeout the timeout value for unified ad in milliseconds (default: 60000)
     * @return the updated builder instance
     */
    fun unifiedAdRequestTimeout(timeout: Long): SdkPropertiesBuilder = apply {
        this.unifiedAdRequestTimeout = timeout
    }

    /**
     * Sets the timeout value for video ad in milliseconds.
     *
     * @param timeout the timeout value for video ad in milliseconds
     * @return the updated builder instance
     */
    fun videoAdRequestTimeout(timeout: Long): SdkPropertiesBuilder = apply {
        this.videoAdRequestTimeout = timeout
    }
}
