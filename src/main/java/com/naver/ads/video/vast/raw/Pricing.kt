package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <Pricing>: the price of the ad, in a pricing model and currency. */
interface Pricing : Parcelable {
    val model: String?
    val currency: String?
    val value: Double?
}
