/*
 * The timeout stored by createRequest is read back; the default is used only when extra is null.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.VideoAdCommonParam

internal fun VideoAdsRequest.getVideoLoadTimeout(): Long =
    extra?.getLong("video_load_timeout") ?: VideoAdCommonParam.DEFAULT_VIDEO_LOAD_TIMEOUT
