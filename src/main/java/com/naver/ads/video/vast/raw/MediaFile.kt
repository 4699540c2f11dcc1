package com.naver.ads.video.vast.raw

import android.os.Parcelable
import vast.MediaDelivery

/** VAST <MediaFile>: one rendition of the linear creative's video. */
interface MediaFile : Parcelable {
    val delivery: MediaDelivery
    val type: String
    val width: Int
    val height: Int
    val bitrate: Int?
    val uri: String?
}
