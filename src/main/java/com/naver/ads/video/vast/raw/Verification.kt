package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <Verification>: one measurement vendor's script. */
interface Verification : Parcelable {
    val vendor: String?
    val javaScriptResource: JavaScriptResource?
    val verificationNotExecutedUrl: String?
    val verificationParameters: String?
}
