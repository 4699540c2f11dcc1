package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <Category>: the ad's category code under an authority. */
interface Category : Parcelable {
    val authority: String
    val categoryCode: String?
}
