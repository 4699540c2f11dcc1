package com.naver.gfpsdk.mediation

import android.content.Context

class NdaProviderConfiguration : ProviderConfiguration() {
    /**
     * Fixed value; calling initialize does not change it.
     */
    override val currentInitializationStatus: InitializationStatus
        get() = InitializationStatus.NOT_SUPPORT_INITIALIZATION

    override val sdkVersion: String?
        get() = null

    /**
     * With no SDK to start, success is reported at once; a null listener makes this a no-op.
     */
    override fun initialize(context: Context, listener: InitializationListener?) {
        listener?.onInitializationSucceeded()
    }

    override fun getProviderType(): ProviderType {
        return ProviderType.NDA
    }

    override fun getBannerAdAdapter(): Class<out GfpBannerAdAdapter> {
        return NdaBannerAdapter::class.java
    }

    /**
     * Null means this provider supplies no combined or video adapter.
     */
    override fun getCombinedAdAdapter(): Class<out GfpCombinedAdAdapter?>? {
        return null
    }

    override fun getVideoAdAdapter(): Class<out GfpVideoAdAdapter?>? {
        return null
    }

    override fun getNativeAdAdapter(): Class<out GfpNativeAdAdapter> {
        return NdaNativeNormalAdapter::class.java
    }

    override fun getNativeSimpleAdAdapter(): Class<out GfpNativeSimpleAdAdapter> {
        return NdaNativeSimpleAdapter::class.java
    }

    override fun getRewardedAdAdapter(): Class<out GfpRewardedAdAdapter> {
        return NdaRewardedAdapter::class.java
    }

    override fun getInterstitialAdAdapter(): Class<out GfpInterstitialAdAdapter> {
        return NdaInterstitialAdapter::class.java
    }

    companion object {
        private val TAG: String = NdaProviderConfiguration::class.java.simpleName
    }
}
