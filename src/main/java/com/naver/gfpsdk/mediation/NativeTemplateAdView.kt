package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdView

/**
 * Describes the View that renders the 'Native Template Ad'.
 */
interface NativeTemplateAdView {
    /**
     * Used to create [NativeTemplateAdView] instances.
     */
    fun interface Factory {
        /**
         * Creates an instance of [NativeTemplateAdView].
         */
        fun create(context: Context): NativeTemplateAdView
    }

    /**
     * Renders an ad onto this instance of [NativeTemplateAdView].
     *
     * @param adView       The view displaying the ad.
     * @param assetProvider The content of the ad to be displayed.
     * @param options       The options required to display the ad.
     */
    fun bind(adView: GfpNativeAdView, assetProvider: NativeAssetProvider, options: RenderingOptions)

    /**
     * Notify this instance of [NativeTemplateAdView] that users show interests in the ad.
     */
    fun onUserShowInterestChanged(isShowing: Boolean, assetProvider: NativeAssetProvider, options: RenderingOptions)

    /**
     * Represents the [NativeTemplateAdView] options.
     */
    data class RenderingOptions(
        val visualKey: String?,
        val mediaData: GfpMediaData,
        val isDarkMode: Boolean
    )
}
