package com.naver.ads.video.vast.raw

import android.os.Parcelable
import tracking.TrackingEvent

/** VAST <Tracking>: a tracker URL fired on an event. */
interface Tracking : Parcelable {
    val event: TrackingEvent
    val offset: String?
    val url: String
}
