/*
 * Mezzanine file of a linear creative; delivery, type, width, height and mediaType are non-null,
 * and the rest may be absent.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable
import vast.MediaDelivery
import vast.MediaType

/** VAST <Mezzanine>: the raw high-quality media file. */
interface Mezzanine : Parcelable {
    val delivery: MediaDelivery
    val type: String
    val width: Int
    val height: Int
    val codec: String?
    val id: String?
    val fileSize: Int?
    val mediaType: MediaType
    val uri: String?
}
