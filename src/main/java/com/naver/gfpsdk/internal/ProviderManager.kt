/*
 * Loads provider configurations by reflection from a list of class names, tracks which of them are
 * active, and derives per-format sets of adapter classes. The adapter sets are built once from
 * allProviders, so disableProviders changes only activeProviders and not those sets. initialize,
 * applyProviderData and the signal methods all work on activeProviders. Signal collection fans out
 * one background request per RTB configuration, then blocks on a latch for up to five seconds and
 * returns whatever signals arrived, keyed by provider type name.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.util.BundleStore
import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.Provider
import com.naver.gfpsdk.mediation.ProviderConfiguration
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.mediation.RtbProviderConfiguration
import com.naver.gfpsdk.mediation.SignalListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal object ProviderManager {
    private val LOG_TAG = ProviderManager::class.java.simpleName

    @JvmField
    val allProviders: Set<ProviderConfiguration> = AvailableProviderConfigurations.getProviderClassNames().mapNotNull {
        var providerConfiguration: ProviderConfiguration? = null
        try {
            val clazz = Class.forName(it) as Class<out ProviderConfiguration>
            providerConfiguration = clazz.getDeclaredConstructor().newInstance()
        } catch (e: Exception) {
            NasLogger.warn(LOG_TAG, "Failed to instantiate a ProviderConfiguration. detail:${e.message}")
        }
        providerConfiguration
    }.toSet()

    @set:androidx.annotation.VisibleForTesting
    var activeProviders: Set<ProviderConfiguration> = allProviders

    /**
     * These fields must stay declared after allProviders, since selectAdapterClasses reads it
     * during object initialization.
     */
    @JvmField
    val bannerAdapterClasses = selectAdapterClasses { it.bannerAdAdapter }

    @JvmField
    val videoAdapterClasses = selectAdapterClasses { it.videoAdAdapter }

    @JvmField
    val nativeAdapterClasses = selectAdapterClasses { it.nativeAdAdapter }

    @JvmField
    val combinedAdapterClasses = selectAdapterClasses { it.combinedAdAdapter }

    @JvmField
    val nativeSimpleAdapterClasses = selectAdapterClasses { it.nativeSimpleAdAdapter }

    @JvmField
    val rewardedAdapterClasses = selectAdapterClasses { it.rewardedAdAdapter }

    @JvmField
    val interstitialAdapterClasses = selectAdapterClasses { it.interstitialAdAdapter }

    private val lock = Any()

    private const val SIGNAL_TIMEOUT_MS: Long = 5000L

    private fun <T : GfpAdAdapter> selectAdapterClasses(
        selector: (ProviderConfiguration) -> Class<out T>?
    ): Set<Class<out T>> {
        // Keeps only adapter classes that carry a Provider annotation, so an adapter without one
        // is never offered for any format.
        return allProviders.mapNotNull { selector(it) }.filter { findProvider(it) != null }.toSet()
    }

    fun reset() {
    }

    fun getProvider(clx: Class<out GfpAdAdapter>): Provider? {
        return kotlin.runCatching {
            // getAnnotation yields null when the annotation is absent; any exception is logged and
            // also turned into null.
            clx.getAnnotation(Provider::class.java)
        }.getOrElse {
            NasLogger.warn(LOG_TAG, "Failed to get an Adapter's Provider. detail: ${it.message}")
            null
        }
    }

    fun findProvider(clx: Class<out GfpAdAdapter>): Provider? = getProvider(clx)

    @JvmStatic
    fun initialize(context: Context) {
        synchronized(lock) {
            activeProviders.forEach {
                it.initialize(context)
            }
        }
    }

    @JvmStatic
    fun applyProviderData(providers: List<InitializationResponse.Provider>) {
        for (provider in providers) {
            // Each response entry goes to the first active configuration with the same
            // providerType; entries for inactive or unknown types are ignored, and a later
            // duplicate overwrites an earlier one.
            activeProviders.find { it.providerType == provider.providerType }?.providerData = provider
        }
    }

    @JvmStatic
    fun disableProviders(disabledProviders: Collection<ProviderType>) {
        // Always filters from allProviders, so each call replaces the previous disable list rather
        // than adding to it; an empty collection re-enables every provider.
        activeProviders = allProviders.filter { !disabledProviders.contains(it.providerType) }.toSet()
        disabledProviders.forEach {
            NasLogger.info(LOG_TAG, "AP is disabled: $it")
        }
    }

    @JvmStatic
    @androidx.annotation.WorkerThread
    fun collectSignalsForAdapters(context: Context, adapterClasses: Set<Class<out GfpAdAdapter>>): Bundle {
        // Only RTB configurations whose checkAdapters accepts the requested adapter classes are
        // asked for signals.
        val rtbConfigurations = activeProviders.filterIsInstance<RtbProviderConfiguration>().filter {
            it.checkAdapters(adapterClasses)
        }

        return collectSignals(context, rtbConfigurations)
    }

    @JvmStatic
    @androidx.annotation.WorkerThread
    fun collectSignals(context: Context, rtbProviderConfigurations: List<RtbProviderConfiguration>): Bundle {
        val signalsBundle = BundleStore()

        // With no configurations, returns an empty bundle without scheduling any background work.
        if (rtbProviderConfigurations.isEmpty()) {
            return signalsBundle.copyBundle()
        }

        // One count per configuration and each listener callback counts down once, so with three
        // configurations the wait ends after three replies or 5000 ms, whichever comes first.
        val countDownLatch = CountDownLatch(rtbProviderConfigurations.size)
        for (providerConfiguration in rtbProviderConfigurations) {
            DeferredUtils.asyncOnBackground {
                requestSignals(providerConfiguration, context, countDownLatch, signalsBundle)
            }
        }

        // The await result is ignored; after a timeout the copy holds only the signals that
        // arrived in time.
        countDownLatch.await(SIGNAL_TIMEOUT_MS, TimeUnit.MILLISECONDS)

        return signalsBundle.copyBundle()
    }

    private fun requestSignals(
        rtbProviderConfiguration: RtbProviderConfiguration,
        context: Context,
        countDownLatch: CountDownLatch,
        signalsBundle: BundleStore
    ) {
        rtbProviderConfiguration.collectSignals(
            context,
            object : SignalListener {
                override fun onSuccess(signals: String) {
                    // The key is the provider type's enum name; a failure adds no entry, only a
                    // log line.
                    signalsBundle.putString(rtbProviderConfiguration.providerType.name, signals)
                    countDownLatch.countDown()
                }

                override fun onFailure(error: String) {
                    NasLogger.warn(LOG_TAG, "Failed to get signals: $error")
                    countDownLatch.countDown()
                }
            }
        )
    }
}
