/*
 * Renders a shopping slot ad as a fixed 100 by 100 dp media image with rounded corners and no
 * title. The companion's create ignores the ad and always returns a new FixedSize case. renderView
 * binds only the media view and its description to the GfpNativeAdView, measurement makes the
 * media container a square as wide as the slot, and layout pins it at the top left.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.internal.mediation.display.NativeSlot

internal class Shopping1PlusNView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<Shopping1PlusNView.FixedSize>(context, attrs, defStyleAttr),
    ViewHelper {

    init {
        LayoutInflater.from(context)
            .inflate(com.naver.gfpsdk.mediation.nda.R.layout.gfp__ad__shopping_1plusn_view, this)
    }

    private val mediaContainer: NasFrameLayout =
        findViewById(com.naver.gfpsdk.mediation.nda.R.id.media_container)
    private val mediaView: GfpMediaView = findViewById(com.naver.gfpsdk.mediation.nda.R.id.media)

    /**
     * This second init must follow the field initializers because it uses mediaContainer, which is
     * only set once they have run.
     */
    init {
        mediaContainer.setCornerRadius(CORNER_RADIUS_DP.toPixels())
    }

    override fun getAccessibilityText(): CharSequence {
        return mediaView.contentDescription
    }

    override fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        nativeTheme: Boolean,
        isSlide: Boolean
    ) {
        nativeAdView.mediaView = mediaView

        // Falls back to the library's generic image-ad description when the ad has no main image
        // or that image has no alt text, so accessibility text is never empty.
        mediaView.contentDescription =
            resolvedAdForTemplate.getImageAsset("main_image")
                ?.altText
                ?: resources.getString(R.string.gfp__ad__native_image_ad_desc)
    }

    override fun measureAllChildrenWithRatio(widthPx: Int, heightPx: Int) {
        // The height is ignored; the container is measured as a widthPx square to match
        // FixedSize's equal sides.
        ViewMeasureUtils.measureExactly(mediaContainer, widthPx, widthPx)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        setSize(mediaContainer, 0, 0)
    }

    /**
     * Both sides are the same 100, so the slot keeps a 1:1 aspect ratio.
     */
    class FixedSize : SlotNativeTemplateView.AspectRatioCase {
        override val widthDp: Float = DEFAULT_SIZE_DP
        override val heightDp: Float = DEFAULT_SIZE_DP
    }

    companion object {
        private const val DEFAULT_SIZE_DP = 100f
        private const val CORNER_RADIUS_DP = 4f

        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: NativeSlot): FixedSize = FixedSize()
    }
}
