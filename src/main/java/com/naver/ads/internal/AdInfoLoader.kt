package com.naver.ads.internal

import android.content.Context
import app.ads.AdInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredUtils

/**
 * Loads the advertising-id info from Google Play services. Where they are missing or do not
 * answer, the default info stands.
 */
internal object AdInfoLoader {

    @JvmStatic
    fun getDefaultAdInfo(): AdInfo = AdInfo.PROVIDER

    @JvmStatic
    fun loadAdInfo(context: Context): Deferred<AdInfo> {
        return DeferredUtils.asyncOnBackground {
            runCatching {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                AdInfoImpl(info.id, null, info.isLimitAdTrackingEnabled)
            }.getOrElse { getDefaultAdInfo() }
        }
    }
}
