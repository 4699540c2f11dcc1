/*
 * Builds a travel ad card with a square main image, overlay discount and address badges, a title
 * and price below it, and a star or review line under those. The companion's create picks a size
 * case from the parent's measured size in dp. renderView fills and shows only the views that have
 * a matching label resource and registers them on the GfpNativeAdView. measureAllChildrenWithRatio
 * and onLayout then size and stack the children from pixel values cached by updateDimensions,
 * which recomputes them only when the display density changes. Which views are visible after
 * renderView decides what the later measure and layout passes do.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.text.Spannable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.PaddedDrawableSpan
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.mediation.nda.R

/**
 * Travelling ND-A 템플릿 뷰
 *
 * Discount/Address Overlay 뱃지 + Star/Review 뱃지를 지원합니다.
 *
 * @see SlotNativeTemplateView
 */
internal class TravellingNdaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<TravellingNdaView.BaseCase>(context, attrs, defStyleAttr),
    ViewHelper {

    /** 대표 이미지 영역 */
    val mediaContainer: NasFrameLayout

    /** 대표 이미지 */
    val mediaView: GfpMediaView

    /** 광고 제목 */
    val titleView: TextView

    /** 광고 가격 */
    val priceView: TextView

    /** Discount 뱃지 */
    val discountView: TextView

    /** Address 뱃지 */
    val addressView: TextView

    /** More Image 아이콘 */
    val moreImageIcon: ImageView

    /** Star 뱃지 */
    val starView: TextView

    /** Star가 없을 때 노출되는 Review 뱃지 */
    val reviewView: TextView

    /**
     * Density the cached pixel fields below were computed for; its 0 start value makes the first
     * updateDimensions call fill every field.
     */
    private var density: Float = 0f

    /**
     * Pixel values derived from the companion's dp and sp constants; they are valid only after
     * updateDimensions has run, which init does once.
     */
    private var badgeTextSize: Float = 0f
    private var badgeHeight: Int = 0
    private var badgePaddingHorizontal: Int = 0
    private var edgeMargin: Int = 0
    private var badgeSpacing: Int = 0
    private var titleHeight: Int = 0
    private var titleTextSize: Float = 0f
    private var priceHeight: Int = 0
    private var priceTextSize: Float = 0f
    private var ratingHeight: Int = 0
    private var ratingTextSize: Float = 0f
    private var ratingIconSize: Int = 0
    private var ratingIconBaselineOffset: Float = 0f
    private var ratingIconSpacing: Float = 0f
    private var titleTopMargin: Int = 0
    private var priceTopMargin: Int = 0
    private var reviewTopMargin: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__travelling_nda_view, this)

        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        titleView = findViewById(R.id.title)
        priceView = findViewById(R.id.price)
        discountView = findViewById(R.id.overlay_discount_badge)
        addressView = findViewById(R.id.overlay_address_badge)
        moreImageIcon = findViewById(R.id.overlay_more_image_icon)
        starView = findViewById(R.id.star_badge)
        reviewView = findViewById(R.id.review_badge)

        updateDimensions()
    }

    private fun updateDimensions() {
        val currentDensity = resources.displayMetrics.density
        // Skips the recomputation when the density is unchanged, so calling this on every measure
        // and changed layout pass costs only one comparison.
        if (density == currentDensity) return
        density = currentDensity

        badgeTextSize = scaleFloat(badgeTextSizeSp)
        badgeHeight = toPixels(badgeHeightDp)
        badgePaddingHorizontal = toPixels(badgePaddingDp)
        edgeMargin = toPixels(edgeMarginDp)
        badgeSpacing = toPixels(badgeSpacingDp)
        titleHeight = toPixels(titleHeightDp)
        titleTextSize = scaleFloat(titleTextSizeSp)
        priceHeight = toPixels(priceHeightDp)
        priceTextSize = scaleFloat(priceTextSizeSp)
        ratingHeight = toPixels(ratingHeightDp)
        ratingTextSize = scaleFloat(ratingTextSizeSp)
        ratingIconSize = toPixels(ratingIconSizeDp)
        ratingIconBaselineOffset = scaleFloat(ratingIconBaselineOffsetSp)
        ratingIconSpacing = scaleFloat(ratingIconSpacingSp)
        titleTopMargin = toPixels(titleTopMarginDp)
        priceTopMargin = toPixels(priceTopMarginDp)
        reviewTopMargin = toPixels(reviewTopMarginDp)
    }

    override fun measureAllChildrenWithRatio(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateDimensions()

        // The media container is measured square, with width and height both taken from the chosen
        // case's widthDp.
        val mediaContainerSize = aspectRatioCase?.let { toPixels(it.widthDp) } ?: widthMeasureSpec

        ViewMeasureUtils.measureExactly(mediaContainer, mediaContainerSize, mediaContainerSize)

        // Badges sit inside the container with edgeMargin on both sides; for the 375 case that
        // leaves 208 - 2 * 8 = 192 dp.
        val availableBadgeWidth = mediaContainerSize - edgeMargin * 2
        if (discountView.isVisible) {
            discountView.setPadding(
                badgePaddingHorizontal,
                discountView.paddingTop,
                badgePaddingHorizontal,
                discountView.paddingBottom
            )
            discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
            // The first pass measures with no width limit to get the badge's natural text width at
            // the fixed badge height.
            discountView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(badgeHeight, View.MeasureSpec.EXACTLY)
            )
            // The second pass fixes the width at the natural width, capped at the space between
            // the edges, so a long discount text cannot run past the image.
            ViewMeasureUtils.measureExactly(
                discountView,
                discountView.measuredWidth.coerceAtMost(availableBadgeWidth),
                badgeHeight
            )
        }
        if (addressView.isVisible) {
            addressView.setPadding(
                badgePaddingHorizontal,
                addressView.paddingTop,
                badgePaddingHorizontal,
                addressView.paddingBottom
            )
            addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
            addressView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(badgeHeight, View.MeasureSpec.EXACTLY)
            )
            ViewMeasureUtils.measureExactly(
                addressView,
                addressView.measuredWidth.coerceAtMost(availableBadgeWidth),
                badgeHeight
            )
        }

        // The more-image icon is square, sized from the case's baseHeight; without a case it is
        // measured as 0 by 0.
        val moreImageIconSize = aspectRatioCase?.baseHeight?.let { toPixels(it) } ?: 0
        ViewMeasureUtils.measureExactly(moreImageIcon, moreImageIconSize, moreImageIconSize)

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        ViewMeasureUtils.measureExactly(titleView, mediaContainerSize, titleHeight)
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
        ViewMeasureUtils.measureExactly(priceView, mediaContainerSize, priceHeight)
        if (starView.isVisible) {
            starView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratingTextSize)
            // The span covers the first six characters, which is exactly the placeholder prefix
            // that renderView writes through STAR_FORMAT, so an empty text is skipped.
            if (starView.text.isNotEmpty()) {
                val starText = starView.text as Spannable
                // "{star}" 자리를 별 아이콘으로 대체
                starText.setSpan(
                    PaddedDrawableSpan(
                        starView.context,
                        R.drawable.gfp__ad__badge_yellow_rating_star,
                        Rect(0, 0, ratingIconSize, ratingIconSize),
                        PointF(0f, ratingIconBaselineOffset),
                        paddingEnd = ratingIconSpacing
                    ),
                    0,
                    6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Star and review lines take the full media width and the shared rating height, so
            // only one of them is expected to show.
            ViewMeasureUtils.measureExactly(starView, mediaContainerSize, ratingHeight)
        }
        if (reviewView.isVisible) {
            reviewView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratingTextSize)
            ViewMeasureUtils.measureExactly(reviewView, mediaContainerSize, ratingHeight)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Cached dimensions are refreshed only when the bounds changed; otherwise the values from
        // the last measure pass are reused.
        if (changed) {
            updateDimensions()
        }
        setSize(mediaContainer, 0, 0)

        var leftLinePos = edgeMargin
        val topLinePos = edgeMargin
        // The discount badge is anchored at the top-left corner, inset by edgeMargin on both axes.
        setSize(discountView, leftLinePos, topLinePos)
        if (addressView.isVisible) {
            // The gap is added only when a discount badge precedes the address badge, so a lone
            // address badge starts right at the discount badge's right edge.
            val badgeGap = if (discountView.isVisible) badgeSpacing else 0
            setSize(addressView, discountView.right + badgeGap, topLinePos)
        }

        leftLinePos = 0
        // The text column starts at the left edge, under the bottom of the media container plus
        // the title margin.
        setSize(titleView, leftLinePos, mediaContainer.bottom + titleTopMargin)
        setSize(priceView, leftLinePos, titleView.bottom + priceTopMargin)
        // The rating line follows the price when it is shown, otherwise the title, so a missing
        // price leaves no empty gap.
        var ratingTopLinePos = reviewTopMargin + if (priceView.isVisible) priceView.bottom else titleView.bottom
        // Star takes precedence over review here, the same order renderView uses when choosing
        // which one to show.
        if (starView.isVisible) {
            setSize(starView, leftLinePos, ratingTopLinePos)
        } else if (reviewView.isVisible) {
            setSize(reviewView, leftLinePos, ratingTopLinePos)
        }
    }

    override fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        isDarkMode: Boolean,
        animatorMode: Boolean
    ) {
        // Registers the media view before the assets are bound, so the ad view has its media
        // target even when no main image asset is found.
        nativeAdView.mediaView = mediaView

        val mainImageAsset = resolvedAdForTemplate.getImageAsset("main_image")
        val titleResource = resolvedAdForTemplate.getLabelResource("title")
        val priceResource = resolvedAdForTemplate.getLabelResource("body")
        val discountResource = resolvedAdForTemplate.getLabelResource(KEY_DISCOUNT)
        val addressResource = resolvedAdForTemplate.getLabelResource(KEY_ADDRESS)
        val starResource = resolvedAdForTemplate.getLabelResource(KEY_STAR)
        val reviewResource = resolvedAdForTemplate.getLabelResource(KEY_REVIEW)

        mediaView.contentDescription = mainImageAsset?.resolveDescription()

        val textColor = if (isDarkMode) {
            getColor(R.color.gfp__ad__travelling_nda_text_color_dark)
        } else {
            getColor(R.color.gfp__ad__travelling_nda_text_color_light)
        }

        // Each view is hidden first and shown only if its resource exists, so a reused view never
        // keeps a previous ad's content visible.
        titleView.isVisible = false
        if (titleResource != null) {
            titleView.isVisible = true
            titleView.text = titleResource.text
            titleView.setTextColor(textColor)
            nativeAdView.titleView = titleView
        }

        priceView.isVisible = false
        if (priceResource != null) {
            priceView.isVisible = true
            priceView.text = priceResource.text
            priceView.setTextColor(textColor)
            nativeAdView.bodyView = priceView
        }

        discountView.isVisible = false
        if (discountResource != null) {
            discountView.isVisible = true
            discountView.text = discountResource.text
            nativeAdView.setExtraTextView(KEY_DISCOUNT, discountView)
        }
        addressView.isVisible = false
        if (addressResource != null) {
            addressView.isVisible = true
            addressView.text = addressResource.text
            nativeAdView.setExtraTextView(KEY_ADDRESS, addressView)
        }

        // Both rating views start hidden, and the branch below shows at most one of them.
        starView.isVisible = false
        reviewView.isVisible = false

        val badgeTextColor = if (isDarkMode) {
            getColor(R.color.gfp__ad__travelling_nda_badge_text_color_dark)
        } else {
            getColor(R.color.gfp__ad__travelling_nda_badge_text_color_light)
        }

        if (starResource != null) {
            val ratingCount = reviewResource?.text ?: "0"
            starView.isVisible = true
            // Formatting STAR_FORMAT gives the "{star}" placeholder followed by the star label
            // text; the placeholder is replaced by the icon span during measuring.
            starView.text = STAR_FORMAT.format(starResource.text, ratingCount)
            starView.setTextColor(badgeTextColor)
            nativeAdView.setExtraTextView(KEY_STAR, starView)
        } else if (reviewResource != null) {
            reviewView.isVisible = true
            reviewView.text = reviewResource.text
            reviewView.setTextColor(badgeTextColor)
            nativeAdView.setExtraTextView(KEY_REVIEW, reviewView)
        }
    }

    override fun getAccessibilityText(): CharSequence {
        val texts = listOf(
            mediaView.contentDescription,
            titleView.getVisibleText(),
            priceView.getVisibleText(),
            discountView.getVisibleText(),
            addressView.getVisibleText(),
            starView.getVisibleText(),
            reviewView.getVisibleText()
        )

        // Null or blank entries, such as hidden views or a missing image description, are dropped
        // before the remaining texts are joined with single spaces.
        return texts.filterNot { it.isNullOrBlank() }.joinToString(" ")
    }

    companion object {
        /**
         * Sizes named Dp are converted with toPixels and those named Sp with scaleFloat in
         * updateDimensions.
         */
        const val titleTopMarginDp = 10f
        const val titleHeightDp = 17f
        const val titleTextSizeSp = 14f

        const val priceTopMarginDp = 4f

        const val priceHeightDp = 17f
        const val priceTextSizeSp = 13f

        const val reviewTopMarginDp = 6f
        const val ratingHeightDp = 14f
        const val ratingTextSizeSp = 12f
        const val ratingIconSizeDp = 12f
        const val ratingIconBaselineOffsetSp = -0.5f
        const val ratingIconSpacingSp = 2f

        const val badgeHeightDp = 22f
        const val badgeTextSizeSp = 12f
        const val badgePaddingDp = 8f

        const val badgeSpacingDp = 4f
        const val edgeMarginDp = 8f

        /**
         * Media widths per size case; each also serves as the square image side.
         */
        const val minWidth250Dp = 144f
        const val minWidth320Dp = 162f
        const val minWidth360Dp = 184f
        const val minWidth375Dp = 208f

        // More Image 아이콘 크기(dp): baseHeight 용도
        const val baseBadgeHeightDp = 32f
        const val extraHeightDp = 28f

        const val STAR_FORMAT = "{star}%s"

        const val KEY_DISCOUNT = "discount"
        const val KEY_STAR = "star"
        const val KEY_REVIEW = "review"
        const val KEY_ADDRESS = "address"

        /**
         * Picks the largest size case whose width and height thresholds both fit the parent,
         * checking from the widest down and falling back to the 250 case.
         */
        @JvmStatic
        fun create(
            viewGroup: ViewGroup,
            resolvedAd: NativeSlot
        ): BaseCase {
            val (screenWidthDp, screenHeightDp) = measureScreenSize(viewGroup)

            val priceResource = resolvedAd.getLabelResource("body")
            val starResource = resolvedAd.getLabelResource(KEY_STAR)
            val reviewResource = resolvedAd.getLabelResource(KEY_REVIEW)

            // Only the body label counts toward the price section, while either a star or a review
            // label adds the rating row.
            val hasTextSection = priceResource != null
            val hasReservationFields = starResource != null || reviewResource != null

            // Each height threshold equals that case's full height with price and rating rows, so
            // 375 needs 208 + 68 = 276 dp; a 360 by 260 dp parent fails the 375 width check and
            // gets the 360 case.
            return when {
                screenWidthDp >= 375 && screenHeightDp >= 276 ->
                    TravellingNda375Case(hasTextSection, hasReservationFields)

                screenWidthDp >= 360 && screenHeightDp >= 252 ->
                    TravellingNda360Case(hasTextSection, hasReservationFields)

                screenWidthDp >= 320 && screenHeightDp >= 230 ->
                    TravellingNda320Case(hasTextSection, hasReservationFields)

                else -> TravellingNda250Case(hasTextSection, hasReservationFields)
            }
        }

        /**
         * Reads the parent's measured size, so it must be called after the parent has been
         * measured; before that both values are 0 and create returns the 250 case.
         */
        private fun measureScreenSize(viewGroup: ViewGroup): Pair<Int, Int> {
            val screenWidth = DeviceUtils.pxToDp(viewGroup.context, viewGroup.measuredWidth.toFloat())
            val screenHeight = DeviceUtils.pxToDp(viewGroup.context, viewGroup.measuredHeight.toFloat())

            return screenWidth to screenHeight
        }
    }

    /**
     * Size case that derives the card's dp height from the media width plus the text rows that are
     * present.
     */
    internal abstract class BaseCase : SlotNativeTemplateView.AspectRatioCase {
        protected abstract val hasPrice: Boolean
        protected abstract val hasBadge: Boolean
        internal open val baseHeight: Float = baseBadgeHeightDp

        /**
         * With both rows the height is 10 + 17 + 4 + 17 + 6 + 14 = 68 dp; with neither it is only
         * the title's 10 + 17 = 27 dp.
         */
        protected fun computeTextHeight(): Float {
            return titleTopMarginDp + titleHeightDp +
                (if (hasPrice) priceTopMarginDp + priceHeightDp else 0f) +
                (if (hasBadge) reviewTopMarginDp + ratingHeightDp else 0f)
        }
    }

    internal data class TravellingNda250Case(
        override val hasPrice: Boolean,
        override val hasBadge: Boolean
    ) : BaseCase() {
        override val widthDp: Float = minWidth250Dp
        /**
         * Without price or rating rows this case is 144 + 27 = 171 dp tall.
         */
        override val heightDp: Float = widthDp + computeTextHeight()
        /**
         * The smallest case uses the smaller more-image icon size, 28 dp instead of the default 32
         * dp.
         */
        override val baseHeight: Float = extraHeightDp
    }

    internal data class TravellingNda320Case(
        override val hasPrice: Boolean,
        override val hasBadge: Boolean
    ) : BaseCase() {
        override val widthDp: Float = minWidth320Dp
        override val heightDp: Float = widthDp + computeTextHeight()
    }

    internal data class TravellingNda360Case(
        override val hasPrice: Boolean,
        override val hasBadge: Boolean
    ) : BaseCase() {
        override val widthDp: Float = minWidth360Dp
        override val heightDp: Float = widthDp + computeTextHeight()
    }

    internal data class TravellingNda375Case(
        override val hasPrice: Boolean,
        override val hasBadge: Boolean
    ) : BaseCase() {
        override val widthDp: Float = minWidth375Dp
        /**
         * With price and rating rows this gives 208 + 68 = 276 dp, the height create requires for
         * this case.
         */
        override val heightDp: Float = widthDp + computeTextHeight()
    }
}
