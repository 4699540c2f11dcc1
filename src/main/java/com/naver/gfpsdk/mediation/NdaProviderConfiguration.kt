/*
 * Describes the NDA provider to the mediation layer, supplying the adapter classes it uses for
 * banner, native, native simple, rewarded and interstitial ads. Combined and video adapters are
 * null. No setup work is done: the reported status says initialization is not supported, and
 * initialize only signals success.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

class NdaProviderConfiguration : ProviderConfiguration() {
    override val currentInitializationStatus: InitializationStatus
        get() = InitializationStatus.NOT_SUPPORT_INITIALIZATION

    override val sdkVersion: String?
        get() = null

    /**
     * Calls the listener's success callback synchronously with no other work; a null listener
     * makes this a no-op.
     */
    override fun initialize(context: Context, listener: InitializationListener?) {
        listener?.onInitializationSucceeded()
    }

    override val providerType: ProviderType
        get() = ProviderType.NDA

    override val bannerAdAdapter: Class<out GfpBannerAdAdapter>
        get() = NdaBannerAdapter::class.java

    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>?
        get() = null

    override val videoAdAdapter: Class<out GfpVideoAdAdapter>?
        get() = null

    override val nativeAdAdapter: Class<out GfpNativeAdAdapter>
        get() = NdaNativeNormalAdapter::class.java

    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>
        get() = NdaNativeSimpleAdapter::class.java

    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>
        get() = NdaRewardedAdapter::class.java

    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>
        get() = NdaInterstitialAdapter::class.java

    companion object {
        private val TAG: String = NdaProviderConfiguration::class.java.simpleName
    }
}
