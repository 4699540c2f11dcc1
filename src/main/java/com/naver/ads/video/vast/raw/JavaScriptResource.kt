/*
 * Verification script reference; apiFramework is always present, while uri and browserOptional may
 * be null.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST verification <JavaScriptResource>. */
interface JavaScriptResource : Parcelable {
    val apiFramework: String
    val browserOptional: Boolean?
    val uri: String?
}
