/*
 * Renders a full-width shopping search ad slide: a product image with an optional corner label,
 * then a title and a row with discount, price and delivery fee. Below that come an optional
 * installation fee line and a store row that ends in a bar of badges. renderView binds each asset
 * of a NativeSlot to its view, hides views whose asset is missing, and registers the rest with the
 * GfpNativeAdView. Measuring and layout then read those visibilities and texts, so rendering must
 * run first. Every size is a dp constant multiplied by one shared scale factor, so the template
 * shrinks or grows as a whole to fit its bounds, and createView picks the taller variant when an
 * installation fee is present.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Size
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
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.internal.mediation.display.LabelResource
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.mediation.nda.R
import image.ImageLoadListener
import app.image.InternalImageLoader
import image.ImageRequest
import kotlin.jvm.JvmOverloads
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Slot template whose children are measured and placed by hand rather than by the inflated
 * layout's own rules; LayoutVariant supplies the aspect ratio the base class works from.
 */
internal class ShoppingSearchFullSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<ShoppingSearchFullSlideView.LayoutVariant>(context, attrs, defStyleAttr),
    ViewHelper {

    /**
     * Design width that, together with the base height, defines scale 1; 393dp wide views render
     * at their nominal dp sizes.
     */
    override val baseWidthInDp: Float get() = DEFAULT_WIDTH_DP

    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val labelView: NasTextView
    private val titleView: NasTextView
    private val discountView: NasTextView
    private val priceView: NasTextView
    private val deliveryFeeView: NasTextView
    private val installationFeeView: NasTextView
    private val storeIconContainer: NasFrameLayout
    private val storeIcon: NasImageView
    private val storeIconDimmedView: View
    private val storeText: NasTextView
    private val storeBadge: NasTextView
    private val purchaseBadge: NasTextView
    private val starBadge: NasTextView
    private val reviewBadge: NasTextView
    private val saveBadge: NasTextView
    private val badgeBar: BadgeBar

    /**
     * Remembered from the last renderView call so that measureChildren can pick the light or dark
     * rating dot drawable.
     */
    private var darkTheme: Boolean = false

    /**
     * The inflated layout must contain every id looked up here; the children are only found once
     * and reused across renders.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_search_fullslide_view, this)
        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        labelView = findViewById(R.id.label)
        titleView = findViewById(R.id.product)
        discountView = findViewById(R.id.discount)
        priceView = findViewById(R.id.price)
        deliveryFeeView = findViewById(R.id.deliveryfee)
        installationFeeView = findViewById(R.id.installationfee)
        storeIconContainer = findViewById(R.id.store_icon_container)
        storeIcon = findViewById(R.id.store_icon)
        storeIconDimmedView = findViewById(R.id.store_icon_dimmed_view)
        storeText = findViewById(R.id.store_text)
        storeBadge = findViewById(R.id.store_badge)
        purchaseBadge = findViewById(R.id.purchase_badge)
        starBadge = findViewById(R.id.star_badge)
        reviewBadge = findViewById(R.id.review_badge)
        saveBadge = findViewById(R.id.save_badge)
        badgeBar = BadgeBar()
    }

    /**
     * The media container is measured first because its width decides the side padding, and every
     * other child is measured within the width left between those paddings.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        val scale = computeScale(width, height)
        val mediaSize = measureMediaContainer(scale)
        val horizontalPadding = computeHorizontalPadding(scale, width, mediaSize.width)

        measureChildren(scale, width - horizontalPadding * 2, height)
    }

    /**
     * Recomputes the same scale and padding as measuring did, from the measured size, so layout
     * stays consistent with measurement without storing state between the two passes.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val scale = computeScale(measuredWidth, measuredHeight)
        val horizontalPadding = computeHorizontalPadding(scale, measuredWidth, mediaContainer.measuredWidth)

        layoutChildren(scale, horizontalPadding, 0)
    }

    /**
     * Takes the smaller of the width and height ratios so the whole template fits both ways; e.g.
     * a 786x916px view over a 393x458 design gives 2.0 on both axes, while 786x800 gives about
     * 1.75, limited by height.
     */
    private fun computeScale(width: Int, height: Int) =
        min(
            width.toFloat() / baseWidthInPixels,
            height.toFloat() / baseHeightInPixels
        )

    /**
     * The product image has a fixed 361x368dp box scaled by the shared factor, independent of the
     * content it shows.
     */
    private fun measureMediaContainer(scale: Float): Size {
        val mediaWidth = dpToScaledPx(MEDIA_WIDTH_DP, scale).roundToInt()
        val mediaHeight = dpToScaledPx(MEDIA_HEIGHT_DP, scale).roundToInt()
        ViewMeasureUtils.measureExactly(mediaContainer, mediaWidth, mediaHeight)
        return Size(mediaWidth, mediaHeight)
    }

    /**
     * Centres the media box but never lets the side inset drop below 16dp scaled; at scale 1 a
     * 393dp view gives (393-361)/2 = 16dp, and a view whose scale is limited by height gets a
     * wider inset.
     */
    private fun computeHorizontalPadding(scale: Float, outer: Int, inner: Int) =
        ((outer - inner) / 2f).toInt().coerceAtLeast(dpToScaledPx(SPACING_16_DP, scale).toInt())

    /**
     * Places children top to bottom, each row positioned from the bottom or right edge of views
     * already placed, so the order of the setSize calls matters.
     */
    private fun layoutChildren(scale: Float, left: Int, top: Int) {
        setSize(mediaContainer, left, top)
        val labelMargin = dpToScaledPx(LABEL_MARGIN_DP, scale).toInt()
        setSize(labelView, left + labelMargin, top + labelMargin)
        // The title sits 12dp below the image; the label was placed inside the image's top-left
        // corner, so it does not push anything down.
        val productMediaTop = mediaContainer.bottom + dpToScaledPx(TITLE_TOP_MARGIN_DP, scale).toInt()
        setSize(titleView, left, productMediaTop)
        val priceAreaTop = titleView.bottom + dpToScaledPx(PRICE_TOP_MARGIN_DP, scale).toInt()
        // The discount text is shifted so that its baseline matches the price baseline.
        val baselineDiff = priceView.baseline - discountView.baseline
        // For example, if the price baseline is 18px and the discount baseline is 15px, the
        // discount is moved 3px lower than the row's top.
        val discountTop = if (baselineDiff != 0) baselineDiff + priceAreaTop else priceAreaTop
        setSize(discountView, left, discountTop)
        // A hidden or empty discount has zero measured width, so the price then starts flush with
        // the left edge instead of after a stray gap.
        val discountAndMargin = discountView.measuredWidth.let {
            if (it > 0) it + dpToScaledPx(PRICE_SPACING_DP, scale).toInt() else 0
        }
        val priceLeft = discountAndMargin + left
        setSize(priceView, priceLeft, priceAreaTop)
        val deliveryFeeLeft =
            priceLeft + priceView.measuredWidth + dpToScaledPx(PRICE_SPACING_DP, scale).toInt()
        setSize(deliveryFeeView, deliveryFeeLeft, priceAreaTop)
        val installationFeeTop = priceView.bottom + dpToScaledPx(INSTALLATION_TOP_MARGIN_DP, scale).toInt()
        setSize(installationFeeView, left, installationFeeTop)
        // With no installation fee line, the store row follows the price row directly, using a
        // slightly larger gap (6dp instead of 4dp).
        val storeTop = if (installationFeeView.visibility == View.VISIBLE) {
            installationFeeView.bottom + dpToScaledPx(STORE_TOP_MARGIN_DP, scale).toInt()
        } else {
            priceView.bottom + dpToScaledPx(STORE_TOP_MARGIN_NO_INSTALLATION_DP, scale).toInt()
        }
        setSize(storeIconContainer, left, storeTop)
        // The store icon is measured as a square, so its height is used as the horizontal offset;
        // when the icon is hidden the text starts at the left edge.
        val storeTextLeft = left + getViewHeight(storeIconContainer).let {
            if (it > 0) it + dpToScaledPx(STORE_SPACING_DP, scale).toInt() else 0
        }
        setSize(storeText, storeTextLeft, storeTop)
        // The store text and badge are separated by 4dp only when the text has a width; otherwise
        // the badge moves to the text's start.
        val storeBadgeLeft = storeTextLeft + getViewWidth(storeText).let {
            if (it > 0) dpToScaledPx(STORE_SPACING_DP, scale).toInt() + it else 0
        }
        val storeTextHeight = storeText.measuredHeight
        // Vertically centres the badge within the store text's row; e.g. a 20px text row and a
        // 16px badge give a 2px downward shift.
        val storeBadgeTop = storeTop + (storeTextHeight - storeBadge.measuredHeight) / 2
        setSize(storeBadge, storeBadgeLeft, storeBadgeTop)
        val badgeLeft = storeBadgeLeft + getViewWidth(storeBadge)
        // The badge bar continues on the same row, right after the store badge, and is centred
        // against the store text height.
        badgeBar.layoutBadges(scale, badgeLeft, storeTop, storeTextHeight)
    }

    /**
     * Measures children in dependency order: the discount and delivery fee come before the price,
     * which gets the remaining width, and the store text comes last because it takes what the
     * icon, store badge and badge bar leave.
     */
    private fun measureChildren(scale: Float, width: Int, height: Int) {
        val labelPadding = dpToScaledPx(LABEL_HORIZONTAL_PADDING_DP, scale).toInt()
        val labelHeight = dpToScaledPx(LABEL_VERTICAL_PADDING_DP, scale).toInt()
        labelView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToScaledPx(LABEL_TEXT_SIZE_DP, scale))
            setPadding(labelPadding, labelHeight, labelPadding, labelHeight)
            // The label wraps its text, with padding scaled like everything else.
            ViewMeasureUtils.measureUnspecified(this, width, height)
        }
        // Same result as dpToScaledPx; the title gets a fixed scaled height and the full content
        // width, so long titles are clipped to one row box.
        val titleSize = DeviceUtils.dpToPxFloat(context, TITLE_TEXT_SIZE_DP) * scale
        val titleHeight = dpToScaledPx(TITLE_HEIGHT_DP, scale).toInt()
        titleView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            ViewMeasureUtils.measureExactly(this, width, titleHeight)
        }
        val discountSize = dpToScaledPx(PRICE_TEXT_SIZE_DP, scale)
        val discountHeight = dpToScaledPx(PRICE_HEIGHT_DP, scale).toInt()
        discountView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, discountSize)
            // Measured first without a width limit to find the text's natural width, then
            // remeasured exactly at that width and the fixed row height.
            ViewMeasureUtils.measureUnspecified(this, width, discountHeight)
            ViewMeasureUtils.measureExactly(this, measuredWidth, discountHeight)
        }
        deliveryFeeView.apply {
            val iconSize = dpToScaledPx(DELIVERY_ICON_SIZE_DP, scale).toInt()
            // With a zero offset the truck icon is not shifted vertically.
            val tagBaseline = dpToScaledPx(DELIVERY_ICON_OFFSET_DP, scale).toInt()
            val iconSpacing = dpToScaledPx(DELIVERY_ICON_PADDING_DP, scale)
            // The "{truck}" placeholder is drawn as the delivery icon.
            val txt = SpannableString.valueOf(text).apply {
                val iconSourceRect = Rect(0, 0, iconSize, iconSize)
                val iconOffset = PointF(0f, tagBaseline.toFloat())
                setSpan(
                    PaddedDrawableSpan(
                        context,
                        R.drawable.gfp__ad__icon_delivery_fee,
                        iconSourceRect,
                        iconOffset,
                        paddingEnd = iconSpacing
                    ),
                    0,
                    "{truck}".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setText(txt)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToScaledPx(DELIVERY_TEXT_SIZE_DP, scale))
            val deliveryFeeHeight = dpToScaledPx(PRICE_HEIGHT_DP, scale).toInt()
            ViewMeasureUtils.measureUnspecified(this, width, deliveryFeeHeight)
            ViewMeasureUtils.measureExactly(this, measuredWidth, deliveryFeeHeight)
        }
        // Width taken by the visible discount and delivery fee plus 4dp after each; e.g. widths
        // 40px and 80px at spacing 4px reserve 128px, and the price is measured within what
        // remains.
        val extraSpacing =
            listOf(
                discountView to dpToScaledPx(PRICE_SPACING_DP, scale),
                deliveryFeeView to dpToScaledPx(PRICE_SPACING_DP, scale)
            )
                .filter { it.first.visibility == View.VISIBLE }
                .sumOf { it.first.measuredWidth + it.second.toInt() }
        priceView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, discountSize)
            // The price uses the discount's size and height so both sit on one line at matching
            // size.
            ViewMeasureUtils.measureUnspecified(this, width - extraSpacing, discountHeight)
            ViewMeasureUtils.measureExactly(this, measuredWidth, discountHeight)
        }
        installationFeeView.apply {
            val installationSize = dpToScaledPx(INSTALLATION_TEXT_SIZE_DP, scale)
            val installationHeight = dpToScaledPx(INSTALLATION_HEIGHT_DP, scale).toInt()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, installationSize)
            ViewMeasureUtils.measureUnspecified(this, width, installationHeight)
            ViewMeasureUtils.measureExactly(this, measuredWidth, installationHeight)
        }
        // Fixed square box for the store icon; the image inside is loaded asynchronously and does
        // not affect this size.
        storeIconContainer.apply {
            val storeIconSize = dpToScaledPx(STORE_ICON_SIZE_DP, scale).toInt()
            ViewMeasureUtils.measureExactly(this, storeIconSize, storeIconSize)
        }
        // The store badge is measured here so its width is known when the store text's width is
        // computed below.
        storeBadge.apply {
            applyBadgeStyle(scale, STORE_BADGE_TEXT_SIZE_DP, STORE_BADGE_HEIGHT_DP, STORE_BADGE_PADDING_DP)
        }
        starBadge.apply {
            val starSize = dpToScaledPx(STAR_ICON_SIZE_DP, scale).toInt()
            val starTag = dpToScaledPx(STAR_ICON_OFFSET_DP, scale).toInt()
            val starDotSize = dpToScaledPx(STAR_DOT_SIZE_DP, scale).toInt()
            val starIconSpacing = dpToScaledPx(STAR_ICON_PADDING_DP, scale)
            // The "{star}" and "{dot}" placeholders are drawn as icons.
            val txt = SpannableString.valueOf(text).apply {
                val starIconSourceRect = Rect(0, 0, starSize, starSize)
                val starIconOffset = PointF(0f, starTag.toFloat())
                // The span end is the index of the first '%' in STAR_FORMAT, 6, so the star icon
                // replaces exactly the six-character placeholder at the start.
                setSpan(
                    PaddedDrawableSpan(
                        context,
                        R.drawable.gfp__ad__badge_rating_star,
                        starIconSourceRect,
                        starIconOffset,
                        paddingEnd = starIconSpacing
                    ),
                    0,
                    STAR_FORMAT.indexOfFirst { it == '%' },
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The dot drawable follows the theme recorded by the last renderView call.
                val dotIcon =
                    if (darkTheme) {
                        R.drawable.gfp__ad__badge_rating_dot_dark
                    } else {
                        R.drawable.gfp__ad__badge_rating_dot_light
                    }
                val starDotSourceRect = Rect(0, 0, starDotSize, starDotSize)
                // Offsets 9 to 14 cover the dot placeholder only when the rating text is three
                // characters; e.g. "{star}4.8{dot}120" has the rating at 6 to 9 and the dot
                // placeholder at 9 to 14.
                setSpan(
                    PaddedDrawableSpan(
                        context,
                        dotIcon,
                        starDotSourceRect,
                        paddingStart = starIconSpacing,
                        paddingEnd = starIconSpacing
                    ),
                    9,
                    14,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setText(txt)
        }
        storeText.apply {
            // Without a store icon the store name gets a larger size and row height (15/21dp
            // instead of 14/20dp).
            val (txtSize, txtHeight) = if (storeIconContainer.visibility == View.VISIBLE) {
                STORE_TEXT_SIZE_DP to STORE_TEXT_HEIGHT_DP
            } else {
                STORE_TEXT_SIZE_NO_ICON_DP to STORE_TEXT_HEIGHT_NO_ICON_DP
            }
            applyTextSize(scale, txtSize)
            // BadgeBar.measureWidth also applies the badge style to every badge, so the badges are
            // measured as a side effect before layoutBadges runs.
            val extraWidth = badgeBar.measureWidth(scale) +
                listOf(
                    storeIconContainer to STORE_SPACING_DP,
                    storeBadge to STORE_SPACING_DP
                )
                    .filter { it.first.visibility == View.VISIBLE }
                    .sumOf { it.first.measuredWidth + dpToScaledPx(it.second, scale).toInt() }
            // Whatever the icon, store badge and badge bar do not use goes to the store name, as a
            // cap rather than a fixed width.
            val storeTextWidth = width - extraWidth
            setMaxWidth(storeTextWidth)
            // AT_MOST lets a short store name stay narrow, while the exact height keeps every
            // store row the same height.
            measure(
                View.MeasureSpec.makeMeasureSpec(storeTextWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dpToScaledPx(txtHeight, scale).toInt(), View.MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Resets each view to hidden or empty before binding, so assets absent from this ad never
     * leave views showing from an earlier render.
     */
    @SuppressLint("SetTextI18n")
    override fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        darkTheme: Boolean,
        storeIconDimmed: Boolean
    ) {
        // Stored for measureChildren, which draws the rating dot later.
        this.darkTheme = darkTheme
        val commonTextColor =
            if (darkTheme) {
                ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_dark)
            } else {
                ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_light)
            }
        val productMediaContent = resolvedAdForTemplate.getImageAsset("main_image")
        val productTitle = resolvedAdForTemplate.getLabelResource("title")
        val discount = resolvedAdForTemplate.getLabelResource(DISCOUNT_KEY)
        val price = resolvedAdForTemplate.getLabelResource("body")
        val deliveryFee = resolvedAdForTemplate.getLabelResource(DELIVERY_FEE_KEY)
        val installationFee = resolvedAdForTemplate.getLabelResource(INSTALLATION_FEE_KEY)
        val newProduct = resolvedAdForTemplate.getLabelResource(NEW_PRODUCT_KEY)
        val labelText = resolvedAdForTemplate.getLabelResource(LABEL_TEXT_KEY)
        val storeImage = resolvedAdForTemplate.getImageAsset("icon")
        val storeName = resolvedAdForTemplate.getLabelResource("advertiser")
        val officialBadge = resolvedAdForTemplate.getLabelResource(OFFICIAL_KEY)
        val starBadgeBean = resolvedAdForTemplate.getLabelResource(STAR_KEY)
        val starCountBean = resolvedAdForTemplate.getLabelResource(STAR_COUNT_KEY)
        val purchase = resolvedAdForTemplate.getLabelResource(PURCHASE_KEY)
        val review = resolvedAdForTemplate.getLabelResource(REVIEW_KEY)
        val save = resolvedAdForTemplate.getLabelResource(SAVE_KEY)
        nativeAdView.mediaView = mediaView
        mediaView.contentDescription = productMediaContent?.let { it.resolveDescription() }
        // Both the new-product and label-text assets share one view; when both are present, the
        // label text is bound second and its text replaces the new-product text.
        labelView.visibility = View.GONE
        newProduct?.let {
            labelView.bindLabel(it)
            nativeAdView.setExtraTextView(NEW_PRODUCT_KEY, labelView)
        }
        labelText?.let {
            labelView.bindLabel(it)
            nativeAdView.setExtraTextView(LABEL_TEXT_KEY, labelView)
        }
        titleView.visibility = View.GONE
        productTitle?.let {
            titleView.bindLabel(it)
            titleView.setTextColor(commonTextColor)
            nativeAdView.titleView = titleView
        }
        discountView.visibility = View.GONE
        discount?.let {
            discountView.bindLabel(it)
            nativeAdView.setExtraTextView(DISCOUNT_KEY, discountView)
        }
        // The price view is not hidden, only cleared, so an ad without a body still keeps the
        // price row's measurements.
        priceView.text = ""
        price?.let {
            priceView.bindLabel(it)
            nativeAdView.bodyView = priceView
        }
        deliveryFeeView.visibility = View.GONE
        deliveryFee?.let {
            deliveryFeeView.bindLabel(it)
            // Overwrites the text set by bindLabel with the placeholder prefix that
            // measureChildren turns into the truck icon.
            deliveryFeeView.text = String.format(DELIVERY_FORMAT, it.text)
            nativeAdView.setExtraTextView(DELIVERY_FEE_KEY, deliveryFeeView)
        }
        installationFeeView.visibility = View.GONE
        installationFee?.let {
            installationFeeView.bindLabel(it)
            nativeAdView.setExtraTextView(INSTALLATION_FEE_KEY, installationFeeView)
        }
        // The store row views start hidden, and each is shown only when bindLabel or the icon
        // branch below makes it visible.
        storeIconContainer.visibility = View.GONE
        storeText.visibility = View.GONE
        storeBadge.visibility = View.GONE
        storeImage?.let {
            storeIconContainer.visibility = View.VISIBLE
            storeIcon.contentDescription = it.resolveDescription()
            storeIconDimmedView.visibility = if (storeIconDimmed) View.VISIBLE else View.GONE
            // The image arrives later on a callback; until then the icon box keeps its measured
            // size with no image, and on failure it stays that way with only a warning logged.
            InternalImageLoader.loadAsync(
                ImageRequest(it.image.uri),
                object : ImageLoadListener {
                    override fun onFailure(
                        request: ImageRequest,
                        e: Exception
                    ) {
                        NasLogger.warn(LOG_TAG, "Failed to load store icon.")
                    }

                    override fun onResponse(
                        request: ImageRequest,
                        response: Bitmap
                    ) {
                        // Wraps the decoded bitmap with this view's resources so that the drawable
                        // is scaled for the screen density.
                        storeIcon.setImageDrawable(BitmapDrawable(context.resources, response))
                    }
                }
            )
            nativeAdView.iconView = storeIcon
        }
        storeName?.let {
            storeText.bindLabel(it)
            nativeAdView.advertiserView = storeText
        }
        officialBadge?.let {
            storeBadge.bindLabel(it)
            nativeAdView.setExtraTextView(OFFICIAL_KEY, storeBadge)
        }
        purchaseBadge.visibility = View.GONE
        purchase?.let {
            purchaseBadge.bindLabel(it)
            nativeAdView.setExtraTextView(PURCHASE_KEY, purchaseBadge)
        }
        starBadge.visibility = View.GONE
        // The rating badge needs both the rating and the count; if either is missing it stays
        // hidden.
        if (starBadgeBean != null && starCountBean != null) {
            val starColor = starBadgeBean.toLabelOption().getTextColor(context)
            val starCountColor = starCountBean.toLabelOption().getTextColor(context)
            // The border colour of the rating badge comes from the rating asset's border colour,
            // not from the count asset.
            val starcountBgColor = starBadgeBean.toLabelOption().getBorderColor(context)
            starBadge.apply {
                visibility = View.VISIBLE
                // Builds text such as "{star}4.8{dot}120"; measureChildren later replaces the
                // placeholders with drawables.
                text = String.format(STAR_FORMAT, starBadgeBean.text, starCountBean.text)
                val txt = SpannableString.valueOf(text).apply {
                    // Offsets 6 to 9 make the rating bold and coloured, which assumes a
                    // three-character rating right after the six-character star placeholder.
                    starColor?.let { setSpan(ForegroundColorSpan(it.toInt()), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    setSpan(StyleSpan(Typeface.BOLD), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The count's colour runs from offset 14, just past the dot placeholder, to
                    // the end of the text.
                    starCountColor?.let {
                        setSpan(
                            ForegroundColorSpan(it),
                            14,
                            starBadge.text.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                setText(txt)
                starcountBgColor?.let {
                    setBorderColor(it.toInt())
                }
            }
            nativeAdView.setExtraTextView(STAR_KEY, starBadge)
        }
        reviewBadge.visibility = View.GONE
        review?.let {
            reviewBadge.bindLabel(it)
            nativeAdView.setExtraTextView(REVIEW_KEY, reviewBadge)
        }
        saveBadge.visibility = View.GONE
        save?.let {
            saveBadge.bindLabel(it)
            nativeAdView.setExtraTextView(SAVE_KEY, saveBadge)
        }
    }

    /**
     * Builds one spoken string from whatever is visible, in reading order, replacing the icon
     * placeholders with localised words and dropping blank parts.
     */
    override fun getAccessibilityText(): CharSequence {
        val starText = resources.getString(R.string.gfp__ad__shopping_search_star)
        val reviewText = resources.getString(R.string.gfp__ad__shopping_search_review)
        val deliveryFeeText = resources.getString(R.string.gfp__ad__shopping_search_delivery_fee)
        return listOf(
            labelView.getVisibleText(),
            mediaView.contentDescription,
            titleView.getVisibleText(),
            discountView.getVisibleText(),
            priceView.getVisibleText(),
            deliveryFeeView.getVisibleText()?.replace("\\{truck\\}".toRegex(), deliveryFeeText),
            installationFeeView.getVisibleText(),
            storeIcon.contentDescription,
            storeText.getVisibleText(),
            storeBadge.getVisibleText(),
            purchaseBadge.getVisibleText(),
            starBadge.getVisibleText()
                ?.replace("\\{star\\}".toRegex(), starText)
                ?.replace("\\{dot\\}".toRegex(), reviewText),
            reviewBadge.getVisibleText(),
            saveBadge.getVisibleText()
        ).filter { !it.isNullOrBlank() }.joinToString(" ")
    }

    /**
     * Makes the view visible and shows the asset text; each optional style value is applied only
     * when the asset provides it.
     */
    private fun NasTextView.bindLabel(labelInfo: LabelResource) {
        val fontWeight = labelInfo.toLabelOption().isBold
        val color = labelInfo.toLabelOption().getTextColor(context)
        val backgroundColor = labelInfo.toLabelOption().getBgColor(context)
        val borderColor = labelInfo.toLabelOption().getBorderColor(context)
        visibility = View.VISIBLE
        text = labelInfo.text
        // Only switches to bold; a non-bold label leaves whatever typeface the view already has.
        if (fontWeight) setTypeface(null, Typeface.BOLD)
        color?.let { setTextColor(it.toInt()) }
        backgroundColor?.let { setBackgroundColor(it.toInt()) }
        borderColor?.let { setBorderColor(it.toInt()) }
    }

    /**
     * Converts dp to pixels for this screen and then applies the template scale; e.g. 16dp at
     * density 2.0 and scale 0.5 gives 16px.
     */
    private fun dpToScaledPx(dp: Float, scale: Float): Float =
        DeviceUtils.dpToPxFloat(context, dp) * scale

    /**
     * The size is treated as dp and scaled, then set in raw pixels so the system does not scale it
     * again.
     */
    private fun NasTextView.applyTextSize(scale: Float, sizePx: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToScaledPx(sizePx, scale))
    }

    /**
     * Measures with an unspecified width and the fixed scaled height, then sets the horizontal
     * padding.
     */
    private fun NasTextView.applyBadgeStyle(scale: Float, sizePx: Float, heightPx: Float, paddingPx: Float) {
        applyTextSize(scale, sizePx)
        measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.makeMeasureSpec(dpToScaledPx(heightPx, scale).toInt(), View.MeasureSpec.EXACTLY)
        )
        val badgePadding = dpToScaledPx(paddingPx, scale).toInt()
        setPadding(badgePadding, 0, badgePadding, 0)
    }

    /**
     * Measures and places the trailing purchase, rating, save and review badges as one row, in
     * that fixed order, skipping hidden ones.
     */
    private inner class BadgeBar {

        val badges = listOf(purchaseBadge, starBadge, saveBadge, reviewBadge)

        fun hasVisibleBadge() = badges.any { it.visibility == View.VISIBLE }

        /**
         * Returns zero when no badge is visible, so the store text then keeps the 6dp bar margin
         * as well.
         */
        fun measureWidth(scale: Float) =
            if (hasVisibleBadge()) {
                dpToScaledPx(BADGE_BAR_MARGIN_DP, scale).toInt() + measureBadges(scale).width
            } else {
                0
            }

        /**
         * Starts 6dp after the given left edge and puts 4dp between visible badges, each centred
         * within the row height passed in.
         */
        fun layoutBadges(scale: Float, left: Int, top: Int, height: Int) {
            var badgeLeft = left + dpToScaledPx(BADGE_BAR_MARGIN_DP, scale).toInt()
            badges
                .filter { it.visibility == View.VISIBLE }
                .forEachIndexed { index, badge ->
                    badgeLeft += if (index > 0) dpToScaledPx(BADGE_SPACING_DP, scale).toInt() else 0
                    val badgeTop = top + (height - badge.measuredHeight) / 2
                    setSize(badge, badgeLeft, badgeTop)
                    badgeLeft += badge.measuredWidth
                }
        }

        /**
         * Styles and measures every badge, visible or not, but sums only visible widths; e.g. two
         * visible badges of 50px and 60px at spacing 4px give 114px.
         */
        fun measureBadges(scale: Float): Size {
            badges.forEach {
                it.applyBadgeStyle(
                    scale,
                    BADGE_TEXT_SIZE_DP,
                    BADGE_HEIGHT_DP,
                    BADGE_PADDING_DP
                )
            }
            val width = badges
                .filter { it.visibility == View.VISIBLE }
                .foldIndexed(0) { index, acc, badge ->
                    acc +
                        (if (index > 0) dpToScaledPx(BADGE_SPACING_DP, scale).toInt() else 0) +
                        badge.measuredWidth
                }
            val height = dpToScaledPx(BADGE_HEIGHT_DP, scale).toInt()
            return Size(width, height)
        }
    }

    /**
     * Chosen by createView; the base class reads the dp width and height from it, and the fee
     * variant is 20dp taller to fit the extra line.
     */
    @Suppress("unused")
    enum class LayoutVariant(override val heightDp: Float) : SlotNativeTemplateView.AspectRatioCase {

        DEFAULT(DEFAULT_HEIGHT_DP),

        WITH_INSTALLATION_FEE(WITH_FEE_HEIGHT_DP);

        override val widthDp: Float
            get() = DEFAULT_WIDTH_DP
    }

    companion object {

        private val LOG_TAG = ShoppingSearchFullSlideView::class.java.simpleName

        /**
         * Design size of the default variant; with an installation fee the height becomes
         * WITH_FEE_HEIGHT_DP.
         */
        private const val DEFAULT_WIDTH_DP = 393f
        private const val DEFAULT_HEIGHT_DP = 458f
        private const val WITH_FEE_HEIGHT_DP = 478f
        private const val MEDIA_WIDTH_DP = 361f
        private const val MEDIA_HEIGHT_DP = 368f
        private const val SPACING_16_DP = 16f

        private const val LABEL_MARGIN_DP = 12f
        private const val LABEL_TEXT_SIZE_DP = 14f
        private const val LABEL_HORIZONTAL_PADDING_DP = 10f
        private const val LABEL_VERTICAL_PADDING_DP = 6f

        private const val TITLE_TOP_MARGIN_DP = 12f
        private const val TITLE_TEXT_SIZE_DP = 16.5f
        private const val TITLE_HEIGHT_DP = 23f

        private const val PRICE_TOP_MARGIN_DP = 2f
        private const val PRICE_TEXT_SIZE_DP = 16f
        private const val PRICE_HEIGHT_DP = 22f
        private const val PRICE_SPACING_DP = 4f

        private const val DELIVERY_ICON_SIZE_DP = 16f
        private const val DELIVERY_ICON_OFFSET_DP = 0f
        private const val DELIVERY_ICON_PADDING_DP = 1f
        private const val DELIVERY_TEXT_SIZE_DP = 13f

        private const val INSTALLATION_TOP_MARGIN_DP = 4f
        private const val INSTALLATION_TEXT_SIZE_DP = 13f
        private const val INSTALLATION_HEIGHT_DP = 18f

        private const val STORE_TOP_MARGIN_DP = 4f
        private const val STORE_TOP_MARGIN_NO_INSTALLATION_DP = 6f
        private const val STORE_ICON_SIZE_DP = 20f
        private const val STORE_SPACING_DP = 4f
        private const val STORE_TEXT_SIZE_DP = 14f
        private const val STORE_TEXT_HEIGHT_DP = 20f
        private const val STORE_TEXT_SIZE_NO_ICON_DP = 15f
        private const val STORE_TEXT_HEIGHT_NO_ICON_DP = 21f
        private const val STORE_BADGE_TEXT_SIZE_DP = 11f
        private const val STORE_BADGE_HEIGHT_DP = 16f
        private const val STORE_BADGE_PADDING_DP = 4f

        private const val STAR_ICON_SIZE_DP = 11f
        private const val STAR_ICON_OFFSET_DP = -0.5f
        private const val STAR_DOT_SIZE_DP = 3f
        private const val STAR_ICON_PADDING_DP = 2f

        private const val BADGE_BAR_MARGIN_DP = 6f
        private const val BADGE_SPACING_DP = 4f
        private const val BADGE_TEXT_SIZE_DP = 12f
        private const val BADGE_HEIGHT_DP = 18f
        private const val BADGE_PADDING_DP = 4f

        private const val DISCOUNT_KEY = "discount"
        private const val DELIVERY_FEE_KEY = "deliveryfee"
        private const val LABEL_TEXT_KEY = "labeltext"
        private const val NEW_PRODUCT_KEY = "newproduct"
        private const val INSTALLATION_FEE_KEY = "installationfee"
        private const val OFFICIAL_KEY = "official"
        private const val STAR_KEY = "star"
        private const val STAR_COUNT_KEY = "starcount"
        private const val PURCHASE_KEY = "purchase"
        private const val REVIEW_KEY = "review"
        /**
         * Asset key for the save badge, bound to saveBadge.
         */
        private const val SAVE_KEY = "zzim"

        /**
         * Placeholders are swapped for drawables when measuring and for words in the accessibility
         * text; the fixed span offsets used elsewhere depend on this exact layout.
         */
        private const val STAR_FORMAT = "{star}%s{dot}%s"
        private const val DELIVERY_FORMAT = "{truck}%s"

        /**
         * Only the presence of an installation fee label decides the variant; the view group is
         * not used.
         */
        @JvmStatic
        fun createView(viewGroup: ViewGroup, resolvedAd: NativeSlot): LayoutVariant {
            return when (resolvedAd.getLabelResource(INSTALLATION_FEE_KEY)) {
                null -> LayoutVariant.DEFAULT
                else -> LayoutVariant.WITH_INSTALLATION_FEE
            }
        }
    }
}
