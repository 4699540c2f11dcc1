package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.util.ColorUtils.parseHexColor
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd

/**
 * Concrete implementation for Simple Ad renderer.
 *
 * Renders the main media of a native simple ad together with its background and badge views.
 *
 */
internal class NativeSimpleAdRenderer(
    resolvedAd: ResolvedAd,
    adChoicesData: GfpAdChoicesData?,
    theme: GfpTheme,
    adsRenderer: AdsRenderer?,
    mediaExtensionRenderer: MediaExtensionRenderer<*>?,
    private val backgroundOption: BackgroundOption
) : BaseNativeAdRenderer<NativeSimpleAdRenderingOptions>(
    resolvedAd = resolvedAd,
    adChoicesData = adChoicesData,
    theme = theme,
    adsRenderer = adsRenderer,
    mediaExtensionRenderer = mediaExtensionRenderer
) {
    override fun getAssetsContainerView(renderingOptions: NativeSimpleAdRenderingOptions): View? = mediaView

    override fun render(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions,
        callback: RenderableAd.Listener
    ) {
        val bgStyle = backgroundOption.resolveBackground(context)

        // The padding depends on whether rich media is ready. It is computed once here and reused
        // for both the container and applyBackgroundPadding.
        val totalPadding = backgroundOption.getTotalPadding(context, applyCornerPadding = isRichMediaReady())

        renderingOptions.adView.initializeBackgroundContainer(
            bgStyle = bgStyle,
            totalPadding = totalPadding,
            resolvedTheme = theme.resolvedTheme
        )

        // The background container is set up with totalPadding before base rendering. The same
        // value is applied again afterwards as bottom padding, so the two always match.
        super.render(context, renderingOptions, callback)

        // 초기화 후 View들에 동적으로 padding 재설정 (최종 값 반영)
        applyBackgroundPadding(renderingOptions.adView, totalPadding)
        // Each named view opens the landing page of its asset's link and reports the click.
        renderingOptions.namedViews.forEach { (key, view) ->
            view.setOnClickListener {
                resolvedAd.getConfigHolder(key)?.link?.curl?.takeIf { it.isNotBlank() }?.let { clickHandler.handleClick(context, it) }
                onAdClicked()
            }
        }
    }

    /**
     * Applies the background padding as bottom padding of the media view and the badge container.
     */
    private fun applyBackgroundPadding(view: GfpNativeSimpleAdView, padding: Int) {
        // Apply bottom padding to MediaView
        view.mediaView.apply {
            // Only the bottom padding is replaced. The other three sides keep their current
            // values.
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                padding
            )
        }

        // Apply bottom padding to BadgeContainer
        view.badgeContainer.apply {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                padding
            )
        }
    }

    override fun destroy() {
        super.destroy()
        // The background option is reset only after the base destroy has run.
        backgroundOption.reset()
    }

    override fun renderAdMuteView(
        adMuteView: NdaAdMuteView,
        renderingOptions: NativeSimpleAdRenderingOptions,
        adChoicesData: GfpAdChoicesData
    ) {
        // This uses the same padding as render and prepareView, which depends on whether rich
        // media is ready. The AdChoices view is placed with that padding.
        val totalPadding = backgroundOption.getTotalPadding(adMuteView.context, applyCornerPadding = isRichMediaReady())

        adMuteView.bind(
            NdaAdMuteView.Options.NativeSimpleAd(
                adChoicesData,
                theme.resolvedTheme,
                renderingOptions.nativeSimpleAdOptions.adChoicesPlacement,
                renderingOptions.nativeSimpleAdOptions.isPlaceAdChoicesInAdViewCorner,
                extendedBottomBackgroundHeight = totalPadding
            )
        )
        // Existing children are cleared so that binding again leaves exactly one mute view.
        renderingOptions.adView.additionalContainer.apply {
            removeAllViews()
            addView(adMuteView)
        }
    }

    override fun prepareView(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions,
        adMuteView: NdaAdMuteView?,
        callback: RenderableAd.Listener
    ) {
        val adView = renderingOptions.adView

        val adsRenderer = Preconditions.checkNotNull(adsRenderer)
        // Throws ClassCastException if the ad view's media view is not a GfpMediaView.
        val mediaView = Preconditions.checkNotNull(adView.mediaView) as GfpMediaView
        setMediaView(mediaView)

        val mediaMainView = adsRenderer.createMediaView(context)
        mediaMainView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // Clearing first keeps repeated preparation from stacking main media views.
        mediaView.removeAllViews()
        mediaView.addView(mediaMainView)

        // Create Height Constraints
        val richMediaRenderingOptions = renderingOptions.nativeSimpleAdOptions.let { options ->
            val richMediaHeightConstraints = createHeightConstraints(adView, context, options.minHeightProvider)

            MediaExtensionRenderingOptions(
                theme.resolvedTheme,
                richMediaHeightConstraints,
                options.maxHeightProvider,
                extendedBottomBackgroundHeight = backgroundOption.getTotalPadding(context, applyCornerPadding = isRichMediaReady())
            )
        }

        // Create Badge Views
        val badgeViews = createBadgeViews(context, renderingOptions)

        // The same badge views are handed to the loader here and then added to the badge container
        // below.
        adsRenderer.render(
            context,
            MediaRenderingOptions(
                renderingOptions.clickHandler,
                mediaMainView,
                richMediaRenderingOptions,
                MediaRenderingOptions.MediaBackgroundType.NONE,
                false,
                theme.resolvedTheme,
                adMuteView,
                null,
                null,
                badgeViews
            ),
            callback
        )

        // Add Badge Views
        adView.badgeContainer.removeAllViews()
        // toMap keeps the declaration order of BadgeKind, so later kinds are drawn above earlier
        // ones in the FrameLayout.
        for ((_, imageView) in badgeViews) {
            adView.badgeContainer.addView(imageView)
        }
    }

    private fun createHeightConstraints(
        adView: GfpNativeSimpleAdView,
        context: Context,
        minHeightProvider: GfpNativeSimpleAdOptions.MinHeightProvider
    ): RichMediaRenderingOptions {

        val bgStyle = backgroundOption.resolveBackground(context)

        // A parsable hex colour string takes precedence. If parsing throws or no string is set,
        // the int colour is used instead, and the result is null when neither exists.
        val bgColor = runCatching { bgStyle?.bgColor?.let { it.parseHexColor() } }.getOrNull()
            ?: bgStyle?.bgColorInt
        val alpha = bgStyle?.alpha
        // These are bound to this ad view, so rich media can later change its background margins,
        // alpha and shadow.
        val onUpdateMargins = adView::updateBackgroundMargins
        val onUpdateAlpha = adView::updateBackgroundAlpha
        val onUpdateShadow = adView::updateBackgroundShadowRadius

        return RichMediaRenderingOptions(
            updateBackgroundMargins = onUpdateMargins,
            updateBackgroundAlpha = onUpdateAlpha,
            updateBackgroundShadowRadius = onUpdateShadow,
            ndaBackgroundColor = bgColor,
            ndaBackgroundAlpha = alpha ?: 0f,
            minHeightProvider = minHeightProvider
        )
    }

    /**
     * Creates badge views from resolved ad resources.
     *
     * Processes all badge kinds defined in [NativeAsset.MediaExt.BadgeKind]
     * and creates corresponding ImageView instances with proper styling and click handling.
     *
     */
    @VisibleForTesting
    fun createBadgeViews(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions
    ): Map<String, ImageView> {
        // Each badge kind with an image resource becomes one entry keyed by its key. Kinds with
        // no resource, or whose view creation throws (logged), are left out, so the map may be
        // empty.
        return NativeAsset.MediaExt.BadgeKind.values()
            .mapNotNull { kind ->
                resolvedAd.getImageAsset(kind.key())
                    ?.let { imageAsset ->
                        runCatching { createBadgeView(context, imageAsset, renderingOptions) }
                            .onFailure { e ->
                                NasLogger.warn(
                                    TAG,
                                    "Failed to render badge(key: $kind error: ${e.message})"
                                )
                            }
                            .getOrNull()
                    }?.let { kind.key() to it }
            }
            .toMap()
    }

        /**
     * Creates an individual badge view with styling and click handling.
     *
     * Configures an ImageView with the provided asset's properties including layout parameters,
     * margins, gravity, and click behavior based on style and link definitions.
     *
     */
    private fun createBadgeView(
        context: Context,
        imageAsset: ImageAsset,
        renderingOptions: NativeSimpleAdRenderingOptions
    ): ImageView = ImageView(context).apply {
        setImageDrawable(imageAsset.image.drawable)
        layoutParams = FrameLayout.LayoutParams(
            DeviceUtils.dpToPx(context, imageAsset.image.requiredWidth.toFloat()),
            DeviceUtils.dpToPx(context, imageAsset.image.requiredHeight.toFloat())
        ).apply {
            // Without a default style, gravity and margins stay at the FrameLayout defaults, which
            // place the badge top-start.
            imageAsset.style?.default?.let { style ->
                gravity = style.gravity
                topMargin = DeviceUtils.dpToPx(context, style.topMargin.toFloat())
                leftMargin = DeviceUtils.dpToPx(context, style.leftMargin.toFloat())
                rightMargin = DeviceUtils.dpToPx(context, style.rightMargin.toFloat())
                bottomMargin = DeviceUtils.dpToPx(context, style.bottomMargin.toFloat())
            }
        }
        // A missing or blank description falls back to the generic image ad description.
        contentDescription = imageAsset.altText?.takeIf { it.isNotBlank() }
            ?: context.resources.getString(R.string.gfp__ad__native_image_ad_desc)
        // The badge gets a click listener only when its link has a non-blank URL. Otherwise it
        // stays unclickable.
        imageAsset.link?.curl?.takeIf { it.isNotBlank() }?.let { clickUrl ->
            setOnClickListener {
                renderingOptions.clickHandler.handleClick(context, clickUrl)
            }
        }
    }

    companion object {
        private const val TAG = "NativeSimpleAdRenderer"
    }
}
