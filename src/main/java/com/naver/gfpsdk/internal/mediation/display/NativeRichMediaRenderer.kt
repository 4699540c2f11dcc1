/*
 * Renders a rich media ad inside the media view given in the rendering options. render first
 * stores the callback through the base class, then builds a binder with the factory. It replaces
 * any existing children of the media view with the binder's ad view and routes the normal ad's
 * events and errors to the same callback before binding. The binder is kept so that destroy can
 * release it.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.content.Context
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpNativeAdOptions

internal class NativeRichMediaRenderer(
    resolvedAd: ResolvedAd,
    private val nativeSimpleTemplate: NativeAdFactory,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
) : MediaRenderer(resolvedAd) {

    override fun getMediaType(): GfpMediaType = GfpMediaType.RICH_MEDIA

    private var binder: NativeAdBinder? = null

    override fun render(context: Context, renderingOptions: MediaRenderingOptions, callback: RenderableAd.Listener) {
        super.render(context, renderingOptions, callback)
        val mediaView = renderingOptions.mediaView
        val simpleTemplateBinder = nativeSimpleTemplate.create(mediaView, nativeAdOptions, nativeNormalAd)
        mediaView.removeAllViews()
        mediaView.addView(simpleTemplateBinder.nativeAdView)

        // The listeners are attached before bind, which renders the ad, so the callback is in
        // place before rendering starts.
        nativeNormalAd.setAdEventListener(callback)
        nativeNormalAd.setAdErrorListener(callback)

        simpleTemplateBinder.bind(resolvedAd, renderingOptions.clickHandler)
        binder = simpleTemplateBinder
    }

    /**
     * Clearing the reference stops a second destroy from releasing the same binder twice. Calling
     * destroy before render only clears the callback.
     */
    override fun destroy() {
        super.destroy()
        binder?.release()
        binder = null
    }

}
