/*
 * Interactive file of a linear creative; variableDuration is nullable, so an absent value differs
 * from false.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <InteractiveCreativeFile>. */
interface InteractiveCreativeFile : Parcelable {
    val type: String?
    val apiFramework: String?
    val variableDuration: Boolean?
    val uri: String?
}
