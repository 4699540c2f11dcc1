package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <StaticResource>: a resource URL with its MIME type. */
interface StaticResource : Parcelable {
    val creativeType: String
    val content: String?
}
