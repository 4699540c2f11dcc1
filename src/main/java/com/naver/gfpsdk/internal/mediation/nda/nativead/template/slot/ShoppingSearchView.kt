/*
 * Renders a shopping-search native ad slot: a square product image with an optional label over it,
 * then the product title, discount and price, delivery and installation fees, a store row and a
 * row of feature badges. createCase inspects the ad's assets ahead of time and builds a
 * ShoppingSearchCase whose dp width and height give the template's aspect ratio. renderView binds
 * each asset to its view, hides views whose asset is absent and registers them with the
 * GfpNativeAdView. measureAllChildrenWithRatio then sizes every child by the actual width over the
 * base width, and onLayout stacks the visible rows from top to bottom. The isDark flag set in
 * renderView is read when measuring, so render before measuring if the rating dot is to match the
 * theme.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.naver.ads.NasLogger
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import com.naver.ads.ui.PaddedDrawableSpan
import com.naver.ads.util.TextViewUtils.getLineCount
import com.naver.ads.util.TextViewUtils.getMeasurementParams
import com.naver.ads.util.dpToPx
import com.naver.ads.util.dpToPxFloat
import com.naver.ads.util.ViewMeasureUtils.measureExactly
import com.naver.ads.util.ViewMeasureUtils.measureUnspecified
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.internal.mediation.display.LabelResource
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.mediation.nda.R
import image.ImageLoadListener
import app.image.InternalImageLoader
import image.ImageRequest

internal class ShoppingSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SlotNativeTemplateView<ShoppingSearchView.ShoppingSearchCase>(context, attrs, defStyleAttr), ViewHelper {
    /**
     * Theme flag stored by renderView and read in measureAllChildrenWithRatio to choose the dark
     * or light rating dot drawable; it stays false until the first render.
     */
    private var isDark: Boolean = false
    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val labelView: NasTextView
    private val productView: NasTextView
    private val discountView: NasTextView
    private val priceView: NasTextView
    private val deliveryFeeIcon: NasImageView
    private val deliveryFeeView: NasTextView
    private val installationFeeView: NasTextView
    private val storeIconContainer: NasFrameLayout
    private val storeIconView: NasImageView
    /**
     * Overlay over the store icon, made visible only when renderView is called with showDimmed set
     * and a logo asset is present.
     */
    private val storeIconDimmedView: View
    private val storeTextView: NasTextView
    private val storeBadgeView: NasTextView
    private val purchaseBadgeView: NasTextView
    private val starBadgeView: NasTextView
    private val reviewBadgeView: NasTextView
    private val saveBadgeView: NasTextView

    /**
     * A new list is built on each access. Its order is the left-to-right order in which onLayout
     * places the badges, and so it decides which badges are hidden when the row overflows.
     */
    private val badgeViews: List<NasTextView>
        get() = listOf(purchaseBadgeView, starBadgeView, reviewBadgeView, saveBadgeView)

    init {
        // The layout is inflated into this view first, so every findViewById below looks up a
        // child of this view.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_search_view, this)

        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        labelView = findViewById(R.id.label)
        productView = findViewById(R.id.product)
        discountView = findViewById(R.id.discount)
        priceView = findViewById(R.id.price)
        deliveryFeeIcon = findViewById(R.id.delivery_fee_icon)
        deliveryFeeView = findViewById(R.id.delivery_fee)
        installationFeeView = findViewById(R.id.installation_fee)
        storeIconContainer = findViewById(R.id.store_icon_container)
        storeIconView = findViewById(R.id.store_icon)
        storeIconDimmedView = findViewById(R.id.store_icon_dimmed_view)
        storeTextView = findViewById(R.id.store_text)
        storeBadgeView = findViewById(R.id.store_badge)
        purchaseBadgeView = findViewById(R.id.purchase_badge)
        starBadgeView = findViewById(R.id.star_badge)
        reviewBadgeView = findViewById(R.id.review_badge)
        saveBadgeView = findViewById(R.id.save_badge)
    }

    /**
     * Builds one spoken string from the texts of the visible children and the content descriptions
     * of the media and store icon. The star badge and review labels come from string resources, so
     * the result follows the device locale for those words.
     */
    override fun getAccessibilityText(): CharSequence {
        val starLabel = resources.getString(R.string.gfp__ad__shopping_search_star)
        val reviewLabel = resources.getString(R.string.gfp__ad__shopping_search_review)

        val labelText = labelView.getVisibleText()
        val mediaText = mediaView.contentDescription
        val productText = productView.getVisibleText()
        val discountText = discountView.getVisibleText()
        val priceText = priceView.getVisibleText()
        val deliveryFeeText = deliveryFeeView.getVisibleText()
        val installationFeeText = installationFeeView.getVisibleText()
        val storeText = storeIconView.contentDescription
        val storeLabelText = storeTextView.getVisibleText()
        val officialText = storeBadgeView.getVisibleText()
        val purchaseText = purchaseBadgeView.getVisibleText()
        // The star badge text still holds the {star} and {dot} placeholders from RATING_FORMAT;
        // both are replaced with the localized words so a screen reader does not read the braces.
        val starText = starBadgeView.getVisibleText()
            ?.replace("\\{star\\}".toRegex(), starLabel)
            ?.replace("\\{dot\\}".toRegex(), reviewLabel)
        val reviewText = reviewBadgeView.getVisibleText()
        val zzimText = saveBadgeView.getVisibleText()

        // Follows the on-screen order from top to bottom. Null or blank entries are dropped and
        // the rest are joined with single spaces, so an ad with only a title and price yields
        // "title price".
        return listOf(
            labelText,
            mediaText,
            productText,
            discountText,
            priceText,
            deliveryFeeText,
            installationFeeText,
            storeText,
            storeLabelText,
            officialText,
            purchaseText,
            starText,
            reviewText,
            zzimText,
        ).filter { text ->
            !text.isNullOrBlank()
        }.joinToString(separator = " ")
    }

    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // Every dp size below is scaled by this ratio. Example: if width is twice
        // baseWidthInPixels, ratio is 2 and the 12dp label text is set to 24dp in pixels.
        val ratio = width.toFloat() / baseWidthInPixels

        // Media
        mediaContainer.measureExactly(width, width)

        // Label
        labelView.run {
            val horizontalPadding = ratio.scaledDp(SPACING_MEDIUM).toInt()
            val verticalPadding = ratio.scaledDp(LABEL_PADDING_V).toInt()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio.scaledDp(LABEL_TEXT_SIZE))
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            // The label sits over the media and wraps its content, so it is measured without a
            // width or height constraint.
            measureUnspecified(width, height)
        }

        // Product
        val productHeight = when (aspectRatioCase?.productLineCount) {
            1 -> ratio.scaledDp(SINGLE_LINE_HEIGHT).toInt()

            2 -> ratio.scaledDp(DOUBLE_LINE_HEIGHT).toInt()

            else -> 0
        }
        productView.run {
            // Caps the lines to the count measured in createCase, so the text cannot outgrow the
            // height chosen above.
            maxLines = aspectRatioCase?.productLineCount ?: 0
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.dpToPxFloat(16.5f) * ratio
            )
            measureExactly(width, productHeight)
        }

        // Discount Price
        val textSize = ratio.scaledDp(PRICE_TEXT_SIZE)
        val discountHeight = ratio.scaledDp(DISCOUNT_HEIGHT).toInt()
        val horizontalMargin = ratio.scaledDp(SPACING_XS)

        discountView.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // The first pass finds the text's natural width; the second keeps that width but
            // forces the fixed row height.
            measureUnspecified(width, discountHeight)
            measureExactly(
                measuredWidth,
                discountHeight,
            )
        }

        // Width left for the price beside the discount. Example: width 400px, discount 80px and a
        // 4dp margin at ratio 1 on a 2x density (8px) leaves 312px. With no discount the price may
        // use the full width.
        val deliveryFeeWidth = if (discountView.measuredWidth > 0) {
            width - discountView.measuredWidth - horizontalMargin
        } else {
            width.toFloat()
        }.toInt()

        // Delivery Fee
        val deliveryFeeHeight = ratio.scaledDp(ROW_HEIGHT).toInt()
        val deliveryFeeTextSize = ratio.scaledDp(FEE_TEXT_SIZE)
        val iconSize = ratio.scaledDp(ICON_SIZE).toInt()
        val hairline = ratio.scaledDp(HAIRLINE).toInt()
        // The delivery fee text shares its row with the icon and a hairline gap, so it is bounded
        // by what those leave.
        val deliveryFeeTextWidth = width - iconSize - hairline

        priceView.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            measureUnspecified(deliveryFeeWidth, discountHeight)
            measureExactly(measuredWidth, discountHeight)
        }

        deliveryFeeView.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, deliveryFeeTextSize)
            measureUnspecified(deliveryFeeTextWidth, height)
            measureExactly(measuredWidth, deliveryFeeHeight)
        }

        deliveryFeeIcon.measureExactly(iconSize, iconSize)

        installationFeeView.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, deliveryFeeTextSize)
            measureUnspecified(width, height)
            measureExactly(measuredWidth, deliveryFeeHeight)
        }

        // Store
        val storeGap = ratio.scaledDp(SPACING_S)
        val iconContainerSize = ratio.scaledDp(BADGE_SIZE_LARGE).toInt()
        val paddingTiny = ratio.scaledDp(SPACING_TINY).toInt()
        val paddingShort = ratio.scaledDp(SPACING_SHORT).toInt()

        storeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio.scaledDp(STORE_TEXT_SIZE))
        storeBadgeView.run {
            setPadding(
                paddingShort,
                paddingTiny,
                paddingShort,
                paddingTiny,
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio.scaledDp(BADGE_TEXT_SIZE_SMALL))
        }

        storeIconContainer.measureExactly(iconContainerSize, iconContainerSize)
        // The badge is measured against the icon container height minus its horizontal padding
        // twice.
        storeBadgeView.measureUnspecified(width, iconContainerSize - paddingShort * 2)

        // Store text gets what the badge and icon leave, minus one gap for each of them that has a
        // width. Example: width 400, badge 60, icon 48 and a gap of 8 give 400 - 60 - 48 - 2 * 8 =
        // 276.
        val storeTextRemainingWidth =
            (width - storeBadgeView.measuredWidth - storeIconContainer.measuredWidth).toFloat()
        val spaceLength = listOf(
            storeIconContainer.measuredWidth,
            storeBadgeView.measuredWidth,
        ).count { length -> length > 0 }

        storeTextView.run {
            measureUnspecified((storeTextRemainingWidth - spaceLength * storeGap).toInt(), height)
            measureExactly(measuredWidth, iconContainerSize)
        }

        // Feature Badges
        val badgeHeight = ratio.scaledDp(BADGE_HEIGHT).toInt()
        val marginShort = ratio.scaledDp(SPACING_SHORT).toInt()

        // Each feature badge gets scaled horizontal padding and text size, keeps its vertical
        // padding from the layout, then takes its natural width at the fixed badge height.
        badgeViews.forEach { view ->
            view.setPadding(
                marginShort,
                view.paddingTop,
                marginShort,
                view.paddingBottom,
            )

            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio.scaledDp(BADGE_TEXT_SIZE))
            view.measureUnspecified(width, height)
            view.measureExactly(view.measuredWidth, badgeHeight)
        }

        // Sizes and offsets for the star and dot drawables placed into the star badge text.
        val halfSize = ratio.scaledDp(BADGE_TEXT_SIZE_XS).toInt()
        val hairlineHeight = ratio.scaledDp(BASELINE_OFFSET).toInt()
        val starDotSize = ratio.scaledDp(RATING_DOT_SIZE).toInt()
        val spanPadding = ratio.scaledDp(SPACING_TINY)

        starBadgeView.run {
            // With no rating bound the text is empty and there is nothing to decorate.
            if (text.isEmpty()) return@run
            // The cast needs the text set by renderView to be held as a Spannable.
            val spannableString = text as Spannable
            // Characters 0 to 6 are the {star} placeholder at the start of RATING_FORMAT; the span
            // draws the star drawable in place of those six characters, nudged by the baseline
            // offset.
            spannableString.setSpan(
                PaddedDrawableSpan(
                    context,
                    R.drawable.gfp__ad__badge_rating_star,
                    Rect(0, 0, halfSize, halfSize),
                    PointF(0f, hairlineHeight.toFloat()),
                    0f,
                    spanPadding,
                ),
                0,
                6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            // Characters 9 to 14 match the {dot} placeholder only when the star text is three
            // characters. Example: "4.8" fills 6 to 9, so {dot} takes 9 to 14 and the count starts
            // at 14.
            spannableString.setSpan(
                PaddedDrawableSpan(
                    context,
                    if (isDark) R.drawable.gfp__ad__badge_rating_dot_dark else R.drawable.gfp__ad__badge_rating_dot_light,
                    Rect(0, 0, starDotSize, starDotSize),
                    PointF(0f, 0f),
                    spanPadding,
                    spanPadding,
                ),
                9,
                14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            // Measured again because the drawable spans change the text's width.
            measureUnspecified(width, height)
            measureExactly(measuredWidth, badgeHeight)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Recomputed from the measured dp width, so it matches the ratio used in measuring when
        // that width equals the one passed in.
        val ratio = measuredWidthInDp / baseWidthInDp
        val paddingTiny = ratio.scaledDp(SPACING_TINY).toInt()
        val marginMedium = ratio.scaledDp(SPACING_MEDIUM).toInt()
        var newTop = 0

        // Media
        mediaContainer.layoutView(0, newTop)
        // The label is drawn over the media, inset 8dp from its top and left edges.
        labelView.layoutView(
            ratio.scaledDp(SPACING_8_ALT).toInt(),
            newTop + ratio.scaledDp(SPACING_8_ALT).toInt(),
        )
        newTop = mediaContainer.bottom + marginMedium

        // Product
        productView.layoutView(0, newTop)
        // Bottom of the last visible row; rows that are gone keep the previous value
        var lastBottom = if (productView.visibility == View.VISIBLE) {
            productView.bottom
        } else {
            // Chosen so that the next row starts marginMedium below the media, the same gap used
            // when the product row is shown.
            mediaContainer.bottom + (marginMedium - paddingTiny)
        }
        // Each row starts paddingTiny below the bottom of the last visible row.
        newTop = lastBottom + paddingTiny

        // Price
        val baselineDiff = priceView.baseline - discountView.baseline
        // Shifts the discount by the baseline difference so its text sits on the same baseline as
        // the price.
        discountView.layoutView(0, if (baselineDiff != 0) newTop + baselineDiff else newTop)

        val marginExtraShort = ratio.scaledDp(SPACING_S).toInt()
        // The price starts after the discount plus a gap, or at the left edge when the discount
        // has no width.
        val paddingStart =
            (if (discountView.measuredWidth > 0) discountView.measuredWidth + marginExtraShort else 0)
        priceView.layoutView(paddingStart, newTop)
        if (priceView.visibility == View.VISIBLE) lastBottom = priceView.bottom
        newTop = lastBottom + paddingTiny

        val hairline = ratio.scaledDp(HAIRLINE).toInt()

        // Delivery Fee
        deliveryFeeIcon.layoutView(0, newTop)
        // The fee text starts one hairline to the right of the icon.
        deliveryFeeView.layoutView(deliveryFeeIcon.right + hairline, newTop)
        if (deliveryFeeView.visibility == View.VISIBLE) lastBottom = deliveryFeeView.bottom
        newTop = lastBottom + paddingTiny

        // Installation Fee
        installationFeeView.layoutView(0, newTop)
        if (installationFeeView.visibility == View.VISIBLE) lastBottom = installationFeeView.bottom
        // A wider gap than paddingTiny separates the fee rows from the store row.
        newTop = lastBottom + ratio.scaledDp(SPACING_V).toInt()

        // Store
        val marginShort = ratio.scaledDp(SPACING_SHORT).toInt()
        // Horizontal offsets for the store text and badge; each element that has a width pushes
        // the next one right by its width plus marginShort.
        val iconStartPadding =
            (if (storeIconContainer.measuredWidth > 0) storeIconContainer.measuredWidth + marginShort else 0)
        val textStartPadding = iconStartPadding +
            (if (storeTextView.measuredWidth > 0) storeTextView.measuredWidth + marginShort else 0)

        storeIconContainer.layoutView(0, newTop)
        storeTextView.layoutView(iconStartPadding, newTop)
        // The badge is moved down by SPACING_SHORT to center it against the taller icon and store
        // text.
        storeBadgeView.layoutView(textStartPadding, newTop + ratio.scaledDp(SPACING_SHORT).toInt())

        // When the store text is hidden, the badge row starts from the last visible fee or price
        // row instead.
        newTop = if (storeTextView.visibility == View.VISIBLE) storeTextView.bottom else lastBottom
        newTop += ratio.scaledDp(BADGE_TOP_SPACING).toInt()

        // Feature Badges
        var startPadding = 0
        // Badges are placed left to right. A badge is hidden once its right edge passes the scaled
        // base width; its width still advances startPadding, so every badge after it passes the
        // limit too.
        badgeViews.forEach { badgeView ->
            badgeView.layoutView(startPadding, newTop)
            if (startPadding + badgeView.measuredWidth > ratio.scaledDp(baseWidthInDp)) {
                badgeView.visibility = View.GONE
            }
            // Badges with no width add no margin, so they take no space in the row.
            startPadding += badgeView.measuredWidth + if (badgeView.measuredWidth > 0) marginShort else 0
        }
    }

    @SuppressLint("SetTextI18n")
    override fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        isDark: Boolean,
        showDimmed: Boolean,
    ) {
        // Kept for the next measure pass, which picks the rating dot drawable from it.
        this.isDark = isDark
        val defaultTextColor = if (isDark) {
            ContextCompat.getColor(
                context,
                R.color.gfp__ad__shopping_nda_common_text_color_dark,
            )
        } else {
            ContextCompat.getColor(
                context,
                R.color.gfp__ad__shopping_nda_common_text_color_light,
            )
        }

        // Assets are looked up by key. Each null asset below leaves its view hidden, which removes
        // that row from both layout and accessibility text.
        val mainImageAsset = resolvedAdForTemplate.getImageAsset("main_image")
        val newProduct = resolvedAdForTemplate.getLabelResource(KEY_NEW_PRODUCT)
        val label = resolvedAdForTemplate.getLabelResource(KEY_LABEL_TEXT)
        val title = resolvedAdForTemplate.getLabelResource("title")
        val body = resolvedAdForTemplate.getLabelResource("body")
        val discount = resolvedAdForTemplate.getLabelResource(KEY_DISCOUNT)
        val deliveryFee = resolvedAdForTemplate.getLabelResource(KEY_DELIVERY_FEE)
        val installationFee = resolvedAdForTemplate.getLabelResource(KEY_INSTALLATION_FEE)
        val logoImageAsset = resolvedAdForTemplate.getImageAsset("icon")
        val advertiser = resolvedAdForTemplate.getLabelResource("advertiser")
        val official = resolvedAdForTemplate.getLabelResource(KEY_OFFICIAL)
        val star = resolvedAdForTemplate.getLabelResource(KEY_STAR)
        val starCount = resolvedAdForTemplate.getLabelResource(KEY_STAR_COUNT)
        val purchaseCount = resolvedAdForTemplate.getLabelResource(KEY_PURCHASE)
        val review = resolvedAdForTemplate.getLabelResource(KEY_REVIEW)
        val zzim = resolvedAdForTemplate.getLabelResource(KEY_ZZIM)

        /**
         * Banner Image View
         */
        nativeAdView.mediaView = mediaView
        // The image description becomes the media's content description, which
        // getAccessibilityText reads back.
        mediaView.contentDescription = mainImageAsset?.resolveDescription()

        /**
         * Badge View 1 (Label)
         */
        labelView.visibility = View.GONE
        if (newProduct != null) {
            labelView.bindText(newProduct)
            nativeAdView.setExtraTextView(KEY_NEW_PRODUCT, labelView)
        }

        // Both the new-product and label assets bind to the same view. When both are present the
        // label text replaces the new-product text, and the view is registered under both keys.
        if (label != null) {
            labelView.bindText(label)
            nativeAdView.setExtraTextView(KEY_LABEL_TEXT, labelView)
        }

        /**
         * Text View 1 (Product)
         */
        productView.visibility = View.GONE
        if (title != null) {
            productView.bindText(title)
            // The title always gets the theme's default text color, even after bindText applies
            // the asset's own color.
            productView.setTextColor(defaultTextColor)
            nativeAdView.titleView = productView
        }

        /**
         * Text View 2 (Discount)
         */
        discountView.visibility = View.GONE
        if (discount != null) {
            discountView.bindText(discount)
            nativeAdView.setExtraTextView(KEY_DISCOUNT, discountView)
        }

        priceView.visibility = View.GONE
        if (body != null) {
            // The body asset is shown as the price.
            priceView.bindText(body)
            nativeAdView.bodyView = priceView
        }

        /**
         * Text View 3 (Delivery Fee)
         */
        deliveryFeeIcon.visibility = View.GONE
        deliveryFeeView.visibility = View.GONE
        // The delivery icon is shown only together with its fee text.
        if (deliveryFee != null) {
            deliveryFeeIcon.setImageResource(R.drawable.gfp__ad__icon_delivery_fee)
            deliveryFeeIcon.visibility = View.VISIBLE
            deliveryFeeView.bindText(deliveryFee)
            nativeAdView.setExtraTextView(KEY_DELIVERY_FEE, deliveryFeeView)
        }

        /**
         * Text View 4 (Installation Fee)
         */
        installationFeeView.visibility = View.GONE
        if (installationFee != null) {
            installationFeeView.bindText(installationFee)
            nativeAdView.setExtraTextView(KEY_INSTALLATION_FEE, installationFeeView)
        }

        /**
         * Store
         */
        storeIconContainer.visibility = View.GONE // Hide by default
        storeTextView.visibility = View.GONE // Hide by default
        storeBadgeView.visibility = View.GONE // Hide by default
        // The icon container is shown only when a logo asset exists. The store text and badge are
        // shown on their own when their assets exist.
        if (logoImageAsset != null) {
            storeIconContainer.visibility = View.VISIBLE
            storeIconView.contentDescription = logoImageAsset.resolveDescription()
            storeIconDimmedView.visibility = if (showDimmed) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The icon is loaded asynchronously, and the bitmap is set when it arrives. On failure
            // only a warning is logged and the icon view keeps whatever it showed before.
            InternalImageLoader.loadAsync(
                ImageRequest(uri = logoImageAsset.image.uri),
                object : ImageLoadListener {
                    override fun onResponse(request: ImageRequest, response: Bitmap) {
                        storeIconView.setImageDrawable(
                            BitmapDrawable(
                                context.resources,
                                response,
                            ),
                        )
                    }

                    override fun onFailure(request: ImageRequest, e: Exception) {
                        NasLogger.warn(LOG_TAG, "Failed to load store icon.")
                    }
                },
            )

            nativeAdView.iconView = storeIconView
        }

        if (advertiser != null) {
            storeTextView.bindText(advertiser)
            nativeAdView.advertiserView = storeTextView
        }

        if (official != null) {
            storeBadgeView.bindText(official)
            nativeAdView.setExtraTextView(KEY_OFFICIAL, storeBadgeView)
        }

        /**
         * Badge View 2 (Purchase Count)
         */
        purchaseBadgeView.visibility = View.GONE
        if (purchaseCount != null) {
            purchaseBadgeView.bindText(purchaseCount)
            nativeAdView.setExtraTextView(KEY_PURCHASE, purchaseBadgeView)
        }

        /**
         * Badge View 3 (Star Rating)
         */
        starBadgeView.visibility = View.GONE
        // The rating badge needs both the star value and its count; if either is missing, the
        // badge stays hidden.
        if (star != null && starCount != null) {
            val starOption = star.toLabelOption()
            val starTextColor = starOption.getTextColor(context)
            val starCountOption = starCount.toLabelOption()
            val starCountTextColor = starCountOption.getTextColor(context)
            val borderColor = star.toLabelOption().getBorderColor(context)

            starBadgeView.run {
                visibility = View.VISIBLE
                // Fills RATING_FORMAT, keeping the braces as placeholders for the drawables added
                // when measuring. Example: "4.8" and "(120)" give "{star}4.8{dot}(120)".
                text = String.format(
                    RATING_FORMAT,
                    star.text,
                    starCount.text,
                )
                // The cast needs the view to hold its text as a Spannable.
                val spannableString = getText() as Spannable

                starTextColor?.let {
                    // Characters 6 to 9 cover a three-character star value such as "4.8", which is
                    // colored and made bold.
                    spannableString.setSpan(ForegroundColorSpan(it), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    6,
                    9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                starCountTextColor?.let {
                    // The count runs from index 14, after the {dot} placeholder, to the end.
                    spannableString.setSpan(
                        ForegroundColorSpan(it),
                        14,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }

                borderColor?.let {
                    setBorderColor(it)
                }
            }

            nativeAdView.setExtraTextView(KEY_STAR, starBadgeView)
        }

        /**
         * Badge View 4 (Review Count)
         */
        reviewBadgeView.visibility = View.GONE
        if (review != null) {
            reviewBadgeView.bindText(review)
            nativeAdView.setExtraTextView(KEY_REVIEW, reviewBadgeView)
        }

        /**
         * Badge View 5 (Zzim Count)
         */
        saveBadgeView.visibility = View.GONE
        if (zzim != null) {
            saveBadgeView.bindText(zzim)
            nativeAdView.setExtraTextView(KEY_ZZIM, saveBadgeView)
        }
    }

    private fun NasTextView.bindText(label: LabelResource) {
        // Applies an asset's text and style to a text view and makes it visible. Bold and colors
        // are applied only when the option sets them, so unset values leave what the view already
        // had.
        val labelOption = label.toLabelOption()

        val isBold = labelOption.isBold
        val textColor = labelOption.getTextColor(context)
        val bgColor = labelOption.getBgColor(context)
        val borderColor = labelOption.getBorderColor(context)

        visibility = View.VISIBLE
        text = label.text

        if (isBold) setTypeface(null, Typeface.BOLD)
        textColor?.let { setTextColor(it) }
        bgColor?.let { setBackgroundColor(it) }
        borderColor?.let { setBorderColor(it) }
    }

    /**
     * Converts dp to pixels and scales by the receiver ratio. Example: a ratio of 1.5 on a density
     * of 2 turns 8dp into 24px.
     */
    private fun Float.scaledDp(dp: Float): Float = this * context.dpToPxFloat(dp)

    /**
     * Flags for which rows the ad fills, plus the number of title lines. They give the template's
     * dp size before any view is measured.
     */
    data class ShoppingSearchCase(
        val productLineCount: Int,
        val hasPrice: Boolean,
        val hasDeliveryFee: Boolean,
        val hasInstallationFee: Boolean,
        val hasStore: Boolean,
        val hasBadge: Boolean,
    ) : SlotNativeTemplateView.AspectRatioCase {
        // Height of everything below the media, in dp. Example: two title lines, a price, a
        // delivery fee, a store and a badge give 46 + 22 + 18 + 24 + 18 + 8 = 136, plus 2 * 2 for
        // the row gaps, 4 for the store and 8 for the badges, which is 152.
        private val textOffsetDp: Float = listOf(
            productLineCount > 0,
            hasPrice,
            hasDeliveryFee,
            hasInstallationFee,
        ).count { it }.let { lineCount ->
            val productHeight = when (productLineCount) {
                1 -> SINGLE_LINE_HEIGHT
                2 -> DOUBLE_LINE_HEIGHT
                else -> 0f
            }
            val priceHeight = if (hasPrice) DISCOUNT_HEIGHT else 0f
            val deliveryFeeHeight = if (hasDeliveryFee) ROW_HEIGHT else 0f
            val installationFeeHeight = if (hasInstallationFee) ROW_HEIGHT else 0f
            val storeHeight = if (hasStore) BADGE_SIZE_LARGE else 0f
            val badgeHeight = if (hasBadge) BADGE_HEIGHT else 0f

            val sum = productHeight + priceHeight + deliveryFeeHeight + installationFeeHeight +
                storeHeight + badgeHeight + SPACING_8_ALT
            sum + (lineCount - 1) * TEXT_ROW_SPACING + (if (hasStore) SPACING_A else 0f) +
                if (hasBadge) BADGE_TOP_SPACING else 0f
        }
        private val contentWidthDp = CONTENT_WIDTH_DP
        // The media is a square as wide as the content, so the height is the text offset plus that
        // width. The example above gives 152 + 177 = 329.
        private val contentHeightDp = textOffsetDp + contentWidthDp

        override val widthDp: Float get() = contentWidthDp

        override val heightDp: Float get() = contentHeightDp
    }

    companion object {
        private val LOG_TAG = ShoppingSearchView::class.java.simpleName

        private const val CONTENT_WIDTH_DP = 177f
        /**
         * {star} and {dot} are placeholders; the measure pass replaces them with drawables at
         * fixed character offsets.
         */
        private const val RATING_FORMAT = "{star}%s{dot}%s"

        /* SPACING */
        private const val SPACING_TINY = 2f
        private const val SPACING_8_ALT = 8f
        private const val SPACING_XS = 4f
        private const val SPACING_S = 4f
        private const val SPACING_SMALL = 8f
        private const val SPACING_MEDIUM = 8f
        private const val BADGE_TOP_SPACING = 8f
        private const val TEXT_ROW_SPACING = 2f
        private const val SPACING_V = 4f
        private const val SPACING_A = 4f
        private const val SPACING_H = 4f
        private const val SPACING_G = 4f
        private const val SPACING_SHORT = 4f
        private const val SPACING_SHORT_2_ALT = 2f

        private const val SINGLE_LINE_HEIGHT = 23f
        private const val DOUBLE_LINE_HEIGHT = 46f

        private const val LINE_SPACING_MULTIPLIER = 1.25f

        private const val BADGE_HEIGHT = 18f
        private const val ROW_HEIGHT = 18f
        private const val DISCOUNT_HEIGHT = 22f

        /* TEXT SIZE */
        private const val LABEL_TEXT_SIZE = 12f
        private const val STORE_TEXT_SIZE = 15f
        private const val PRICE_TEXT_SIZE = 15f
        private const val FEE_TEXT_SIZE = 13f
        private const val BADGE_TEXT_SIZE = 12f
        private const val BADGE_TEXT_SIZE_XS = 11f
        private const val BADGE_TEXT_SIZE_SMALL = 11f

        private const val BADGE_SIZE = 24f
        private const val BADGE_SIZE_LARGE = 24f

        /* OFFSET */
        private const val BASELINE_OFFSET = -0.5f

        private const val LABEL_PADDING_V = 6f
        private const val ICON_SIZE = 16f
        private const val ICON_SIZE_LARGE = 16f

        private const val HAIRLINE = 1f

        private const val RATING_DOT_SIZE = 3f

        /**
         * Asset keys, used both to read assets from the slot and to register the bound views with
         * the native ad view.
         */
        private const val KEY_LABEL_TEXT: String = "labeltext"
        private const val KEY_NEW_PRODUCT: String = "newproduct"
        private const val KEY_DISCOUNT: String = "discount"
        private const val KEY_OFFICIAL: String = "official"
        private const val KEY_STAR: String = "star"
        private const val KEY_STAR_COUNT: String = "starcount"
        private const val KEY_PURCHASE: String = "purchase"
        private const val KEY_REVIEW: String = "review"
        private const val KEY_ZZIM: String = "zzim"

        private const val KEY_DELIVERY_FEE: String = "deliveryfee"
        private const val KEY_INSTALLATION_FEE: String = "installationfee"

        @JvmStatic
        fun createCase(
            viewGroup: ViewGroup,
            resolvedAd: NativeSlot,
        ): ShoppingSearchCase? {
            val context = viewGroup.context

            // Title text is measured with the same 16.5dp size used by
            // measureAllChildrenWithRatio, at a 177.5dp width and the 1.25 line spacing.
            val textLayoutParams = NasTextView(context).run {
                getMeasurementParams().copy(
                    textPaint = TextPaint().apply {
                        textSize = context.dpToPxFloat(16.5f)
                    },
                    width = context.dpToPx(177.5f),
                    lineSpacingMultiplier = LINE_SPACING_MULTIPLIER,
                )
            }

            val hasText = resolvedAd.getLabelResource("title")
            // A title that wraps to three or more lines is counted as two, matching the two-line
            // cap set on the product view. No title gives 0.
            val productLineCount = hasText?.text?.let { text ->
                textLayoutParams.getLineCount(text).coerceAtMost(2)
            } ?: 0

            val hasPrice = resolvedAd.getLabelResource("body") != null
            val hasDeliveryFee = resolvedAd.getLabelResource(KEY_DELIVERY_FEE) != null
            val hasInstallationFee = resolvedAd.getLabelResource(KEY_INSTALLATION_FEE) != null
            // The store row counts toward the height only when an advertiser asset exists; the
            // logo and official badge are not checked.
            val hasStore = resolvedAd.getLabelResource("advertiser") != null
            // The badge row counts if any of the star, purchase, review or zzim assets is present.
            // The star count is not checked here.
            val hasBadge = listOf(
                resolvedAd.getLabelResource(KEY_STAR),
                resolvedAd.getLabelResource(KEY_PURCHASE),
                resolvedAd.getLabelResource(KEY_REVIEW),
                resolvedAd.getLabelResource(KEY_ZZIM),
            ).any { badge ->
                badge != null
            }

            return ShoppingSearchCase(
                productLineCount = productLineCount,
                hasPrice = hasPrice,
                hasDeliveryFee = hasDeliveryFee,
                hasInstallationFee = hasInstallationFee,
                hasStore = hasStore,
                hasBadge = hasBadge,
            )
        }
    }
}
