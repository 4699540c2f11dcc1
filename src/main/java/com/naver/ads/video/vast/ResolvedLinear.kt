package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.ClosedCaptionFile
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine

/** The linear creative of a resolved ad; duration and skipOffset in milliseconds (-1 when absent). */
interface ResolvedLinear : ResolvedCreative {
    val duration: Long
    val skipOffset: Long
    val mediaFiles: List<MediaFile>
    val mezzanine: Mezzanine?
    val interactiveCreativeFile: InteractiveCreativeFile?
    val closedCaptionFiles: List<ClosedCaptionFile>
    val icons: List<ResolvedIcon>
    val clickThroughUrlTemplate: String?
    val customClickUrlTemplates: List<String>
}
