package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.vast.raw.StaticResource

/** An industry icon of a resolved linear creative; duration and offset in milliseconds (-1 when absent). */
interface ResolvedIcon : Parcelable {
    val program: String?
    val width: Int?
    val height: Int?
    val xPosition: String?
    val yPosition: String?
    val duration: Long
    val offset: Long
    val apiFramework: String?
    val clickThroughUrlTemplate: String?
    val clickTrackingUrlTemplates: List<String>
    val customClickUrlTemplates: List<String>
    val impressionUrlTemplates: List<String>
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
}
