/*
 * Holds what a full-screen ad needs to render (a click handler, an optional media view and
 * optional friendly-obstruction views) and turns it into one of two rendering-option types.
 * createDefaultOptions builds markup options from the click handler alone.
 * toFullScreenRenderingOptions builds media options around the media view.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.res.Resources
import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.mediation.display.MediaRenderingOptions.MediaBackgroundType
import mraid.MraidPlacementType

internal data class FullScreenAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val mediaView: NdaMediaView?,
    override val friendlyObstructionViews: Set<View>? = null,
) : ClickTarget {

    /**
     * Markup options built from the click handler alone: interstitial MRAID placement, fluid
     * layout, default banner options, and no JS tag.
     */
    fun createDefaultOptions(): MarkupRenderingOptions {
        return MarkupRenderingOptions(
            clickHandler = clickHandler,
            mraidPlacementType = MraidPlacementType.INTERSTITIAL,
            useJsTag = false,
            layoutType = BannerViewLayoutType.FLUID,
            bannerAdOptions = GfpBannerAdOptions.Builder().build(),
        )
    }

    /**
     * Uses a black media background, no overlay dim and no mute view, and passes the obstruction
     * views through unchanged.
     */
    fun toFullScreenRenderingOptions(): MediaRenderingOptions {
        // The same SYSTEM theme value is given to both the extension options and the main options,
        // so the two always agree.
        val themeKind = ResolvedTheme.SYSTEM
        val extensionOptions = MediaExtensionRenderingOptions(
            resolvedTheme = themeKind,
            extendedBottomBackgroundHeight = Resources.ID_NULL
        )
        return MediaRenderingOptions(
            clickHandler = clickHandler,
            mediaView = Preconditions.checkNotNull(
                mediaView,
                "MediaView is null on FullScreenAd Layout"
            ),
            mediaExtensionRenderingOptions = extensionOptions,
            mediaBackgroundType = MediaBackgroundType.BLACK,
            enableMediaOverlayDim = false,
            resolvedTheme = themeKind,
            adMuteView = null,
            friendlyObstructionViews = friendlyObstructionViews
        )
    }
}
