package com.naver.ads.internal

import android.content.Context
import app.ads.AdInfo
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredUtils

/**
 * Loads the advertising-id info. The advertising id comes from Google Play services, which this
 * build does not ship, so the loaded info is the default one.
 */
internal object ConfigLoader {

    @JvmStatic
    fun getDefaultAdInfo(): AdInfo = AdInfo.PROVIDER

    @JvmStatic
    fun loadAdInfo(context: Context): Deferred<AdInfo> {
        return DeferredUtils.asyncOnBackground { getDefaultAdInfo() }
    }
}
