/*
 * Caption track of a linear creative; type, language and uri are nullable.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <ClosedCaptionFile>. */
interface ClosedCaptionFile : Parcelable {
    val type: String?
    val language: String?
    val uri: String?
}
