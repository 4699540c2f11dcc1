/*
 * Lays out and binds a shopping native ad with a square media block on the left and, beside it, a
 * title, a badge row of discount, price, label badge or star badge, and a sponsor line. Each
 * measure pass works out a scale ratio from the available width against the spec width, and every
 * text size, padding and height is scaled by it. onLayout recomputes the same ratio from
 * measuredWidth, centers the whole block horizontally, and centers the three text rows vertically
 * against the media. bind must run before measuring, because visibility decides which badges take
 * space and whether the star span is built.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.specialshopping

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.ads.ui.PaddedDrawableSpan
import com.naver.ads.util.ViewMeasureUtils.measureExactly
import com.naver.ads.util.ViewMeasureUtils.measureUnspecified
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.mediation.NativeAssetProvider
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView
import com.naver.gfpsdk.mediation.nda.R
import kotlin.math.roundToInt

/**
 * Special Shopping native simple ad view.
 *
 * The media is placed on the left; on its right the title, a row of
 * discount / price / label badge / star badge and the sponsor are stacked.
 */
internal class SpecialShoppingNdaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeSimpleTemplateView(context, attrs, defStyleAttr) {

    /**
     * Ratio used to build the current star span; -1f means the current star text has no span yet,
     * so the next measure pass builds one.
     */
    private var lastStarDrawableSpanRatio = -1f

    /**
     * All views are taken from the inflated layout in init, so these ids must exist in that
     * layout.
     */
    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val titleView: NasTextView
    private val sponsorView: NasTextView
    private val discountView: NasTextView
    private val priceView: NasTextView
    private val labelBadgeView: NasTextView
    private val starBadgeView: NasTextView
    private val adChoicesView: GfpAdChoicesView

    /**
     * Recomputed on every access from measuredWidthInDp, so it follows the current measured width
     * rather than being cached.
     */
    private val spec
        get() = ShoppingLayoutSpec.FACTORY.forWidth(measuredWidthInDp)
    /**
     * List order is the left-to-right order of the badge row in onLayout, and the order in which
     * widths are summed.
     */
    private val extraTextViews
        get() = listOf(discountView, priceView, labelBadgeView, starBadgeView)

    init {
        inflate(context, R.layout.gfp__ad__special_shopping_nda_view, this)

        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        titleView = findViewById(R.id.title)
        sponsorView = findViewById(R.id.sponsor)
        discountView = findViewById(R.id.discount)
        priceView = findViewById(R.id.price)
        labelBadgeView = findViewById(R.id.label_badge)
        starBadgeView = findViewById(R.id.star_badge)
        adChoicesView = findViewById(R.id.ad_choices)
    }

    /**
     * A FixedSize spec reports its own width as the base width; any other spec uses the measured
     * width, so the content scales with the view.
     */
    override val baseWidthInDp: Float get() = when (val spec = spec) {
        is ShoppingLayoutSpec.FixedSize -> spec.width
        else -> measuredWidthInDp
    }

    override val baseHeightInDp: Float get() = spec.height

    /**
     * The ratio is the width in use over the spec's maximum pixel width, capped at 1 by
     * coerceAtMost. For example, a maximum of 400 px and a widthSpec of 300 give a ratio of 0.75,
     * so every scaled size below shrinks to three quarters.
     */
    override fun measureAllChildrenWithRatio(widthSpec: Int, heightSpec: Int) {
        val maxWidthPx = toPixels(spec.width)
        val widthPx = widthSpec.coerceAtMost(maxWidthPx)
        val ratio = widthPx.toFloat() / maxWidthPx

        fun Float.ratioPx() = scaleFloat(this) * ratio
        fun Float.ratioFloat() = scaleFloat(this) * ratio
        // Truncates toward zero, so scaled pixel sizes round down.
        fun Float.ratioInt() = ratioPx().toInt()

        val sidePadding = SIDE_PADDING.ratioInt()

        // Both sides use iconSize, so the media container is square.
        val iconWidthPx = spec.iconSize.ratioInt()
        val iconHeightPx = spec.iconSize.ratioInt()
        mediaContainer.measureExactly(iconWidthPx, iconHeightPx)

        // Width available for the text column next to the media
        val textAreaWidthPx =
            widthPx - (iconWidthPx + spec.iconMarginEnd.ratioInt()) - spec.margin.ratioFloat() * 2

        titleView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, spec.subTitleSize.ratioPx())
            // The first pass measures the natural width within the text column. The second pass
            // keeps that width and forces the scaled height.
            measureUnspecified(textAreaWidthPx.toInt(), heightSpec)
            measureExactly(measuredWidth, spec.titleSize.ratioInt())
        }

        discountView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.ratioPx())
            // Badges may use the full widthPx in the first pass. Their widths are then subtracted
            // from the price budget below.
            measureUnspecified(widthPx, heightSpec)
            measureExactly(measuredWidth, TEXT_HEIGHT.ratioInt())
        }

        labelBadgeView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, BADGE_TEXT_SIZE.ratioPx())
            setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)
            measureUnspecified(widthPx, heightSpec)
            measureExactly(measuredWidth, BADGE_HEIGHT.ratioInt())
        }

        starBadgeView.apply {
            // Builds a drawable span sized to the scaled badge text, so it must be rebuilt
            // whenever the ratio changes.
            fun updateStarSpan() {
                // The cast requires the view's text to be Spannable; any other type throws
                // ClassCastException.
                val badgeSpannable = text as Spannable
                val drawable = PaddedDrawableSpan(
                    context = context,
                    drawableRes = R.drawable.gfp__ad__badge_rating_star,
                    bounds = Rect(0, 0, BADGE_TEXT_SIZE.ratioInt(), BADGE_TEXT_SIZE.ratioInt()),
                    drawableOffset = PointF(0f, BADGE_RATING_STAR_OFFSET.ratioFloat()),
                    paddingStart = BADGE_RATING_STAR_SPACING.ratioFloat(),
                    paddingEnd = BADGE_RATING_STAR_BORDER_WIDTH.ratioFloat(),
                )
                // Replaces the "{star}" placeholder at the start of the text
                badgeSpannable.setSpan(drawable, 0, "{$STAR_KEY}".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                lastStarDrawableSpanRatio = ratio
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, BADGE_TEXT_SIZE.ratioPx())
            setPadding(paddingLeft, paddingTop, sidePadding, paddingBottom)
            // Rebuilds only for a visible badge whose span was built at a different ratio. This
            // avoids creating a new span on every measure pass.
            if (visibility == View.VISIBLE && lastStarDrawableSpanRatio != ratio) updateStarSpan()
            measureUnspecified(widthPx, heightSpec)
            measureExactly(measuredWidth, BADGE_HEIGHT.ratioInt())
        }

        sponsorView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.ratioPx())
            measureUnspecified(textAreaWidthPx.toInt(), heightSpec)
            measureExactly(measuredWidth, TEXT_HEIGHT.ratioInt())
        }

        // The price is left out because it gets whatever width the other visible badges leave.
        // Each of them also takes one sidePadding gap.
        val visibleExtraTextViews = extraTextViews.filter { it != priceView && it.visibility == View.VISIBLE }
        val visibleExtraTextViewsWidth = visibleExtraTextViews.sumOf { it.measuredWidth + sidePadding }
        priceView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.ratioPx())
            // Discount, label and star are measured above, so their measuredWidth values are
            // current here. The order of these blocks must be kept.
            measureUnspecified((textAreaWidthPx - visibleExtraTextViewsWidth).roundToInt(), heightSpec)
            measureExactly(measuredWidth, TEXT_HEIGHT.ratioInt())
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val maxWidthPx = toPixels(spec.width)
        // Same ratio as in measuring, but taken from measuredWidth, so layout matches the sizes
        // measured.
        val ratio = measuredWidth.coerceAtMost(maxWidthPx).toFloat() / maxWidthPx

        fun Float.ratioInt() = (scaleFloat(this) * ratio).toInt()

        val sidePadding = SIDE_PADDING.ratioInt()
        val linePadding = spec.lineSpacing.ratioInt()

        // The row term sums the visible badges with their gaps, then drops the trailing gap. With
        // no badge visible it is -sidePadding, so maxOf falls back to the title or sponsor width.
        val titleComponentWidth = mediaContainer.measuredWidth +
                SIDE_MARGIN.ratioInt() +
                maxOf(
                    titleView.measuredWidth,
                    extraTextViews.filter { it.visibility == View.VISIBLE }.sumOf { it.measuredWidth + sidePadding } -
                            sidePadding,
                    sponsorView.measuredWidth,
                )
        val remainingWidth = measuredWidth - titleComponentWidth
        // Half of the unused width, which centers the block. For example, 360 - 300 gives a 30 px
        // left margin.
        val leftMargin = remainingWidth / 2

        val iconTop = spec.outerMargin.ratioInt()
        mediaContainer.setSize(leftMargin, iconTop)

        // Centers the three rows and two gaps on the media height. For example, media 100, rows 20
        // + 17 + 17 and gaps 2 × 4 give (100 - 62) / 2 = 19 px below iconTop.
        val titleTop = iconTop + ((mediaContainer.measuredHeight - (
                titleView.measuredHeight +
                        priceView.measuredHeight +
                        sponsorView.measuredHeight +
                        (linePadding * 2)
                )) / 2)
        titleView.setSize(mediaContainer.right + SIDE_MARGIN.ratioInt(), titleTop)

        val visibleExtraTextViews = extraTextViews.filter { it.visibility == View.VISIBLE }
        // Places each visible badge left to right at the same top, advancing by its width plus
        // sidePadding.
        visibleExtraTextViews.fold(mediaContainer.right + SIDE_MARGIN.ratioInt()) { left, view ->
            view.setSize(left, titleView.bottom + linePadding)
            left + view.measuredWidth + sidePadding
        }

        // The badge row starts one line gap below the title and is as tall as the price row,
        // which is measured even when it is hidden.
        sponsorView.setSize(
            mediaContainer.right + SIDE_MARGIN.ratioInt(),
            titleView.bottom + linePadding + priceView.measuredHeight + linePadding,
        )
    }

    /**
     * Every view is hidden first and shown again only when its option exists. Content left over
     * from a previous bind therefore never stays visible.
     */
    override fun bind(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        isDark: Boolean,
    ) {
        val textColor = if (isDark) {
            ContextCompat.getColor(context, R.color.gfp__ad__special_shopping_nda_text_color_dark)
        } else {
            ContextCompat.getColor(context, R.color.gfp__ad__special_shopping_nda_text_color_light)
        }
        val sponsorTextColor = ContextCompat.getColor(context, R.color.gfp__ad__special_shopping_nda_sponsor_text_color)
        val titleOption = nativeAssetProvider.titleWithOption
        val sponsorOption = nativeAssetProvider.advertiserNameWithOption
        val discountOption = nativeAssetProvider.getExtraTextWithOption(DISCOUNT_KEY)
        val priceOption = nativeAssetProvider.bodyWithOption
        val labelOption = nativeAssetProvider.getExtraTextWithOption(LABEL_TEXT_KEY)
        val starOption = nativeAssetProvider.getExtraTextWithOption(STAR_KEY)

        // Media
        nativeAdView.mediaView = mediaView

        // Title
        titleView.visibility = View.GONE
        if (titleOption != null) {
            titleView.bindLabelOption(textColor, titleOption, forceBold = true)
            nativeAdView.titleView = titleView
        }

        // Sponsor
        sponsorView.visibility = View.GONE
        // In dark mode the sponsor uses the common text color; otherwise it uses its own sponsor
        // color unless the option gives one.
        if (sponsorOption != null) {
            sponsorView.bindLabelOption(
                defaultTextColor = if (isDark) textColor else sponsorTextColor,
                option = sponsorOption,
            )
            nativeAdView.advertiserView = sponsorView
        }

        // Discount
        discountView.visibility = View.GONE
        if (discountOption != null) {
            discountView.bindLabelOption(textColor, discountOption, forceBold = true)
            nativeAdView.setExtraTextView(DISCOUNT_KEY, discountView)
        }

        // Price
        priceView.visibility = View.GONE
        if (priceOption != null) {
            priceView.bindLabelOption(textColor, priceOption, forceBold = true)
            nativeAdView.bodyView = priceView
        }

        // Label text
        labelBadgeView.visibility = View.GONE
        if (labelOption != null) {
            labelBadgeView.bindLabelOption(textColor, labelOption)
            nativeAdView.setExtraTextView(LABEL_TEXT_KEY, labelBadgeView)
        }

        // Star rating, only shown when there is no label badge
        starBadgeView.visibility = View.GONE
        // Depends on the label badge having been bound just above. A visible label badge
        // suppresses the star badge.
        if (labelBadgeView.visibility != View.VISIBLE && starOption != null) {
            starBadgeView.apply {
                // The text begins with the placeholder the span later covers. The text is new, so
                // the cached ratio is reset to force a span build in the next measure pass.
                text = STAR_FORMAT.format(starOption.text)
                lastStarDrawableSpanRatio = -1f
                setTypeface(null, Typeface.BOLD)
                starOption.getTextColor(context)?.let(::setTextColor)
                starOption.getBorderColor(context)?.let(::setBorderColor)
                visibility = View.VISIBLE
            }
            nativeAdView.setExtraTextView(STAR_KEY, starBadgeView)
        }

        // Ad Choices
        adChoicesView.visibility = View.GONE
        nativeAdView.adChoicesView = adChoicesView
    }

    /**
     * Applies an option's text, color and border. Bold is set when forced or when the option asks
     * for it. Text color falls back to the given default when the option gives none, and the
     * border is set only when the option gives one.
     */
    private fun NasTextView.bindLabelOption(
        defaultTextColor: Int,
        option: LabelOption,
        forceBold: Boolean = false,
    ) {
        text = option.text
        if (forceBold || option.isBold) {
            setTypeface(null, Typeface.BOLD)
        }
        setTextColor(option.getTextColor(context) ?: defaultTextColor)
        option.getBorderColor(context)?.let(::setBorderColor)
        visibility = View.VISIBLE
    }

    /**
     * Sizes here are unscaled and pass through scaleFloat and the width ratio before use.
     */
    companion object {
        private const val SIDE_PADDING = 4f

        private const val SIDE_MARGIN = 16f
        private const val TEXT_HEIGHT = 17f
        private const val TEXT_SIZE = 14f

        private const val BADGE_HEIGHT = 18f
        private const val BADGE_TEXT_SIZE = 12f
        private const val BADGE_RATING_STAR_SPACING = 3f
        private const val BADGE_RATING_STAR_BORDER_WIDTH = 0.75f
        private const val BADGE_RATING_STAR_OFFSET = -0.5f

        /**
         * These keys both look up extra text assets and register views with the native ad view, so
         * the same key is used on both sides.
         */
        private const val DISCOUNT_KEY = "discount"
        private const val LABEL_TEXT_KEY = "labeltext"
        private const val STAR_KEY = "star"
        /**
         * Formats as the braced key followed by the rating text. The six-character placeholder is
         * the range the star span replaces.
         */
        private const val STAR_FORMAT = "{${STAR_KEY}}%s"
    }
}
