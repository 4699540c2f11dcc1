package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId

/** A creative of a resolved ad, with the trackers of its wrappers merged in. */
interface ResolvedCreative : Parcelable {
    val id: String?
    val apiFramework: String?
    val creativeExtensions: List<Extension>
    val universalAdIds: List<UniversalAdId>
    val trackingEvents: List<Tracking>
    val clickTrackingUrlTemplates: List<String>
}
