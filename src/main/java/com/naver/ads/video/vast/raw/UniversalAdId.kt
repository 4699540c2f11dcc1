package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <UniversalAdId>: the creative id in a registry. */
interface UniversalAdId : Parcelable {
    val idRegistry: String
    val idValue: String
    val value: String
}
