/*
 * Specializes the in-stream ad manager for video. Each read of mutableParam builds a new
 * VideoAdMutableParam from the current video options, the player, the UI container and the SDK
 * click handler. Video properties only pass their timeout on to the base manager.
 */
package com.naver.gfpsdk

import android.content.Context
import android.widget.FrameLayout
import com.naver.gfpsdk.internal.VideoAdMutableParam
import com.naver.gfpsdk.mediation.AdVideoPlayer

class GfpVideoAdManager : BaseInStreamAdManager {

    constructor(
        context: Context,
        adParam: AdParam,
        adVideoPlayer: AdVideoPlayer,
        adContainer: FrameLayout
    ) : super(context, adParam, adVideoPlayer, adContainer)

    constructor(
        context: Context,
        adParam: AdParam,
        adVideoPlayer: AdVideoPlayer,
        adContainer: FrameLayout,
        linearAdType: LinearAdType,
        timeoutMillis: Long
    ) : super(context, adParam, adVideoPlayer, adContainer, linearAdType, timeoutMillis)

    override val mutableParam: VideoAdMutableParam
        get() = VideoAdMutableParam(
        getVideoAdOptions(),
        adVideoPlayer,
        uiContainer,
        GfpSdk.getSdkProperties().clickHandler
    )

    override fun setGfpVideoProperties(properties: GfpVideoProperties?) {
        // A null properties object is ignored, so the current timeout stays as it is.
        properties?.let {
            setTimeoutMillis(it.timeoutMillis)
        }
    }
}
