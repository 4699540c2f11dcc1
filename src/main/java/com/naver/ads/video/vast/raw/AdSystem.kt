package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <AdSystem>: the ad server that returned the ad. */
interface AdSystem : Parcelable {
    val version: String?
    val adServerName: String?
}
