/*
 * Base for a mediation provider's configuration. Subclasses declare the provider type, SDK
 * version, initialization state and the adapter class for each ad format, and they implement
 * initialize. Server data in providerData supplies initPlaceId, and onEmptyInitPlaceId is the
 * shared failure path for when that id is unusable: it notifies the listener, records the message
 * for lastErrorMessage, and logs a warning.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.InitializationResponse

abstract class ProviderConfiguration {
    abstract val providerType: ProviderType
    abstract val sdkVersion: String?
    abstract val currentInitializationStatus: InitializationStatus

    private var lastError: String? = null

    /**
     * The default returns the message recorded by onEmptyInitPlaceId, and subclasses may override
     * it to report their own errors.
     */
    open val lastErrorMessage: String?
        get() = lastError

    internal var providerData: InitializationResponse.Provider? = null

    /**
     * A missing, empty or blank id becomes null, so "  " gives null just like no provider data
     * does.
     */
    val initPlaceId: String?
        get() = providerData?.initPlaceId?.takeIf { it.isNotBlank() }

    fun onEmptyInitPlaceId(listener: InitializationListener?) {
        val errorMessage = "Failed to initialize ${providerType.name} SDK due to empty InitPlaceId."
        listener?.onInitializationFailed(errorMessage)
        lastError = errorMessage
        NasLogger.warn(javaClass.simpleName, errorMessage)
    }

    abstract fun initialize(
        context: Context,
        listener: InitializationListener? = null
    )

    abstract val bannerAdAdapter: Class<out GfpBannerAdAdapter>?
    abstract val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>?
    abstract val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>?
    abstract val nativeAdAdapter: Class<out GfpNativeAdAdapter>?
    abstract val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>?
    abstract val videoAdAdapter: Class<out GfpVideoAdAdapter>?
    abstract val combinedAdAdapter: Class<out GfpCombinedAdAdapter>?

    /**
     * Initialization state of a provider SDK.
     */
    enum class InitializationStatus {
        NOT_INITIALIZE_YET,
        INITIALIZING,
        INITIALIZED,
        NOT_SUPPORT_INITIALIZATION
    }

    /**
     * Listener notified of the provider SDK initialization result.
     */
    interface InitializationListener {
        /**
         * Successfully initialized.
         */
        fun onInitializationSucceeded()

        /**
         * Failed to initialize.
         * @param errorMessage a human-readable string describing the error that had occurred.
         */
        fun onInitializationFailed(errorMessage: String)
    }
}
