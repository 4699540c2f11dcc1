/*
 * Renders a shopping slot ad as a square media image, optionally followed by a product title below
 * it. The companion's create runs first: it measures how many lines the ad title takes and maps
 * the result through ProductLayout.fromCode to a layout case, which the view then reads as
 * aspectRatioCase. renderView binds the image and title to the GfpNativeAdView and picks the text
 * color from the theme. measureAllChildrenWithRatio scales the text size and title box by the
 * ratio of the actual width to the base width, and onLayout stacks the title under the media.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.TextViewUtils.getLineCount
import com.naver.ads.util.TextViewUtils.getMeasurementParams
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.mediation.nda.R

internal class Shopping1Plus3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<Shopping1Plus3View.ProductLayout>(context, attrs, defStyleAttr),
    ViewHelper {

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_1plus3_view, this)
    }

    /**
     * These lookups rely on the init block above having inflated the layout, since Kotlin runs
     * initializers in declaration order; moving them above it would make findViewById fail.
     */
    private val mediaContainer: NasFrameLayout = findViewById(R.id.media_container)
    private val mediaView: GfpMediaView = findViewById(R.id.media)
    private val productView: TextView = findViewById(R.id.product)

    private var cornerRadius: Float = 0f

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        mediaContainer.setCornerRadius(cornerRadius)
    }

    override fun getAccessibilityText(): CharSequence {
        // trim drops the separating space when there is no description, so a null description with
        // title "Shoes" yields "Shoes".
        return "${mediaView.contentDescription ?: ""} ${productView.text}".trim()
    }

    override fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        nativeTheme: Boolean,
        isSlide: Boolean
    ) {
        // The radius comes from the case's spacing, so PRODUCT1 and PRODUCT2 get 4 and NO_PRODUCT
        // gets 0 before conversion by toPixels.
        aspectRatioCase?.let {
            setCornerRadius(it.spacing.toPixels())
        }
        nativeAdView.mediaView = mediaView
        val textColor = if (nativeTheme) {
            ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_dark)
        } else {
            ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_light)
        }
        val mediaImage = resolvedAdForTemplate.getImageAsset("main_image")
        val productInfo = resolvedAdForTemplate.getLabelResource("title")

        mediaView.contentDescription = mediaImage?.resolveDescription()
        // The title is hidden first so that NO_PRODUCT or a missing title leaves no stale text,
        // and only a visible title is registered as titleView.
        productView.visibility = View.GONE
        if (aspectRatioCase != ProductLayout.NO_PRODUCT && productInfo != null) {
            productView.visibility = View.VISIBLE
            productView.text = productInfo.text
            productView.setTextColor(textColor)
            nativeAdView.titleView = productView
        }
    }

    /**
     * Each case fixes the slot height, the gap under the media, the title box height and the
     * title's max lines; code is the value create produces for it.
     */
    enum class ProductLayout(
        val code: Int,
        override val heightDp: Float,
        val padding: Float,
        val spacing: Float,
        val titleHeight: Float,
        val columnCount: Int
    ) : SlotNativeTemplateView.AspectRatioCase {
        PRODUCT1(1, 145f, 8f, 4f, 22f, 1),
        PRODUCT2(4, 167f, 8f, 4f, 44f, 2),
        NO_PRODUCT(8, BASE_HEIGHT_DP, 0f, 0f, 0f, 0);

        /**
         * Every case shares the 115 base width, so NO_PRODUCT is a 115 by 115 square holding only
         * media.
         */
        override val widthDp: Float = BASE_WIDTH_DP

        companion object {
            @JvmStatic
            fun fromCode(code: Int): ProductLayout? {
                // Linear scan over the three cases; a code matching none returns null.
                for (layout in values()) {
                    if (layout.code == code) {
                        return layout
                    }
                }
                return null
            }
        }
    }

    override fun measureAllChildrenWithRatio(widthPx: Int, heightPx: Int) {
        val ratio = widthPx.toFloat() / baseWidthInPixels
        // Media is always a widthPx square; the title box height is scaled by the same ratio, e.g.
        // ratio 2 makes PRODUCT2's 44 become 88 before insidePixels.
        ViewMeasureUtils.measureExactly(mediaContainer, widthPx, widthPx)

        val textSizePx = DeviceUtils.dpToPxFloat(context, 15.5f) * ratio
        val titleTextHeightPx = aspectRatioCase?.let {
            (it.titleHeight * ratio).insidePixels()
        } ?: 0

        // Title lines follow columnCount: 1 for PRODUCT1, 2 for PRODUCT2, 0 when no case is set.
        productView.maxLines = aspectRatioCase?.columnCount ?: 0
        productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        ViewMeasureUtils.measureExactly(productView, widthPx, titleTextHeightPx)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val ratio = measuredWidthInDp / baseWidthInDp
        setSize(mediaContainer, 0, 0)
        // The gap below the media scales with the same width ratio as the children, so a
        // double-width slot gets double padding.
        val padding = (aspectRatioCase?.padding ?: 0f).insidePixels() * ratio
        val mediaOffset = mediaContainer.measuredHeight + padding.toInt()
        setSize(productView, 0, mediaOffset)
    }

    companion object {
        @VisibleForTesting
        const val TEXT_SIZE_DP = 15f

        @VisibleForTesting
        const val LINE_SPACING_MULTIPLIER = 1.2666667f

        @VisibleForTesting
        const val BASE_WIDTH_DP = 115f
        private const val BASE_HEIGHT_DP = 115f

        private const val MAX_LINES_SINGLE = 1
        private const val INVISIBLE_VISIBILITY = 4
        private const val GONE_VISIBILITY = 8

        // Picks the layout from how many lines the title takes at the base width.
        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: NativeSlot): ProductLayout? {
            val context = viewGroup.context
            val titleParams = NasTextView(context).getMeasurementParams()
            val textPaint = TextPaint().apply {
                textSize = DeviceUtils.dpToPxFloat(context, 15.5f)
            }
            val titleLayout = titleParams.copy(
                textPaint = textPaint,
                width = DeviceUtils.dpToPx(context, 115.5f),
                lineSpacingMultiplier = LINE_SPACING_MULTIPLIER
            )
            val lineCount = resolvedAd.getLabelResource("title")?.text?.let {
                titleLayout.getLineCount(it)
            }

            // The first slot (index 0) gets code 8 (NO_PRODUCT) unless the slot is
            // SLIDE_HORIZONTAL_ONE_LINE; otherwise a one-line title gives code 1 (PRODUCT1), and
            // two or more lines or a missing title (null count) give code 4 (PRODUCT2).
            val code = if (resolvedAd.slotInfo != SlotInfo.SLIDE_HORIZONTAL_ONE_LINE &&
                resolvedAd.slotIndex == 0
            ) {
                GONE_VISIBILITY
            } else if (lineCount == MAX_LINES_SINGLE) {
                MAX_LINES_SINGLE
            } else {
                INVISIBLE_VISIBILITY
            }

            return ProductLayout.fromCode(code)
        }
    }
}
