/*
 * Lays out a smart-channel flicking slot as a square media container followed by a title, with
 * every size scaled by the available height over an 80dp base. renderView binds the media view to
 * the native ad view, and binds the title only when the slot has a title label; otherwise the
 * title stays gone. Measuring takes height, end padding, start offset and line count from the
 * SmartChannelFlickingCase. onLayout then places the media at the scaled top margin and centres
 * the title vertically beside it.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec.AT_MOST
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.mediation.nda.R

internal class SmartChannelFlickingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<SmartChannelFlickingCase>(context, attrs, defStyleAttr), ViewHelper {
    /**
     * These px sizes are fixed at construction from the dp constants shared with the case.
     */
    private val topMargin = pxFromDpInt(11f)

    companion object {
        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: NativeSlot) =
            SmartChannelFlickingCase.create(viewGroup, resolvedAd)
    }

    private val baseHeight: Float = pxFromDp(SmartChannelFlickingCase.BASE_HEIGHT)
    private val singleLineHeight: Float = pxFromDp(16f)
    private val doubleLineHeight: Float = pxFromDp(32f)
    private val titleTextSize: Float = pxFromDp(SmartChannelFlickingCase.TITLE_TEXT_SIZE_DP)
    private val horizontalGap = pxFromDpInt(SmartChannelFlickingCase.SMALL_GAP_DP)
    /**
     * Holds the 100dp cap in px; measuredHeight is cut to it when no case supplies a height.
     */
    private val minHeight = pxFromDpInt(SmartChannelFlickingCase.MAX_CONTAINER_HEIGHT)

    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val titleView: NasTextView

    init {
        // The layout must be inflated into this view before the findViewById calls.
        LayoutInflater.from(context)
            .inflate(R.layout.gfp__ad__smart_channel_flicking_view, this)

        mediaContainer = findViewById(R.id.gfp__ad__media_container)
        mediaView = findViewById(R.id.gfp__ad__media)
        titleView = findViewById(R.id.gfp__ad__product)
    }

    override fun getAccessibilityText(): CharSequence? {
        return titleView.getVisibleText()
    }

    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        val aspectRatioCase = aspectRatioCase
        // Height comes from the case when one is set, else from measuredHeight capped at 100dp.
        val maxHeight = aspectRatioCase?.getHeightPx(context) ?: measuredHeight.coerceAtMost(minHeight)
        // ratio scales every dp size to the height; e.g. 100dp over the 80dp base gives 1.25.
        val ratio = maxHeight / baseHeight

        // The media is a square whose side is the height minus scaled top and bottom margins; e.g.
        // at density 1 with a height of 100px and ratio 1.25, 100 - 27.5 gives 72px.
        val mediaWidth = (maxHeight - 2 * topMargin * ratio).toInt()
        val mediaHeight = mediaWidth
        ViewMeasureUtils.measureExactly(mediaContainer, mediaWidth, mediaHeight)

        val endPadding = aspectRatioCase?.selectPadding(measuredWidthInDp, ratio) ?: 0
        val visibleTopPadding = aspectRatioCase?.getVisibleTopPadding() ?: 0

        // Title width is what remains after the media and the scaled gap, start offset and end
        // padding; with no case, only the gap is subtracted besides the media.
        val titleWidth = (width - mediaWidth - (horizontalGap + visibleTopPadding + endPadding) * ratio).toInt()
        val maxLines = aspectRatioCase?.getMaxLines() ?: 1
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * ratio)
        titleView.maxLines = maxLines
        // Line height is fixed per line count, so the title's measured height matches one or two
        // scaled lines whatever its text.
        val titleHeight = if (maxLines == 2) {
            (doubleLineHeight * ratio).toInt()
        } else {
            (singleLineHeight * ratio).toInt()
        }
        measureChildWithSpec(titleView, titleWidth, titleHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // This ratio comes from measuredHeight capped at 100dp, not from the case's height as in
        // measuring.
        val maxHeight = measuredHeight.coerceAtMost(minHeight)
        val ratio = maxHeight / baseHeight

        // The local variable below is declared after this line, so this reads the property; with
        // no case the offset is 0.
        val startOffset = aspectRatioCase?.getVisibleTopPadding()?.times(ratio)
            ?: 0f
        mediaContainer.setSize(
            startOffset.toInt(),
            (topMargin * ratio).toInt()
        )

        val aspectRatioCase = aspectRatioCase
        if (aspectRatioCase != null) {
            // The title starts after the media plus the scaled gap. Its top is the media centre
            // (bottom minus half the media height) minus half the title height, so both centres
            // line up.
            titleView.setSize(
                (mediaContainer.right + horizontalGap * ratio).toInt(),
                mediaContainer.bottom - (mediaContainer.measuredHeight / 2) - (titleView.measuredHeight / 2)
            )
        }
    }

    override fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        isFirst: Boolean,
        isSecond: Boolean
    ) {
        // The title is hidden first, so a slot without a title label leaves it gone and unbound.
        nativeAdView.mediaView = mediaView
        titleView.visibility = View.GONE
        resolvedAdForTemplate.getLabelResource("title")?.let {
            titleView.visibility = View.VISIBLE
            titleView.text = it.text
            nativeAdView.titleView = titleView
        }
    }

    @VisibleForTesting
    internal fun measureChildWithSpec(view: View, width: Int, height: Int) {
        // Width is an upper bound and height is exact; a gone view is measured as 0 by 0.
        val widthMSpec = if (view.visibility != View.GONE) {
            makeMeasureSpec(width, AT_MOST)
        } else {
            makeMeasureSpec(0, AT_MOST)
        }
        val heightMSpec = if (view.visibility != View.GONE) {
            makeMeasureSpec(height, EXACTLY)
        } else {
            makeMeasureSpec(0, EXACTLY)
        }
        view.measure(widthMSpec, heightMSpec)
    }
}
