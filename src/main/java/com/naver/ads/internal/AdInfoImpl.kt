package com.naver.ads.internal

import app.ads.AdInfo

/**
 * The advertising-id info the library reports: the advertising id (adSource), the app set id
 * (adId) and whether ad tracking is limited.
 */
data class AdInfoImpl(
    private val advertisingId: String? = null,
    private val appSetId: String? = null,
    private val trackingLimited: Boolean = false,
) : AdInfo {
    override fun isTrackingLimited(): Boolean = trackingLimited

    override fun getAdId(): String? = appSetId

    override fun getAdSource(): String? = advertisingId

    companion object {
        private val DEFAULT = AdInfoImpl()

        /** The info used while no advertising id is known. */
        fun getDefault(): AdInfoImpl = DEFAULT
    }
}
