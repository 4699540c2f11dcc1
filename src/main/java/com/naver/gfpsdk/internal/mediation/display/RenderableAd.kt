package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError

interface RenderableAd<TRenderingOptions : RenderingOptions> {

    fun destroy()

    /**
     * Events, errors and expand events from this ad all go to the one listener passed here.
     */
    fun render(context: Context, renderingOptions: TRenderingOptions, callback: Listener)

    fun onPrivacyClicked()

    fun onLazyRenderMediaFailed()

    /** Nothing to release unless a renderer holds something. */
    fun release() = Unit

    val clickHandler: ClickHandler

    fun onAdClicked()

    fun onAdError(error: GfpError)

    fun onAdMuted()

    /**
     * A single listener that combines error, ad event and expandable event callbacks.
     */
    interface Listener : AdErrorListener, AdEvent.Listener, ExpandableAdEvent.ExpandableAdEventListener
}
