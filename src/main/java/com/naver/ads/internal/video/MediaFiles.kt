/*
 * Declares what a VAST <MediaFiles> element holds: media files, an optional mezzanine and
 * interactive creative file, and closed caption files.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.ClosedCaptionFile
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine

/** VAST <MediaFiles> of a linear creative. */
interface MediaFiles {
    val mediaFile: List<MediaFile>
    val mezzanine: Mezzanine?
    val interactiveCreativeFile: InteractiveCreativeFile?
    val closedCaptionFiles: List<ClosedCaptionFile>
}
