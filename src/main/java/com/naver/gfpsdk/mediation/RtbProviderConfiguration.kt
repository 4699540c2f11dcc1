/*
 * Base provider configuration that adds signal collection and a check of a set of adapter classes
 * against its seven adapter properties.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import androidx.annotation.WorkerThread

abstract class RtbProviderConfiguration : ProviderConfiguration() {

    /**
     * Results go to the listener, not a return value.
     */
    @WorkerThread
    abstract fun collectSignals(context: Context, onSignalListener: SignalListener)

    /**
     * Returns true if any class equals one of the adapter properties; an empty set gives false.
     */
    fun checkAdapters(adapterClasses: Set<Class<out GfpAdAdapter>>): Boolean {
        return adapterClasses.any {
            it == bannerAdAdapter ||
                it == videoAdAdapter ||
                it == nativeAdAdapter ||
                it == nativeSimpleAdAdapter ||
                it == combinedAdAdapter ||
                it == rewardedAdAdapter ||
                it == interstitialAdAdapter
        }
    }
}
