/*
 * Inflates a fixed native ad layout, fills it from a NativeAssetProvider with colors chosen by the
 * dark-mode flag in RenderingOptions, and registers its child views in the matching slots of a
 * GfpNativeAdView. bind hides each row whose asset is null and registers only the rows that are
 * shown, apart from the ad choices and media views, which it always registers.
 * onUserShowInterestChanged stores the interest flag, then either animates the call-to-action to
 * highlighted colors or cancels the animation and applies static colors. applyCallToActionColors
 * picks its palette from that stored flag, so the flag has to be set before it runs. The nested
 * Factory builds instances from a bare Context.
 */
package com.naver.gfpsdk.mediation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.R
import com.naver.gfpsdk.mediation.NativeTemplateAdView.RenderingOptions

internal class DefaultNativeTemplateAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), NativeTemplateAdView {

    val iconContainer: NasFrameLayout

    val icon: ImageView

    val titleAdvertiserView: TextView

    val adBadge: ImageView

    val adChoicesView: GfpAdChoicesView

    val mediaView: GfpMediaView

    val bodyView: TextView

    val callToActionContainer: NasFrameLayout

    val callToActionView: TextView

    val callToActionArrow: ImageView

    /**
     * Chooses which call-to-action palette applyCallToActionColors uses: highlighted/inverted when
     * true, dark/light rendering colors when false.
     */
    var userShowInterest: Boolean = false

    /**
     * Holds the most recent highlight animation so that a later loss of interest can cancel it; it
     * is not cleared when the animation ends.
     */
    private var runningColorAnimator: AnimatorSet? = null

    init {
        // Inflating with this view as root attaches the layout's children directly to this
        // ConstraintLayout, so every lookup below needs its ID to exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__default_native_template_ad_view, this)
        iconContainer = findViewById(R.id.ad_icon_container)
        icon = findViewById(R.id.ad_icon)
        titleAdvertiserView = findViewById(R.id.ad_title_advertiser)
        adBadge = findViewById(R.id.ad_badge)
        adChoicesView = findViewById(R.id.ad_choices_view)
        mediaView = findViewById(R.id.ad_media)
        bodyView = findViewById(R.id.ad_body)
        callToActionContainer = findViewById(R.id.ad_call_to_action_container)
        callToActionView = findViewById(R.id.ad_call_to_action)
        callToActionArrow = findViewById(R.id.ad_call_to_action_arrow)
    }

    override fun bind(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: RenderingOptions,
    ) {
        setBackgroundColor(getRenderedBackgroundColor(renderingOptions))

        // Hidden first so the row stays gone when both title and advertiser are null.
        titleAdvertiserView.visibility = GONE
        val title = nativeAssetProvider.title
        val advertiser = nativeAssetProvider.advertiserName
        if (title != null || advertiser != null) {
            titleAdvertiserView.apply {
                visibility = VISIBLE
                setTextColor(getAdvertiserFontColor(renderingOptions))
                // The title wins over the advertiser: with title "A" and advertiser "B" the row
                // shows "A"; with title null and advertiser "B" it shows "B".
                text = title ?: advertiser
            }
            when {
                // One shared TextView is registered in only one slot, titleView or advertiserView,
                // matching whichever text it displays.
                title != null -> nativeAdView.titleView = titleAdvertiserView
                else -> nativeAdView.advertiserView = titleAdvertiserView
            }
        }

        // The badge is set on every bind, whatever assets are present, and only its light or dark
        // drawable varies.
        adBadge.setImageDrawable(getAdBadgeDrawable(renderingOptions))

        val body = nativeAssetProvider.body
        if (body != null) {
            bodyView.visibility = VISIBLE
            bodyView.setTextColor(getBodyFontColor(renderingOptions))
            bodyView.text = body
            nativeAdView.bodyView = bodyView
        } else {
            bodyView.visibility = GONE
        }

        val callToAction = nativeAssetProvider.callToAction
        if (callToAction != null) {
            // The whole container, not the inner text view, is what gets registered as the
            // call-to-action view below.
            callToActionContainer.apply {
                visibility = VISIBLE
                setBackgroundColor(getCallToActionBackgroundColor(renderingOptions))
                setBorderColor(getCallToActionBorderColor(renderingOptions))
            }
            callToActionArrow.apply {
                // The arrow is colored through its background tint, not its image; the animator
                // and applyCallToActionColors change the same property.
                backgroundTintList =
                    ColorStateList.valueOf(getCallToActionArrowColor(renderingOptions))
            }
            callToActionView.apply {
                setTextColor(getCallToActionFontColor(renderingOptions))
                text = callToAction
            }
            nativeAdView.callToActionView = callToActionContainer
        } else {
            callToActionContainer.visibility = GONE
        }

        val icon = nativeAssetProvider.icon
        if (icon != null) {
            iconContainer.visibility = VISIBLE
            // Qualified with this because the local val icon shadows the icon property.
            this.icon.setImageDrawable(icon.drawable)
            nativeAdView.iconView = this.icon
        } else {
            iconContainer.visibility = GONE
        }

        // Both are registered unconditionally, with no check on the provider's assets.
        nativeAdView.adChoicesView = adChoicesView
        nativeAdView.mediaView = mediaView
    }

    override fun onUserShowInterestChanged(
        userShowInterest: Boolean,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: RenderingOptions,
    ) {
        // Stored before branching because applyCallToActionColors, called directly here or from
        // the animation's cancel listener, reads this flag.
        this.userShowInterest = userShowInterest
        if (userShowInterest) {
            startColorAnimation(nativeAssetProvider, renderingOptions)
        } else {
            // Cancelling a running set fires its cancel listener, which applies the base colors;
            // the direct call below also covers the case where nothing is running.
            runningColorAnimator?.cancel()
            applyCallToActionColors(nativeAssetProvider, renderingOptions)
        }
    }

    /**
     * Runs three 500 ms ARGB animations together, moving background, text and arrow from the base
     * rendering colors to the highlighted or inverted ones. Because they start from the base
     * colors rather than the current ones, a second call replays the transition from the start.
     */
    fun startColorAnimation(
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: RenderingOptions,
    ) {
        // ofArgb blends each channel separately, so the color passes through intermediate ARGB
        // values instead of being interpolated as a plain integer.
        val ctaBackgroundColorAnimator = ValueAnimator.ofArgb(
            getCallToActionBackgroundColor(renderingOptions),
            getHighlightedCallToActionBackgroundColor(nativeAssetProvider)
        ).apply {
            duration = 500
            addUpdateListener { updateCallToActionBackgroundColor(this@DefaultNativeTemplateAdView, it) }
        }

        val ctaTextColorAnimator = ValueAnimator.ofArgb(
            getCallToActionFontColor(renderingOptions),
            getInvertedCallToActionFontColor()
        ).apply {
            duration = 500
            addUpdateListener { updateCallToActionTextColor(this@DefaultNativeTemplateAdView, it) }
        }

        val ctaArrowColorAnimator = ValueAnimator.ofArgb(
            getCallToActionArrowColor(renderingOptions),
            getInvertedCallToActionArrowColor()
        ).apply {
            duration = 500
            addUpdateListener { updateCallToActionArrowTint(this@DefaultNativeTemplateAdView, it) }
        }

        val colorAnimatorSet = AnimatorSet().apply {
            playTogether(
                ctaBackgroundColorAnimator,
                ctaTextColorAnimator,
                ctaArrowColorAnimator
            )
            // Only cancellation is handled: the listener applies the palette for the current flag,
            // which is false when the cancel comes from onUserShowInterestChanged. A normal end
            // needs no work, because the last animated values already equal the target colors.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    applyCallToActionColors(nativeAssetProvider, renderingOptions)
                }

                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        // Stored before start so that a cancel arriving at any point after this reaches the set
        // that is actually running.
        runningColorAnimator = colorAnimatorSet
        colorAnimatorSet.start()
    }

    /**
     * Sets the final call-to-action colors immediately, without animation, picking the
     * highlighted/inverted palette or the rendering palette from userShowInterest.
     */
    fun applyCallToActionColors(
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: RenderingOptions,
    ) {
        if (userShowInterest) {
            callToActionContainer.setBackgroundColor(getHighlightedCallToActionBackgroundColor(nativeAssetProvider))
            callToActionView.setTextColor(getInvertedCallToActionFontColor())
            callToActionArrow.apply {
                backgroundTintList =
                    ColorStateList.valueOf(getInvertedCallToActionArrowColor())
            }
        } else {
            callToActionContainer.setBackgroundColor(getCallToActionBackgroundColor(renderingOptions))
            callToActionView.setTextColor(getCallToActionFontColor(renderingOptions))
            callToActionArrow.apply {
                backgroundTintList =
                    ColorStateList.valueOf(getCallToActionArrowColor(renderingOptions))
            }
        }
    }

    /**
     * This getter and the similar ones below resolve a color resource for the context and return
     * the dark variant when isDarkMode is true and the light variant otherwise.
     */
    @ColorInt
    private fun getRenderedBackgroundColor(renderingOptions: RenderingOptions): Int {
        if (renderingOptions.isDarkMode) {
            return ContextCompat.getColor(
                context,
                R.color.gfp__ad__native_template_background_color_dark
            )
        }
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_background_color_light
        )
    }

    @ColorInt
    private fun getAdvertiserFontColor(renderingOptions: RenderingOptions): Int {
        if (renderingOptions.isDarkMode) {
            return ContextCompat.getColor(
                context,
                R.color.gfp__ad__native_template_advertiser_font_color_dark
            )
        }
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_advertiser_font_color_light
        )
    }

    @ColorInt
    private fun getBodyFontColor(renderingOptions: RenderingOptions): Int {
        if (renderingOptions.isDarkMode) {
            return ContextCompat.getColor(
                context,
                R.color.gfp__ad__native_template_body_font_color_dark
            )
        }
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_body_font_color_light
        )
    }

    /**
     * Returns the ContextCompat.getDrawable result as is, so the value can be null and
     * setImageDrawable then shows no badge.
     */
    private fun getAdBadgeDrawable(renderingOptions: RenderingOptions): Drawable? {
        if (renderingOptions.isDarkMode) {
            return ContextCompat.getDrawable(
                context,
                R.drawable.gfp__ad__ad_badge_dark
            )
        }
        return ContextCompat.getDrawable(
            context,
            R.drawable.gfp__ad__ad_badge_light
        )
    }

    /**
     * The inverted colors ignore dark mode: the same resource is used for both themes.
     */
    @ColorInt
    private fun getInvertedCallToActionArrowColor(): Int {
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_cta_arrow_color_inverted
        )
    }

    @ColorInt
    private fun getInvertedCallToActionFontColor(): Int {
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_cta_font_color_inverted
        )
    }

    @ColorInt
    private fun getCallToActionBorderColor(renderingOptions: RenderingOptions): Int {
        if (renderingOptions.isDarkMode) {
            return ContextCompat.getColor(
                context,
                R.color.gfp__ad__native_template_cta_border_color_dark
            )
        }
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_cta_border_color_light
        )
    }

    /**
     * Builds a template view with default attributes and style from the given Context.
     */
    class Factory : NativeTemplateAdView.Factory {

        override fun create(context: Context): NativeTemplateAdView {
            return DefaultNativeTemplateAdView(context)
        }
    }

    @ColorInt
    private fun getCallToActionBackgroundColor(renderingOptions: RenderingOptions): Int {
        if (renderingOptions.isDarkMode) {
            return ContextCompat.getColor(
                context,
                R.color.gfp__ad__native_template_cta_background_color_dark
            )
        }
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_cta_background_color_light
        )
    }

    @ColorInt
    private fun getCallToActionFontColor(renderingOptions: RenderingOptions): Int {
        if (renderingOptions.isDarkMode) {
            return ContextCompat.getColor(
                context,
                R.color.gfp__ad__native_template_cta_font_color_dark
            )
        }
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_cta_font_color_light
        )
    }

    @ColorInt
    private fun getCallToActionArrowColor(renderingOptions: RenderingOptions): Int {
        if (renderingOptions.isDarkMode) {
            return ContextCompat.getColor(
                context,
                R.color.gfp__ad__native_template_cta_arrow_color_dark
            )
        }
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_cta_arrow_color_light
        )
    }

    /**
     * Prefers the color from callToActionWithOption.getHighlightedBgColor(context); if either is
     * null, the let block is skipped and the inverted background resource is used. The return
     * inside let leaves the whole function, not just the lambda.
     */
    @ColorInt
    private fun getHighlightedCallToActionBackgroundColor(nativeAssetProvider: NativeAssetProvider): Int {
        nativeAssetProvider.callToActionWithOption
            ?.getHighlightedBgColor(context)
            ?.let {
                return it
            }
        return ContextCompat.getColor(
            context,
            R.color.gfp__ad__native_template_cta_background_color_inverted
        )
    }

    /**
     * Update callbacks for the animators: each one casts the animator's current value to Int,
     * which ofArgb always produces, and applies it to one part of the call-to-action on the given
     * template view.
     */
    companion object {

        @JvmStatic
        private fun updateCallToActionBackgroundColor(
            title: DefaultNativeTemplateAdView,
            valueAnimator: ValueAnimator,
        ) {
            title.callToActionContainer
                .setBackgroundColor(valueAnimator.animatedValue as Int)
        }

        @JvmStatic
        private fun updateCallToActionTextColor(
            title: DefaultNativeTemplateAdView,
            valueAnimator: ValueAnimator,
        ) {
            title.callToActionView
                .setTextColor(valueAnimator.animatedValue as Int)
        }

        @JvmStatic
        private fun updateCallToActionArrowTint(
            title: DefaultNativeTemplateAdView,
            valueAnimator: ValueAnimator,
        ) {
            title.callToActionArrow
                .apply {
                    backgroundTintList = ColorStateList.valueOf(valueAnimator.animatedValue as Int)
                }
        }
    }
}
