package com.naver.ads.video.vast

import android.os.Parcelable

/** Where a resolved ad stands in its pod: 1-based position of totalAds. */
interface ResolvedAdPodInfo : Parcelable {
    val adPosition: Int
    val totalAds: Int
    val timeOffsetMillis: Long
}
