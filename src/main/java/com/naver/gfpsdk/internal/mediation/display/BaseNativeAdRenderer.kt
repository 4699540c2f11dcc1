package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpAdMuteView
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import java.lang.ref.WeakReference

/**
 * Renders a native ad into its ad view: the ad-mute/AdChoices view when the ad has AdChoices data,
 * then the media through the subclass's [prepareView], then the media extension into the assets
 * container when [canRender] allows it.
 */
internal abstract class BaseNativeAdRenderer<TRenderingOptions : RenderingOptions>(
    resolvedAd: ResolvedAd,
    val adChoicesData: GfpAdChoicesData?,
    val theme: GfpTheme,
    val adsRenderer: MediaRenderer?,
    val mediaExtensionRenderer: MediaExtensionRenderer<*>?,
) : AbstractAdRenderer<TRenderingOptions>(resolvedAd) {

    private var mediaViewRef: WeakReference<ViewGroup>? = null

    /** The media view the media renderer draws into, once [prepareView] has set it. */
    val mediaView: ViewGroup?
        get() = mediaViewRef?.get()

    protected fun setMediaView(mediaView: ViewGroup?) {
        mediaViewRef = mediaView?.let { WeakReference(it) }
    }

    /** Whether the media extension has been rendered into the assets container. */
    private var richMediaReady = false

    fun isRichMediaReady(): Boolean = richMediaReady

    override fun render(context: Context, renderingOptions: TRenderingOptions, callback: RenderableAd.Listener) {
        super.render(context, renderingOptions, callback)
        val adMuteView = adChoicesData?.let { data ->
            NdaAdMuteView(context).also { view ->
                view.callback = object : GfpAdMuteView.Callback {
                    override fun onAdMuted(adMuteFeedback: AdMuteFeedback) {
                        this@BaseNativeAdRenderer.onAdMuted()
                    }

                    override fun onPrivacyClicked(privacyUrl: String) {
                        clickHandler.handleClick(context, privacyUrl)
                        this@BaseNativeAdRenderer.onPrivacyClicked()
                    }
                }
                renderAdMuteView(view, renderingOptions, data)
            }
        }
        prepareView(context, renderingOptions, adMuteView, callback)
        val assetsContainer = getAssetsContainerView(renderingOptions) as? ViewGroup
        if (assetsContainer != null && mediaExtensionRenderer != null && canRender(renderingOptions)) {
            mediaExtensionRenderer.render(context, assetsContainer, theme)
            richMediaReady = true
        }
    }

    @CallSuper
    override fun destroy() {
        super.destroy()
        mediaExtensionRenderer?.release()
        richMediaReady = false
        mediaViewRef = null
    }

    /** Whether the media extension may be rendered with these options. */
    open fun canRender(renderingOptions: TRenderingOptions): Boolean = true

    /** The view the media extension is rendered into, or null when the ad view has none. */
    abstract fun getAssetsContainerView(renderingOptions: TRenderingOptions): View?

    /** Places the ad-mute view (with the ad's AdChoices) into the ad view. */
    abstract fun renderAdMuteView(
        adMuteView: NdaAdMuteView,
        renderingOptions: TRenderingOptions,
        adChoicesData: GfpAdChoicesData,
    )

    /** Puts the media renderer's view into the ad view and renders the media. */
    abstract fun prepareView(
        context: Context,
        renderingOptions: TRenderingOptions,
        adMuteView: NdaAdMuteView?,
        callback: RenderableAd.Listener,
    )
}
