/*
 * Maps each ad format to the adapter base type it accepts, and picks the format for a concrete
 * adapter class by checking the entries in declaration order. The first entry whose base type the
 * class extends or implements wins.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter
import com.naver.gfpsdk.mediation.GfpInterstitialAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter
import com.naver.gfpsdk.mediation.GfpRewardedAdAdapter
import com.naver.gfpsdk.mediation.GfpVideoAdAdapter

enum class AdapterType(val adapterClass: Class<out GfpAdAdapter>) {
    BANNER(GfpBannerAdAdapter::class.java),
    NATIVE(GfpNativeAdAdapter::class.java),
    NATIVE_SIMPLE(GfpNativeSimpleAdAdapter::class.java),
    REWARDED(GfpRewardedAdAdapter::class.java),
    INTERSTITIAL(GfpInterstitialAdAdapter::class.java),
    INSTREAM(GfpVideoAdAdapter::class.java);

    /**
     * True when clx is adapterClass itself or any subtype of it.
     */
    fun supportsAdapterClass(clx: Class<*>): Boolean {
        return this.adapterClass.isAssignableFrom(clx)
    }

    companion object {
        fun findByAdapterClass(adapterClass: Class<*>): AdapterType? {
            // Returns null when no entry matches. A class implementing several adapter interfaces
            // gets the earliest-declared entry, e.g. BANNER before NATIVE.
            return values().firstOrNull { it.supportsAdapterClass(adapterClass) }
        }
    }
}
