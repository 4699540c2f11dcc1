/*
 * Video config pairing a key and an optional link with a resolved VAST response.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.video.vast.ResolvedVast
import com.naver.gfpsdk.internal.NativeData.Link

internal data class VideoResource(
    override val key: String, override val link: Link?, val resolvedVast: ResolvedVast
) : ConfigHolder
