/*
 * Lays out a shopping ad card: a square media area with an optional overlay badge, then product
 * title, discount and price, a delivery fee with its icon, an installation fee and a coupon or
 * label badge stacked below. createCase inspects the resolved ad and builds a ShoppingNdaCase,
 * whose heightDp adds the heights of the rows that will show to the style width. This gives the
 * card an aspect ratio that fits its content. renderView fills, shows or hides each child from the
 * ad's label resources and registers it with the GfpNativeAdView. measureAllChildrenWithRatio
 * sizes each child by scaling design dp values by actual width over base width, and onLayout
 * stacks the children top to bottom. The companion's dp constants drive both the case height and
 * the measured sizes, so they must change together.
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

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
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

/**
 * Template view whose aspect ratio case is ShoppingNdaCase; the ViewHelper functions it uses, such
 * as setSize, come from that interface.
 */
internal class ShoppingNdaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<ShoppingNdaView.ShoppingNdaCase>(context, attrs, defStyleAttr),
    ViewHelper {

    init {
        // Inflates the children into this view itself, so the findViewById lookups in the property
        // initializers below can resolve them. Those initializers run after this block.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_nda_view, this)
    }

    /**
     * Builds one spoken string from the media description followed by the overlay badge, title,
     * discount, price, fees and badge texts. Null or blank entries are dropped, so hidden or empty
     * rows add no extra separators.
     */
    override fun getAccessibilityText(): CharSequence = listOf(
            mediaView.contentDescription,
            overlayBadgeView.getVisibleText(),
            productView.getVisibleText(),
            discountView.getVisibleText(),
            priceView.getVisibleText(),
            deliveryFeeView.getVisibleText(),
            installationFeeView.getVisibleText(),
            badgeView.getVisibleText()
        ).filterNot { it.isNullOrBlank() }.let {
            it.joinToString(separator = " ")
        }

    private val mediaContainer: NasFrameLayout = findViewById(R.id.media_container)

    private val mediaView: GfpMediaView = findViewById(R.id.media)

    private val productView: TextView = findViewById(R.id.product)

    private val discountView: TextView = findViewById(R.id.discount)

    private val priceView: TextView = findViewById(R.id.price)

    private val deliveryFeeIcon: NasImageView = findViewById(R.id.delivery_fee_icon)

    private val deliveryFeeView: NasTextView = findViewById(R.id.delivery_fee)

    private val installationFeeView: NasTextView = findViewById(R.id.installation_fee)

    private val badgeView: NasTextView = findViewById(R.id.badge)

    private val overlayBadgeView: NasTextView = findViewById(R.id.overlay_badge)

    override fun measureAllChildrenWithRatio(widthPx: Int, heightPx: Int) {
        // Every dp size below is multiplied by this ratio, so a card rendered at twice the base
        // width gets text, rows and paddings twice as large.
        val scale = widthPx.toFloat() / baseWidthInPixels

        // The media container is forced square, widthPx by widthPx, matching the styleWidth term
        // in ShoppingNdaCase.heightDp.
        ViewMeasureUtils.measureExactly(mediaContainer, widthPx, widthPx)

        // Uses the same 16.5dp size that createCase used to count title lines, so the title wraps
        // at the same point the case height assumed.
        val productTextSizePx = DeviceUtils.dpToPxFloat(context, 16.5f) * scale
        // Title height comes from the precomputed line count rather than from the text, so it
        // always matches extraHeight. With no title the count is 0 and the height collapses to 0.
        val productHeightPx = when (aspectRatioCase?.productLineCount) {
            1 -> dpToScaledPx(LINE1_HEIGHT, scale).toInt()
            2 -> dpToScaledPx(LINE2_HEIGHT, scale).toInt()
            else -> 0
        }
        productView.apply {
            maxLines = aspectRatioCase?.productLineCount ?: 0
            setTextSize(TypedValue.COMPLEX_UNIT_PX, productTextSizePx)
            // The first pass lets the text measure at its natural size. The second fixes the
            // height to the line-count height at full width.
            ViewMeasureUtils.measureUnspecified(this, widthPx, heightPx)
            ViewMeasureUtils.measureExactly(this, widthPx, productHeightPx)
        }

        val priceTextSizePx = dpToScaledPx(PRICE_TEXT_SIZE, scale)
        val priceHeightPx = dpToScaledPx(PRICE_ROW_HEIGHT, scale).toInt()
        discountView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSizePx)
            ViewMeasureUtils.measureUnspecified(this, widthPx, priceHeightPx)
            // The width stays at the text's natural width so the price can sit right after the
            // discount. Only the height is forced to the price row height.
            ViewMeasureUtils.measureExactly(this, this.measuredWidth, priceHeightPx)
        }
        priceView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSizePx)
            ViewMeasureUtils.measureUnspecified(this, widthPx, priceHeightPx)
            ViewMeasureUtils.measureExactly(this, this.measuredWidth, priceHeightPx)
        }

        val deliveryHeightPx = dpToScaledPx(ROW_HEIGHT, scale).toInt()
        val deliveryTextSizePx = dpToScaledPx(DELIVERY_TEXT_SIZE, scale)
        val deliveryIconSizePx = dpToScaledPx(DELIVERY_ICON_SIZE, scale).toInt()
        val deliveryIconGapPx = dpToScaledPx(ICON_TEXT_GAP, scale).toInt()
        // Leaves room for the icon and its gap on the same row. For example, at 320px width with a
        // 32px icon and a 2px gap, the text gets at most 286px.
        val deliveryTextMaxWidthPx = widthPx - deliveryIconSizePx - deliveryIconGapPx

        deliveryFeeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deliveryTextSizePx)
        installationFeeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deliveryTextSizePx)

        // The icon is a fixed square, so its right edge gives onLayout the x position for the fee
        // text.
        ViewMeasureUtils.measureExactly(deliveryFeeIcon, deliveryIconSizePx, deliveryIconSizePx)

        ViewMeasureUtils.measureUnspecified(deliveryFeeView, deliveryTextMaxWidthPx, heightPx)
        ViewMeasureUtils.measureExactly(deliveryFeeView, deliveryFeeView.measuredWidth, deliveryHeightPx)

        ViewMeasureUtils.measureUnspecified(installationFeeView, widthPx, heightPx)
        ViewMeasureUtils.measureExactly(installationFeeView, installationFeeView.measuredWidth, deliveryHeightPx)

        val badgeTextSizePx = dpToScaledPx(BADGE_TEXT_SIZE, scale)
        val badgeHeightPx = dpToScaledPx(BADGE_HEIGHT, scale).toInt()
        val badgePaddingHorizontalPx = dpToScaledPx(BADGE_PADDING, scale).toInt()

        // Only the horizontal padding scales. The top and bottom padding keep their layout values
        // because the height is forced below.
        badgeView.setPadding(
            badgePaddingHorizontalPx,
            badgeView.paddingTop,
            badgePaddingHorizontalPx,
            badgeView.paddingBottom
        )
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSizePx)

        ViewMeasureUtils.measureUnspecified(badgeView, widthPx, heightPx)
        ViewMeasureUtils.measureExactly(badgeView, badgeView.measuredWidth, badgeHeightPx)

        val overlayBadgeTextSizePx = dpToScaledPx(OVERLAY_TEXT_SIZE, scale)
        val overlayBadgeHeightPx = dpToScaledPx(OVERLAY_HEIGHT, scale).toInt()
        val overlayBadgePaddingPx = dpToScaledPx(OVERLAY_PADDING, scale).toInt()
        val overlayBadgeMarginPx = dpToScaledPx(OVERLAY_MARGIN, scale).toInt()

        overlayBadgeView.setPadding(
            overlayBadgePaddingPx,
            overlayBadgeView.paddingTop,
            overlayBadgePaddingPx,
            overlayBadgeView.paddingBottom
        )
        overlayBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, overlayBadgeTextSizePx)

        // The maximum width subtracts one padding and one margin, keeping the badge inside the
        // media when it is offset by OVERLAY_MARGIN.
        val overlayTextMaxWidth = widthPx - overlayBadgePaddingPx - overlayBadgeMarginPx
        ViewMeasureUtils.measureUnspecified(overlayBadgeView, overlayTextMaxWidth, heightPx)
        ViewMeasureUtils.measureExactly(overlayBadgeView, overlayBadgeView.measuredWidth, overlayBadgeHeightPx)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Computed in dp units here, while measurement used pixels. Both give the same ratio as
        // long as the base width values agree.
        val scale = measuredWidthInDp / baseWidthInDp

        // The media is placed at the top-left corner, and every row below is positioned from its
        // bottom edge.
        setSize(mediaContainer, 0, 0)

        val productTopMarginPx = dpToScaledPx(GAP_LARGE, scale).toInt()
        val overlayMarginPx = dpToScaledPx(OVERLAY_MARGIN, scale).toInt()
        // The overlay badge is offset by the margin from the media's top-left corner, over the
        // media.
        setSize(overlayBadgeView, overlayMarginPx, overlayMarginPx)

        val mediaBottom = mediaContainer.bottom
        // The title is placed even when it is GONE. Its position only matters when it is visible.
        setSize(productView, 0, mediaBottom + productTopMarginPx)

        // Without a product title the price row keeps the gap below the media.
        val (productBottom, priceTopMarginPx) = if (productView.isVisible) {
            productView.bottom to 0
        } else {
            mediaBottom to productTopMarginPx
        }
        // currentY tracks the bottom of the last visible row and moves forward only when a row is
        // shown, so hidden rows leave no gap.
        var currentY = productBottom
        val priceTop = priceTopMarginPx + currentY

        setSize(discountView, 0, priceTop)
        val discountWidth = discountView.measuredWidth
        // With no discount text the price starts at the left edge. Otherwise it follows the
        // discount plus GAP_MEDIUM: a 40px discount at density 2 and scale 1 puts the price at
        // 48px.
        val priceLeft = if (discountWidth > 0) {
            (discountWidth + dpToScaledPx(GAP_MEDIUM, scale)).toInt()
        } else {
            0
        }
        setSize(priceView, priceLeft, priceTop)
        // The discount shares the price row and is only shown when a body exists, so the price
        // view alone decides whether the row consumed height.
        if (priceView.isVisible) {
            currentY = priceView.bottom
        }

        // The gap is added even when the price row is hidden. This matches ShoppingNdaCase, which
        // counts GAP_SMALL together with each fee row.
        val deliveryTop = dpToScaledPx(GAP_SMALL, scale).toInt() + currentY
        val iconGapPx = dpToScaledPx(ICON_TEXT_GAP, scale).toInt()
        setSize(deliveryFeeIcon, 0, deliveryTop)
        setSize(deliveryFeeView, deliveryFeeIcon.right + iconGapPx, deliveryTop)
        if (deliveryFeeView.isVisible) {
            currentY = deliveryFeeView.bottom
        }

        val installationTop = dpToScaledPx(GAP_SMALL, scale).toInt() + currentY
        setSize(installationFeeView, 0, installationTop)

        // GAP_MEDIUM is always added here, while extraHeight counts it only when a price or title
        // is present. Any shortfall falls at the card's bottom edge.
        val badgeTop = (if (installationFeeView.isVisible) installationFeeView.bottom else currentY) +
            dpToScaledPx(GAP_MEDIUM, scale)
        setSize(badgeView, 0, badgeTop.toInt())
    }

    override fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        isDark: Boolean,
        isAgencyAd: Boolean
    ) {
        // Registering the media view lets the native ad view render the main image into it.
        nativeAdView.mediaView = mediaView

        // Picks the dark or light variant of a color resource based on the isDark flag.
        fun getColor(lightResId: Int, darkResId: Int): Int {
            return if(isDark) ContextCompat.getColor(context, darkResId)
            else ContextCompat.getColor(context, lightResId)
        }

        val generalTextColor = getColor(
            R.color.gfp__ad__shopping_nda_common_text_color_light,
            R.color.gfp__ad__shopping_nda_common_text_color_dark
        )

        val image = resolvedAdForTemplate.getImageAsset("main_image")

        val body = resolvedAdForTemplate.getLabelResource("body")

        val discount = resolvedAdForTemplate.getLabelResource(KEY_DISCOUNT)

        val title = resolvedAdForTemplate.getLabelResource("title")

        val labeltext = resolvedAdForTemplate.getLabelResource(KEY_LABEL_TEXT)

        val coupon = resolvedAdForTemplate.getLabelResource(KEY_COUPON)

        val overlayBadge = resolvedAdForTemplate.getLabelResource(KEY_OVERLAY_BADGE)

        val deliveryFee = resolvedAdForTemplate.getLabelResource(KEY_DELIVERY_FEE)

        val installationFee = resolvedAdForTemplate.getLabelResource(KEY_INSTALLATION_FEE)

        mediaView.contentDescription = image?.resolveDescription()

        // Each child is first hidden and then shown only if its resource exists, so a reused view
        // never keeps a row from a previous ad.
        productView.apply {
            visibility = View.GONE

            title?.let {
                visibility = View.VISIBLE
                text = it.text
                setTextColor(generalTextColor)
                nativeAdView.titleView = this
            }
        }

        discountView.apply {
            visibility = View.GONE

            // A discount is shown only alongside a body (price). A discount without a price stays
            // hidden, matching hasPrice in createCase.
            if(body != null && discount != null) {
                visibility = View.VISIBLE
                text = discount.text
                nativeAdView.setExtraTextView(KEY_DISCOUNT, this)
            }
        }

        priceView.apply {
            visibility = View.GONE

            body?.let {
                visibility = View.VISIBLE
                text = it.text
                setTextColor(generalTextColor)
                nativeAdView.bodyView = this
            }
        }

        // The icon and fee text are hidden and shown together, so the icon never appears without a
        // fee.
        deliveryFeeIcon.apply {
            visibility = View.GONE

            deliveryFeeView.apply {
                visibility = View.GONE

                deliveryFee?.let {
                    // this@apply refers to deliveryFeeView, the innermost apply receiver, not to
                    // the icon.
                    this@apply.visibility = View.VISIBLE
                    deliveryFeeIcon.visibility = View.VISIBLE

                    text = it.text
                    nativeAdView.setExtraTextView(KEY_DELIVERY_FEE, this)
                }
            }
        }

        installationFeeView.apply {
            visibility = View.GONE

            installationFee?.let {
                visibility = View.VISIBLE

                text = it.text
                nativeAdView.setExtraTextView(KEY_INSTALLATION_FEE, this)
            }
        }

        badgeView.apply {
            visibility = View.GONE

            // A coupon wins over a label text when both exist. Either one sets hasBadge in
            // createCase, so the reserved badge height is the same.
            when {
                coupon != null -> {
                    visibility = View.VISIBLE
                    text = coupon.text

                    val option = coupon.toLabelOption()
                    val defaultTextColor = if (isDark) {
                        R.color.gfp__ad__shopping_nda_coupon_badge_text_color_dark
                    } else {
                        R.color.gfp__ad__shopping_nda_coupon_badge_text_color_light
                    }
                    val defaultBorderColor = if (isDark) {
                        R.color.gfp__ad__shopping_nda_common_badge_border_color_dark
                    } else {
                        R.color.gfp__ad__shopping_nda_coupon_badge_border_color_light
                    }

                    // Colors from the label's own options take precedence. The theme default is
                    // used only when an option returns null.
                    val textColor = option.getTextColor(this@ShoppingNdaView.context)
                        ?: getColor(this@ShoppingNdaView, defaultTextColor)
                    val borderColor = option.getBorderColor(this@ShoppingNdaView.context)
                        ?: getColor(this@ShoppingNdaView, defaultBorderColor)

                    setTextColor(textColor)
                    setBorderColor(borderColor)

                    nativeAdView.setExtraTextView(KEY_COUPON, this)
                }
                labeltext != null -> {
                    visibility = View.VISIBLE
                    text = labeltext.text

                    val option = labeltext.toLabelOption()
                    val defaultTextColor = if (isDark) {
                        R.color.gfp__ad__shopping_nda_label_badge_text_color_dark
                    } else {
                        R.color.gfp__ad__shopping_nda_label_badge_text_color_light
                    }
                    val defaultBorderColor = if (isDark) {
                        R.color.gfp__ad__shopping_nda_common_badge_border_color_dark
                    } else {
                        R.color.gfp__ad__shopping_nda_label_badge_border_color_light
                    }

                    val textColor = option.getTextColor(this@ShoppingNdaView.context)
                        ?: getColor(this@ShoppingNdaView, defaultTextColor)
                    val borderColor = option.getBorderColor(this@ShoppingNdaView.context)
                        ?: getColor(this@ShoppingNdaView, defaultBorderColor)

                    setTextColor(textColor)
                    setBorderColor(borderColor)

                    nativeAdView.setExtraTextView(KEY_LABEL_TEXT, this)
                }
                else -> {}
            }
        }

        overlayBadgeView.apply {
            visibility = View.GONE

            overlayBadge?.let {
                visibility = View.VISIBLE
                text = overlayBadge.text
                val option = overlayBadge.toLabelOption()
                // Text falls back to the common text color. The background is changed only when
                // the ad supplies one, otherwise the layout's background stays.
                val textColor = option.getTextColor(this@ShoppingNdaView.context) ?: generalTextColor
                val bgColor = option.getBgColor(this@ShoppingNdaView.context)
                setTextColor(textColor)
                bgColor?.let { setBackgroundColor(it) }
            }
        }
    }

    /**
     * Converts a design dp value to pixels and applies the width ratio. For example, 10dp at
     * density 2 and scale 1.5 gives 30px.
     */
    fun dpToScaledPx(dp: Float, scale: Float): Float {
        return DeviceUtils.dpToPxFloat(context, dp) * scale
    }

    /**
     * Describes which rows an ad will show. It lets the card's height be known before any
     * measuring, from the slot style width plus the sum of its row heights.
     */
    data class ShoppingNdaCase(
        val adStyleSlotsType: SlotInfo?,
        val productLineCount: Int,
        val hasPrice: Boolean,
        val hasDeliveryFee: Boolean,
        val hasInstallationFee: Boolean,
        val hasBadge: Boolean
    ) : SlotNativeTemplateView.AspectRatioCase {

        /**
         * Evaluated at construction, so any slot type other than the two supported ones, including
         * null, makes constructing the case throw IllegalArgumentException.
         */
        private val styleWidth = adStyleSlotsType.styleWidth

        // The gap above the badge only applies when a price or product title is shown.
        private val extraHeight = (if (hasPrice) PRICE_ROW_HEIGHT else 0f) +
            (when (productLineCount) {
                // For example, a two-line title with price, a delivery fee and a badge on
                // SLIDE_HORIZONTAL_1 gives 22+46+18+10+4+(18+2) = 120, so heightDp is 276 and
                // widthDp is 156.
                1 -> LINE1_HEIGHT
                2 -> LINE2_HEIGHT
                else -> 0f
            }) +
            (if (hasBadge) BADGE_HEIGHT else 0f) +
            GAP_LARGE +
            (if ((hasPrice || productLineCount != 0) && hasBadge) GAP_MEDIUM else 0f) +
            (if (hasDeliveryFee) ROW_HEIGHT + GAP_SMALL else 0f) +
            (if (hasInstallationFee) ROW_HEIGHT + GAP_SMALL else 0f)

        override val heightDp: Float = extraHeight + styleWidth
        override val widthDp: Float = styleWidth
    }

    companion object {

        @JvmStatic
        fun createCase(
            viewGroup: ViewGroup,
            resolvedAd: NativeSlot
        ): ShoppingNdaCase {
            val context = viewGroup.context
            val slotInfo = resolvedAd.slotInfo

            // Sets up text measurement that mirrors the title view: 16.5dp text, 1.25 line
            // spacing, and the style width plus 0.5dp rounding.
            val textBuilder = NasTextView(context).getMeasurementParams().copy(
                    textPaint = TextPaint().apply {
                        textSize = DeviceUtils.dpToPxFloat(context, 16.5f)
                    },
                    width = DeviceUtils.dpToPx(context, slotInfo.styleWidth + 0.5f),
                    lineSpacingMultiplier = 1.25f
                )

            // A title that would wrap to three or more lines still counts as 2, matching the
            // view's maxLines. A missing title counts as 0.
            val productTitleLineCount = resolvedAd.getLabelResource("title")?.text?.let {
                textBuilder.getLineCount(it)
            }?.coerceAtMost(2) ?: 0

            // The body fills the price row, so its presence alone decides hasPrice.
            val hasBody = resolvedAd.getLabelResource("body") != null

            val hasDeliveryFee = resolvedAd.getLabelResource(KEY_DELIVERY_FEE) != null

            val hasInstallationFee = resolvedAd.getLabelResource(KEY_INSTALLATION_FEE) != null

            val hasBadge = resolvedAd.getLabelResource(KEY_LABEL_TEXT) != null ||
                    resolvedAd.getLabelResource(KEY_COUPON) != null

            return ShoppingNdaCase(
                slotInfo,
                productTitleLineCount,
                hasBody,
                hasDeliveryFee,
                hasInstallationFee,
                hasBadge
            )
        }

        /**
         * Maps the two supported slot layouts to their design width in dp.
         */
        private val SlotInfo?.styleWidth: Float
            get() = when (this) {
                SlotInfo.SLIDE_HORIZONTAL_1 -> STYLE1_WIDTH
                SlotInfo.COLLECTION_2 -> STYLE2_WIDTH
                else -> throw IllegalArgumentException("Invalid ShoppingNdaCase adStyleSlotsType: $this")
            }

        const val STYLE1_WIDTH = 156f
        const val STYLE2_WIDTH = 177f

        const val KEY_DISCOUNT = "discount"

        const val KEY_LABEL_TEXT = "labeltext"

        const val KEY_COUPON = "coupon"

        const val KEY_OVERLAY_BADGE = "overlaybadge"

        const val KEY_DELIVERY_FEE = "deliveryfee"

        const val KEY_INSTALLATION_FEE = "installationfee"

        const val ICON_SIZE = 16f
        const val DELIVERY_ICON_SIZE = 16f
        const val GAP_SMALL = 2f
        const val GAP_LARGE = 10f
        const val GAP_MEDIUM = 4f

        const val LINE1_HEIGHT = 23f
        const val LINE2_HEIGHT = 46f
        const val PRICE_ROW_HEIGHT = 22f
        const val ROW_HEIGHT = 18f
        const val ICON_TEXT_GAP = 1f
        const val BADGE_HEIGHT = 18f

        const val LINE_SPACING = 1.25f
        const val PRICE_TEXT_SIZE = 15f
        const val DELIVERY_TEXT_SIZE = 13f
        const val BADGE_TEXT_SIZE = 12f
        const val BADGE_PADDING = 4f
        const val OVERLAY_TEXT_SIZE = 11f
        const val OVERLAY_HEIGHT = 24f
        const val OVERLAY_PADDING = 8f
        const val OVERLAY_MARGIN = 8f
    }
}
