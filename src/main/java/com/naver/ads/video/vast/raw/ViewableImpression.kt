package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST <ViewableImpression>: the viewability tracker URLs. */
interface ViewableImpression : Parcelable {
    val viewable: List<String>
    val notViewable: List<String>
    val viewUndetermined: List<String>
}
