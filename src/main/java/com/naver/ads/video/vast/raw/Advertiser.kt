/*
 * Advertiser identity of a VAST ad; both id and name may be absent.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <Advertiser>. */
interface Advertiser : Parcelable {
    val id: String?
    val name: String?
}
