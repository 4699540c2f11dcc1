/*
 * Renders a shopping-label native ad: bind fills the advertiser, body, up to two badges, CTA or
 * bottom divider, notice and store image from NativeAssetProvider assets, colors them for dark or
 * light theme and registers each shown view with the GfpNativeAdView. Sizes come from a
 * TemplateSpec picked by resolveLayout from the width in dp, and each size is scaled by the ratio
 * of the given height to baseHeightInPixels. bind resets the cached spec and the badge-slot state,
 * and measureAllChildrenWithRatio reads them. onLayout positions children from the sizes that
 * measure left behind, so measure must run before layout.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.shoppinglabel

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.display.ExpandedNativeLayout
import com.naver.gfpsdk.internal.mediation.display.LandscapeNativeAdSize
import com.naver.gfpsdk.internal.mediation.display.PortraitNativeAdSize
import com.naver.gfpsdk.internal.mediation.display.RewardCompanionDimensions
import com.naver.gfpsdk.internal.mediation.display.TemplateSpec
import com.naver.gfpsdk.internal.mediation.display.TemplateSpec414
import com.naver.gfpsdk.internal.mediation.display.TemplateSpec467
import com.naver.gfpsdk.mediation.NativeAssetProvider
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView
import com.naver.gfpsdk.mediation.nda.R
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import kotlin.math.roundToInt

/**
 * Template view whose children are inflated once in init and then rebound, measured and laid out
 * on each ad; every child measurement and position is derived from the spec returned by
 * resolveLayout.
 */
internal class ShoppingLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeSimpleTemplateView(context, attrs, defStyleAttr) {

    private val advertiserView: TextView
    private val topDivider: View
    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val bodyView: TextView
    private val firstBadgeContainer: NasFrameLayout
    private val firstImageBadge: NasImageView
    private val firstTextBadge: NasTextView
    private val secondBadgeContainer: NasFrameLayout
    private val secondImageBadge: NasImageView
    private val secondTextBadge: NasTextView
    /**
     * Holds either the CTA or the bottom divider: bind shows the divider only when there is no
     * CTA, and measure sizes the container to a one-pixel spec height in that case.
     */
    private val ctaContainer: FrameLayout
    private val ctaView: NasTextView
    private val bottomDivider: View
    private val noticeView: TextView
    private val adChoicesView: GfpAdChoicesView
    private val storeImageBadge: NasImageView
    /**
     * Spec reused by resolveLayout while measuredWidthInDp equals cachedWidthInDp; bind nulls it
     * so the next call builds a fresh spec.
     */
    private var cachedLayout: TemplateSpec? = null
    private var cachedWidthInDp: Float = 0f
    /**
     * Holds the getWidthPx value of the spec whose body line and badge rules were last applied. It
     * is 0 before the first measure after a bind.
     */
    private var lastLayoutMode: Int = 0

    /**
     * Records which view bind put in the second badge slot, so that setLastBadgeVisibility hides
     * or shows exactly that view when the spec changes between portrait and the other sizes.
     */
    private var lastBadgeType: BadgeType = BadgeType.NONE

    init {
        // Inflates the template directly into this view, so each findViewById below looks up a
        // child of this view.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_label_view, this)
        advertiserView = findViewById(R.id.advertiser)
        topDivider = findViewById(R.id.top_divider)
        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        bodyView = findViewById(R.id.body)
        firstBadgeContainer = findViewById(R.id.first_badge_container)
        firstImageBadge = findViewById(R.id.first_image_badge)
        firstTextBadge = findViewById(R.id.first_text_badge)
        secondBadgeContainer = findViewById(R.id.second_badge_container)
        secondImageBadge = findViewById(R.id.second_image_badge)
        secondTextBadge = findViewById(R.id.second_text_badge)
        ctaContainer = findViewById(R.id.cta_or_bottom_divider_container)
        ctaView = findViewById(R.id.cta)
        bottomDivider = findViewById(R.id.bottom_divider)
        noticeView = findViewById(R.id.notice)
        adChoicesView = findViewById(R.id.ad_choices)
        storeImageBadge = findViewById(R.id.store_image_badge)
    }

    override fun bind(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        isDark: Boolean
    ) {
        // All assets are read up front; any of them may be null, and a null asset leaves its view
        // hidden by the resets below.
        val advertiser = nativeAssetProvider.advertiserNameWithOption
        val body = nativeAssetProvider.bodyWithOption
        val firstImage = nativeAssetProvider.getExtraImage(EXTRA_IMAGE_KEY)
        val secondImage = nativeAssetProvider.getExtraImage(EXTRA_IMAGE_2_KEY)
        val firstText = nativeAssetProvider.getExtraTextWithOption(EXTRA_TEXT_KEY)
        val secondText = nativeAssetProvider.getExtraTextWithOption(EXTRA_TEXT_2_KEY)
        val cta = nativeAssetProvider.callToActionWithOption
        val notice = nativeAssetProvider.noticeWithOption
        val storeImage = nativeAssetProvider.getExtraImage(EXTRA_STORE_IMAGE_KEY)

        // Each optional view is hidden first and shown only when its asset exists, so a rebind
        // with fewer assets never leaves content from the previous ad showing.
        advertiserView.isVisible = false
        advertiser?.let {
            advertiserView.isVisible = true
            advertiserView.text = it.text
            advertiserView.setTextColor(
                getColor(
                    if (isDark) R.color.gfp__ad__shopping_label_advertiser_text_color_dark
                    else R.color.gfp__ad__shopping_label_advertiser_text_color_light
                )
            )
            // Only views that are actually shown are registered with the native ad view.
            nativeAdView.advertiserView = advertiserView
        }

        topDivider.setBackgroundColor(
            getColor(
                if (isDark) R.color.gfp__ad__shopping_label_divider_color_dark
                else R.color.gfp__ad__shopping_label_divider_color_light
            )
        )

        // The media view is registered on every bind, whatever assets are present.
        nativeAdView.mediaView = mediaView

        bodyView.isVisible = false
        body?.let {
            bodyView.isVisible = true
            bodyView.text = it.text
            bodyView.setTextColor(
                getColor(
                    if (isDark) R.color.gfp__ad__shopping_label_body_text_color_dark
                    else R.color.gfp__ad__shopping_label_body_text_color_light
                )
            )
            nativeAdView.bodyView = bodyView
        }

        // All four badge views start hidden; the code below fills at most two slots, the first
        // slot before the second.
        firstImageBadge.isVisible = false
        firstTextBadge.isVisible = false
        secondImageBadge.isVisible = false
        secondTextBadge.isVisible = false

        // Counts the filled badge slots. Example: first text and first image present, so the text
        // takes slot one (count 1), the image goes to secondImageBadge (count 2), and both second
        // assets are skipped.
        var badgesRegisteredCount = 0
        lastBadgeType = BadgeType.NONE

        firstText?.let { labelOption ->
            firstTextBadge.isVisible = true
            firstTextBadge.text = labelOption.text

            // The label option's own colors win; the template defaults apply only when the option
            // returns null.
            labelOption.getTextColor(context)?.let { textColor ->
                firstTextBadge.setTextColor(textColor)
            } ?: firstTextBadge.setTextColor(
                getColor(R.color.gfp__ad__shopping_label_badge_text_color)
            )

            labelOption.getBgColor(context)?.let { bgColor ->
                firstTextBadge.setBackgroundColor(bgColor)
            } ?: firstTextBadge.setBackgroundColor(
                getColor(R.color.gfp__ad__shopping_label_badge_background_color)
            )

            nativeAdView.setExtraTextView(EXTRA_TEXT_KEY, firstTextBadge)
            badgesRegisteredCount++
        }

        // The image takes slot one when no first text came before it; otherwise it lands in slot
        // two and marks the second slot as an image.
        firstImage?.let { image ->
            badgesRegisteredCount++
            val targetBadge = if (badgesRegisteredCount == 1) {
                firstImageBadge
            } else {
                lastBadgeType = BadgeType.IMAGE
                secondImageBadge
            }
            targetBadge.isVisible = true
            targetBadge.setImageDrawable(image.drawable)
            nativeAdView.setExtraImageView(EXTRA_IMAGE_KEY, targetBadge)
        }

        // Considered only while a slot is free. Example: only the second image and the second text
        // exist, so the image takes firstImageBadge (count 1) and the second text then goes to
        // secondTextBadge.
        secondImage?.let { image ->
            if (badgesRegisteredCount < 2) {
                badgesRegisteredCount++
                val targetBadge = if (badgesRegisteredCount == 1) {
                    firstImageBadge
                } else {
                    lastBadgeType = BadgeType.IMAGE
                    secondImageBadge
                }
                targetBadge.isVisible = true
                targetBadge.setImageDrawable(image.drawable)
                nativeAdView.setExtraImageView(EXTRA_IMAGE_2_KEY, targetBadge)
            }
        }


        secondTextBadge.isVisible = false
        secondText?.let { labelOption ->
            if (badgesRegisteredCount < 2) {
                // Slot choice here uses count plus one without storing it: with no badge yet the
                // text reuses firstTextBadge, otherwise it fills the second slot.
                val targetBadge = if (badgesRegisteredCount + 1 == 1) {
                    firstTextBadge
                } else {
                    secondTextBadge
                }

                targetBadge.isVisible = true
                targetBadge.text = labelOption.text

                labelOption.getTextColor(context)?.let { textColor ->
                    targetBadge.setTextColor(textColor)
                } ?: targetBadge.setTextColor(
                    getColor(R.color.gfp__ad__shopping_label_badge_text_color)
                )

                labelOption.getBgColor(context)?.let { bgColor ->
                    targetBadge.setBackgroundColor(bgColor)
                } ?: targetBadge.setBackgroundColor(
                    getColor(R.color.gfp__ad__shopping_label_badge_background_color)
                )

                nativeAdView.setExtraTextView(EXTRA_TEXT_2_KEY, targetBadge)
                // Marks the second slot as text only when this text actually landed there, not
                // when it took the first slot.
                if (targetBadge === secondTextBadge) lastBadgeType = BadgeType.TEXT
            }
        }

        // The divider is shown by default and hidden below when a CTA exists, so the container
        // under the body shows one or the other.
        bottomDivider.isVisible = true
        bottomDivider.setBackgroundColor(
            getColor(
                if (isDark) R.color.gfp__ad__shopping_label_divider_color_dark
                else R.color.gfp__ad__shopping_label_divider_color_light
            )
        )

        ctaView.isVisible = false
        cta?.let {
            bottomDivider.isVisible = false
            ctaView.isVisible = true
            ctaView.text = it.text
            ctaView.setTextColor(
                getColor(
                    if (isDark) R.color.gfp__ad__shopping_label_cta_text_color_dark
                    else R.color.gfp__ad__shopping_label_cta_text_color_light
                )
            )
            ctaView.setBorderColor(
                getColor(
                    if (isDark) R.color.gfp__ad__shopping_label_cta_border_color_dark
                    else R.color.gfp__ad__shopping_label_cta_border_color_light
                )
            )
            nativeAdView.callToActionView = ctaView
        }

        noticeView.isVisible = false
        notice?.let {
            noticeView.isVisible = true
            noticeView.text = it.text
            noticeView.setTextColor(
                getColor(
                    if (isDark) R.color.gfp__ad__shopping_label_notice_text_color_dark
                    else R.color.gfp__ad__shopping_label_notice_text_color_light
                )
            )
            nativeAdView.noticeView = noticeView
        }


        // Store image badge is independent of the two label badge slots and is never counted
        // against them.
        storeImageBadge.isVisible = false
        storeImage?.let {
            storeImageBadge.isVisible = true
            storeImageBadge.setImageDrawable(storeImage.drawable)
            nativeAdView.setExtraImageView(EXTRA_STORE_IMAGE_KEY, storeImageBadge)
        }

        nativeAdView.adChoicesView = adChoicesView
        // Dropping the cached spec forces resolveLayout to rebuild it with the new CTA visibility.
        // Zeroing lastLayoutMode makes the next measure reapply the body line and second-badge
        // rules.
        cachedLayout = null
        lastLayoutMode = 0
    }

    override val baseHeightInDp: Float get() {
        // Both base sizes come from the current spec, so they change as soon as the width in dp
        // crosses a spec boundary.
        return resolveLayout().contentHeight
    }

    override val baseWidthInDp: Float get() {
        return resolveLayout().width
    }

    override fun measureAllChildrenWithRatio(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Every spec size below is scaled by this ratio; for example, with baseHeightInPixels 200
        // and a height value of 300, the ratio is 1.5.
        val ratio = heightMeasureSpec.toFloat() / baseHeightInPixels

        val paddingPx = resolveLayout().getPaddingPx(ratio)

        // Body line count and second-badge visibility are reapplied only after a bind or when the
        // spec's width value changes, so repeated measure passes under one spec do not redo them. Portrait
        // allows one body line and hides the second badge.
        if (resolveLayout().widthPx != lastLayoutMode) {
            // Portrait caps the body at one line and hides the second badge; every other spec
            // restores three lines and shows it.
            if (resolveLayout() is PortraitNativeAdSize) {
                bodyView.maxLines = 1
                setLastBadgeVisibility(View.GONE)
            } else {
                bodyView.maxLines = 3
                setLastBadgeVisibility(View.VISIBLE)
            }
            lastLayoutMode = resolveLayout().widthPx
        }

        // The advertiser is first measured at its natural width, then narrowed below only if it
        // crowds the store badge.
        advertiserView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveLayout().getScaledBaseHeight(ratio).toFloat())
        ViewMeasureUtils.measureUnspecified(
            advertiserView,
            widthMeasureSpec,
            heightMeasureSpec
        )
        val advertiserWidth = advertiserView.measuredWidth
        val advertiserHeight = advertiserView.measuredHeight

        val storeImageBadgeHeight = resolveLayout().getIconHeightPx(ratio)
        // Badge width follows the drawable's shape: a 60x20 drawable at height 16 gives 3 * 16 =
        // 48; with no drawable the badge is square.
        val storeImageBadgeWidth = (getDrawableAspectRatio(storeImageBadge) * storeImageBadgeHeight).roundToInt()

        ViewMeasureUtils.measureExactly(
            storeImageBadge,
            storeImageBadgeWidth,
            storeImageBadgeHeight,
        )

        val storeImageBadgeMeasuredWidth = storeImageBadge.measuredWidth

        val headerGap = resolveLayout().getSpacingPx(ratio)

        val availableWidth = resolveLayout().subtractPadding(widthMeasureSpec, ratio)

        // Example: available width 300, advertiser 280, gap 8, badge 48. Since 336 exceeds 300,
        // the advertiser is remeasured to 300 - 56 = 244 at its old height.
        if (availableWidth < advertiserWidth + storeImageBadgeMeasuredWidth + headerGap) {
            val advertiserWidthToSet = availableWidth - (headerGap + storeImageBadgeMeasuredWidth)
            ViewMeasureUtils.measureExactly(advertiserView, advertiserWidthToSet, advertiserHeight)
        }

        val dividerHeight = resolveLayout().getOnePx(ratio)

        ViewMeasureUtils.measureExactly(
            topDivider,
            availableWidth,
            dividerHeight,
        )

        // The media container takes its height from getCtaHeightPx and its width from
        // getScaledBodyHeightPx; the body and badges are later centered against this height.
        val heightPx = resolveLayout().getCtaHeightPx(ratio)
        val widthPx = resolveLayout().getScaledBodyHeightPx(ratio)

        ViewMeasureUtils.measureExactly(
            mediaContainer,
            widthPx,
            heightPx,
        )

        val borderPx = resolveLayout().getBorderPx(ratio)

        // Body and badges share this width, which is also the cap on a text badge's width.
        val availableWidthForBadge = widthMeasureSpec - (borderPx + paddingPx)

        val badgeHeightPx = resolveLayout().getIconPx(ratio)
        val labelTextSizePx = resolveLayout().getLabelSizePx(ratio)

        val badgePaddingPx = resolveLayout().getTitleSizePx(ratio)

        // A text badge is measured unconstrained to find its natural width, then fixed to that
        // width, clamped to availableWidthForBadge. An image badge takes aspect ratio times badge
        // height, truncated.
        if (hasFirstBadge()) {
            if (firstTextBadge.isVisible) {
                firstTextBadge.setPadding(
                    badgePaddingPx,
                    firstTextBadge.paddingTop,
                    badgePaddingPx,
                    firstTextBadge.paddingBottom
                )
                firstTextBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSizePx)
                ViewMeasureUtils.measureUnspecified(
                    firstBadgeContainer,
                    widthMeasureSpec,
                    badgeHeightPx,
                )
                val badgeWidth = firstTextBadge.measuredWidth.coerceAtMost(availableWidthForBadge)
                ViewMeasureUtils.measureExactly(
                    firstBadgeContainer,
                    badgeWidth,
                    badgeHeightPx,
                )
            } else {
                val badgeWidth = (getDrawableAspectRatio(firstImageBadge) * badgeHeightPx).toInt()

                ViewMeasureUtils.measureExactly(
                    firstBadgeContainer,
                    badgeWidth,
                    badgeHeightPx
                )
            }
        }

        // Portrait always fails hasSecondBadge, so the second container is not measured there.
        if (hasSecondBadge()) {
            if (secondTextBadge.isVisible) {
                secondTextBadge.setPadding(
                    badgePaddingPx,
                    secondTextBadge.paddingTop,
                    badgePaddingPx,
                    secondTextBadge.paddingBottom
                )
                secondTextBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSizePx)
                ViewMeasureUtils.measureUnspecified(
                    secondBadgeContainer,
                    widthMeasureSpec,
                    badgeHeightPx,
                )
                val badgeWidth = secondTextBadge.measuredWidth.coerceAtMost(availableWidthForBadge)
                ViewMeasureUtils.measureExactly(
                    secondBadgeContainer,
                    badgeWidth,
                    badgeHeightPx,
                )
            } else {
                val badgeWidth = (getDrawableAspectRatio(secondImageBadge) * badgeHeightPx).toInt()

                ViewMeasureUtils.measureExactly(
                    secondBadgeContainer,
                    badgeWidth,
                    badgeHeightPx
                )
            }
        }

        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val secondBadgeHeight = secondBadgeContainer.measuredHeight

        val verticalMarginPx = resolveLayout().getMarginPx(ratio)

        val badgeGapPx = resolveLayout().getGapSmallPx(ratio)

        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveLayout().getBodyTextPx(ratio))
        // The unconstrained pass finds the body's natural height under its current maxLines; the
        // exact pass then fixes the width at availableWidthForBadge.
        ViewMeasureUtils.measureUnspecified(bodyView, availableWidthForBadge, heightMeasureSpec)
        ViewMeasureUtils.measureExactly(
            bodyView,
            availableWidthForBadge,
            bodyView.measuredHeight
        )

        // When the badge row is wider than the body, the badges will stack, so the body gets only
        // the height left over. Example: heightPx 120, gap 4, badges 20 each, margin 6 gives 120 -
        // 50 = 70.
        if (availableWidthForBadge < computeBadgeWidth(ratio)) {
            val divisibleHeightForBodyTextView =
                heightPx - (badgeGapPx + firstBadgeHeight + verticalMarginPx + secondBadgeHeight)

            ViewMeasureUtils.measureExactly(
                bodyView,
                availableWidthForBadge,
                divisibleHeightForBodyTextView
            )
        }

        val measuredBodyHeight = bodyView.measuredHeight
        // Lines that fit are clamped to 1..MAX_BODY_LINES: a height of 70 with lineHeight 24 gives
        // 2. This maxLines persists, so the next unconstrained pass starts from it unless the
        // spec's widthPx changes.
        val bodyMaxLines =
            (measuredBodyHeight / bodyView.lineHeight).coerceAtLeast(1).coerceAtMost(MAX_BODY_LINES)

        bodyView.maxLines = bodyMaxLines
        // At fewer than three lines the body is pinned again to its measured height.
        if (bodyMaxLines != MAX_BODY_LINES) {
            ViewMeasureUtils.measureExactly(
                bodyView,
                availableWidthForBadge,
                measuredBodyHeight
            )
        }

        // With a CTA the container takes the spec's getLargePaddingPx height; without one it
        // shrinks to the one-pixel divider height.
        if (ctaView.isVisible) {
            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveLayout().getLinePx(ratio))
            ViewMeasureUtils.measureExactly(
                ctaContainer,
                availableWidth,
                resolveLayout().getLargePaddingPx(ratio),
            )
        } else {
            ViewMeasureUtils.measureExactly(
                ctaContainer,
                availableWidth,
                resolveLayout().getOnePx(ratio),
            )
        }

        ViewMeasureUtils.measureUnspecified(
            adChoicesView,
            widthMeasureSpec,
            resolveLayout().getIconPx(ratio),
        )
        // The notice fills the row except both paddings, the ad choices width and one spacing, so
        // it ends before the ad choices icon.
        val noticeWidthPx =
            (widthMeasureSpec - (paddingPx * 2 + adChoicesView.measuredWidth + resolveLayout().getSpacingPx(
                ratio
            ))).toInt()

        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveLayout().getCaptionPx(ratio).toFloat())
        ViewMeasureUtils.measureExactly(
            noticeView,
            noticeWidthPx,
            resolveLayout().getPaddingMediumPx(ratio)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        // The ratio is recomputed from the final measured height, so positions scale the same way
        // the measure pass did.
        val ratio: Float = measuredHeight.toFloat() / baseHeightInPixels
        val paddingPx = resolveLayout().getPaddingPx(ratio)
        val advertiserWidth = advertiserView.measuredWidth
        val advertiserHeight = advertiserView.measuredHeight
        val advertiserHeightDiff = resolveLayout().getTitleHeightPx(ratio)

        // Shifts the advertiser by half the gap between its measured height and getTitleHeightPx.
        // Example: padding 12, height 24 and title height 20 give 12 - 2 = 10; a shorter
        // advertiser moves down instead.
        val advertiserTop =
            if (advertiserHeight - advertiserHeightDiff != 0) resolveLayout().getVerticalPaddingPx(ratio) - (advertiserHeight - advertiserHeightDiff) / 2
            else resolveLayout().getVerticalPaddingPx(ratio)

        setSize(
            view = advertiserView,
            left = paddingPx,
            top = advertiserTop,
        )

        // Uses the advertiser's width after any narrowing in measure, so the store badge sits one
        // spacing to its right.
        val storeImageBadgeStart =
            paddingPx + advertiserWidth + resolveLayout().getSpacingPx(ratio)

        setSize(
            view = storeImageBadge,
            left = storeImageBadgeStart,
            top = resolveLayout().getHeaderPaddingPx(ratio),
        )

        setSize(
            view = topDivider,
            left = paddingPx,
            top = resolveLayout().getTextGapPx(ratio),
        )

        setSize(
            view = mediaContainer,
            left = paddingPx,
            top = resolveLayout().getImageHeightPx(ratio),
        )

        val mediaHeight = mediaContainer.measuredHeight

        val bodyWidth = bodyView.measuredWidth
        val bodyHeight = bodyView.measuredHeight

        val firstBadgeWidth = firstBadgeContainer.measuredWidth
        val firstBadgeHeight = firstBadgeContainer.measuredHeight

        val verticalMarginPx = resolveLayout().getMarginPx(ratio)
        val badgeGapPx = resolveLayout().getGapSmallPx(ratio)
        val badgeWidth = computeBadgeWidth(ratio)
        val bodyHeightWithBadge = computeBodyHeight(ratio)
        // Centers the body-plus-badges block against the media height: media 100 and block 60 give
        // an offset of 20; a taller block gets no offset.
        val bodyHeightToSet = if (mediaHeight > bodyHeightWithBadge) (mediaHeight - bodyHeightWithBadge) / 2 else 0

        /** bodyView */
        val borderPx = resolveLayout().getBorderPx(ratio)
        val bodyTop = resolveLayout().getBodyHeightPx(ratio)
        setSize(
            view = bodyView,
            left = borderPx,
            top = bodyTop + bodyHeightToSet,
        )

        // bodyWidth was fixed to availableWidthForBadge in measure, so this is the same
        // stack-or-row test as in measure. Narrow bodies stack the second badge under the first;
        // otherwise the badges share a row separated by getMarginPx.
        if (bodyWidth < badgeWidth) {
            val badgeStart = bodyTop + bodyHeight + badgeGapPx
            setSize(
                view = firstBadgeContainer,
                left = borderPx,
                top = badgeStart + bodyHeightToSet
            )

            /** secondBadge */
            setSize(
                view = secondBadgeContainer,
                left = borderPx,
                top = badgeStart + firstBadgeHeight + verticalMarginPx + bodyHeightToSet
            )
        } else {
            val badgeStart = bodyTop + bodyHeight + badgeGapPx + bodyHeightToSet
            setSize(
                view = firstBadgeContainer,
                left = borderPx,
                top = badgeStart
            )

            /** secondBadge */
            setSize(
                view = secondBadgeContainer,
                left = borderPx + firstBadgeWidth + verticalMarginPx,
                top = badgeStart
            )
        }


        /** ctaView */
        val contentStartGap = resolveLayout().getGapSmallPx(ratio)

        setSize(
            view = ctaContainer,
            left = paddingPx,
            top = contentStartGap,
        )

        /** noticeView */
        setSize(
            view = noticeView,
            left = paddingPx,
            top = resolveLayout().getHeightPx(ratio),
        )


        /** adChoicesView */
        val opponentViewWidth = adChoicesView.measuredWidth
        // Right-aligns the ad choices icon inside the padding.
        val left = measuredWidth - (opponentViewWidth + paddingPx)

        setSize(
            view = adChoicesView,
            left = left,
            top = resolveLayout().getContentHeight(ratio),
        )
    }

    /**
     * Returns the block height used for centering: body, plus gap and first badge when one is
     * shown, plus margin and second badge height when badges stack.
     */
    private fun computeBodyHeight(ratio: Float): Int {
        val bodyWidth = bodyView.measuredWidth
        val bodyHeight = bodyView.measuredHeight
        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val secondBadgeHeight = secondBadgeContainer.measuredHeight

        val verticalMarginPx = resolveLayout().getMarginPx(ratio)

        val badgeGapPx = resolveLayout().getGapSmallPx(ratio)
        val badgeWidth = computeBadgeWidth(ratio)

        val bodyHeightWithBadge = if (hasFirstBadge()) bodyHeight + badgeGapPx + firstBadgeHeight else bodyHeight
        return if (bodyWidth < badgeWidth) bodyHeightWithBadge + (verticalMarginPx + secondBadgeHeight) else bodyHeightWithBadge
    }

    /**
     * Width of the badge row. Example: first 50, margin 6 and second 40 give 96; a hidden first
     * badge counts as 0 and a missing second adds nothing.
     */
    private fun computeBadgeWidth(ratio: Float): Int {
        val firstBadgeWidth = firstBadgeContainer.measuredWidth
        val secondBadgeWidth = secondBadgeContainer.measuredWidth
        val verticalMarginPx = resolveLayout().getMarginPx(ratio)
        val shownFirstBadgeWidth = if (hasFirstBadge()) firstBadgeWidth else 0

        return if (hasSecondBadge()) shownFirstBadgeWidth + (verticalMarginPx + secondBadgeWidth) else shownFirstBadgeWidth
    }

    /**
     * A view without a drawable gets 1, which makes its badge as wide as it is tall.
     */
    private fun getDrawableAspectRatio(view: ImageView): Float {
        return if (view.drawable == null) 1f else view.drawable.intrinsicWidth.toFloat() / view.drawable.intrinsicHeight.toFloat()
    }

    /**
     * The spec is chosen by width in dp and cached until that width changes or the view is bound
     * again: up to 250 portrait, then 320, 360, 375, 414 and wider. The CTA flag read here stays
     * with the cached spec until one of those happens.
     */
    private fun resolveLayout(): TemplateSpec {
        val sizeInDp = measuredWidthInDp
        // Width is compared for exact float equality, so any change in measuredWidthInDp rebuilds
        // the spec.
        cachedLayout?.let {
            if (cachedWidthInDp == sizeInDp) {
                return it
            }
        }
        // CTA visibility is fixed into the spec at build time, which is why bind clears the cache
        // after it sets the CTA.
        val enabledButton = ctaView.isVisible
        // Boundaries are inclusive: 360 dp gives ExpandedNativeLayout and 361 dp gives
        // RewardCompanionDimensions.
        val spec: TemplateSpec =
            if (sizeInDp <= 250f) {
                PortraitNativeAdSize(context, enabledButton)
            } else if (sizeInDp <= 320f) {
                LandscapeNativeAdSize(context, enabledButton)
            } else if (sizeInDp <= 360f) {
                ExpandedNativeLayout(context, enabledButton)
            } else if (sizeInDp <= 375f) {
                RewardCompanionDimensions(context, enabledButton)
            } else if (sizeInDp <= 414f) {
                TemplateSpec414(context, enabledButton)
            } else {
                TemplateSpec467(context, enabledButton)
            }
        cachedLayout = spec
        cachedWidthInDp = sizeInDp

        return spec
    }

    private fun hasSecondBadge(): Boolean {
        // Portrait never counts a second badge, matching the GONE set through
        // setLastBadgeVisibility, so it adds neither width nor height there.
        if (resolveLayout() is PortraitNativeAdSize) return false
        return secondTextBadge.isVisible || secondImageBadge.isVisible
    }

    private fun hasFirstBadge(): Boolean {
        return firstTextBadge.isVisible || firstImageBadge.isVisible
    }

    /**
     * Acts only on the view bind recorded for the second slot; with NONE the second slot is empty
     * and nothing changes.
     */
    private fun setLastBadgeVisibility(visibility: Int) {
        when (lastBadgeType) {
            BadgeType.TEXT -> secondTextBadge.visibility = visibility
            BadgeType.IMAGE -> secondImageBadge.visibility = visibility
            BadgeType.NONE -> { /* ignore */
            }
        }
    }

    companion object {
        private const val MAX_BODY_LINES = 3
        /**
         * Each key both reads the extra asset in bind and registers the view that shows it with
         * the native ad view.
         */
        private const val EXTRA_TEXT_KEY = "labeltext"
        private const val EXTRA_TEXT_2_KEY = "labeltext2"
        private const val EXTRA_IMAGE_KEY = "label"
        private const val EXTRA_IMAGE_2_KEY = "label2"
        private const val EXTRA_STORE_IMAGE_KEY = "nstore"
    }

    /**
     * Kind of view occupying the second badge slot; NONE means the slot is empty.
     */
    private enum class BadgeType {
        TEXT, IMAGE, NONE
    }
}
