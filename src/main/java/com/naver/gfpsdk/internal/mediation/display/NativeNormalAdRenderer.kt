/*
 * Renders a normal native ad by wiring click handling onto named asset views and binding the ad
 * mute view into the AdChoices and additional containers. It also hands the native ad view's media
 * area to the media renderer held in adsRenderer. prepareView builds a fresh media view, derives
 * MediaRenderingOptions from the native ad options and theme, and starts the media render. Every
 * click path ends in onAdClicked, which adds a slot click event when slotIndex is set and an OMID
 * click when the media renderer is an OutStreamVideoRenderer.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpTheme

internal class NativeNormalAdRenderer(
    resolvedAd: ResolvedAd,
    gfpAdChoicesData: GfpAdChoicesData?,
    theme: GfpTheme,
    renderer: MediaRenderer?,
    adChoicesRenderer: MediaExtensionRenderer<ImageContainer>?,
    private val slotIndex: Int? = null
) : BaseNativeAdRenderer<ClickEventParams>(
    resolvedAd,
    gfpAdChoicesData,
    theme,
    renderer,
    adChoicesRenderer
) {

    override fun destroy() {
        super.destroy()
        // The media renderer is destroyed after the base class teardown.
        adsRenderer?.destroy()
    }

    /** Each named asset view opens the landing page of its asset's link and reports the click. */
    override fun render(context: Context, renderingOptions: ClickEventParams, callback: RenderableAd.Listener) {
        super.render(context, renderingOptions, callback)
        renderingOptions.namedViews.forEach { (key, view) ->
            view.setOnClickListener {
                // A blank or missing click URL skips the landing page, but onAdClicked still runs,
                // so the click is still reported.
                resolvedAd.getConfigHolder(key)?.link?.curl?.takeIf { it.isNotBlank() }?.let { clickHandler.handleClick(context, it) }
                onAdClicked()
            }
        }
    }

    /**
     * Sends nothing when callback is null. The slot index is sent as a string, so index 2 becomes
     * "2", and a direct call with no index sends "null".
     */
    fun sendSlotClickedEvent() {
        callback?.onAdEvent(
            createAdEvent(
                AdEvent.AdEventType.AD_SLOT_CLICKED,
                mapOf("slotIndex" to slotIndex.toString())
            )
        )
    }

    override fun onAdClicked() {
        super.onAdClicked()

        if (slotIndex != null) {
            sendSlotClickedEvent()
        }

        (adsRenderer as? OutStreamVideoRenderer)?.sendOmidClick()
    }

    /**
     * Rendering is allowed only when the native ad options enable auto play.
     */
    override fun canRender(renderingOptions: ClickEventParams): Boolean =
        renderingOptions.nativeAdOptions.isAutoPlayEnabled

    override fun getAssetsContainerView(
        renderingOptions: ClickEventParams
    ): View? = renderingOptions.nativeAdView.assetsContainer

    override fun renderAdMuteView(
        adMuteView: NdaAdMuteView,
        renderingOptions: ClickEventParams,
        adChoicesData: GfpAdChoicesData
    ) {
        val adChoicesView = Preconditions.checkNotNull(
            renderingOptions.nativeAdView.adChoicesView, "AdChoicesView is required."
        )
        // Both containers are emptied before binding so that a repeated render leaves no older
        // mute view or AdChoices content behind.
        adChoicesView.removeAllViews()
        adMuteView.bind(
            NdaAdMuteView.Options.NativeAd(
                adChoicesData,
                theme.resolvedTheme,
                adChoicesView,
                renderingOptions.renderAdChoicesSingleIcon
            )
        )
        val additionalContainer = renderingOptions.nativeAdView.additionalContainer
        additionalContainer.removeAllViews()
        additionalContainer.addView(adMuteView)
    }

    override fun prepareView(
        context: Context,
        renderingOptions: ClickEventParams,
        adMuteView: NdaAdMuteView?,
        callback: RenderableAd.Listener
    ) {
        // Without a media renderer, nothing is prepared. setMediaView runs before the null check,
        // so a missing media view is still passed on as null.
        val renderer = this.adsRenderer ?: return
        val mediaView = renderingOptions.nativeAdView.mediaView
        setMediaView(mediaView)
        if (mediaView == null) return
        val videoView = renderer.createMediaView(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER
        videoView.layoutParams = layoutParams
        mediaView.removeAllViews()
        // The created media view replaces any earlier children and fills the media view, centered.
        mediaView.addView(videoView)

        val nativeAdOptions = renderingOptions.nativeAdOptions

        val mediaBackgroundType = if (nativeAdOptions.isMediaBackgroundBlurEnabled) {
            MediaRenderingOptions.MediaBackgroundType.BLUR
        } else MediaRenderingOptions.MediaBackgroundType.NONE

        // Extension options carry only the resolved theme; no rich media, no height limit, no extra bottom.
        val clickHandler =
            MediaExtensionRenderingOptions(theme.resolvedTheme, null, extendedBottomBackgroundHeight = 0)

        val clickableViews = HashSet<View>()
        // Copied into a set. When clickableViews is null, the set holds only the additional
        // container, where renderAdMuteView places the mute view.
        renderingOptions.clickableViews?.let { clickableViews.addAll(it) }

        clickableViews.add(renderingOptions.nativeAdView.additionalContainer)

        // These views go to the media renderer as friendly obstructions. The lazy loading flag,
        // options and listener come straight from the native ad options.
        val options = MediaRenderingOptions(
            renderingOptions.clickHandler,
            videoView,
            clickHandler,
            mediaBackgroundType,
            nativeAdOptions.isLazyLoadingEnabled,
            theme.resolvedTheme,
            adMuteView,
            nativeAdOptions.lazyLoadingOptions,
            nativeAdOptions.lazyLoadingListener,
            friendlyObstructionViews = clickableViews
        )
        renderer.render(context, options, callback)
    }
}
