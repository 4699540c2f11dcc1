/*
 * Renders a native slot ad into the stacked layout and fades its plain CTA when the view becomes
 * visible. renderView registers the views with the GfpNativeAdView and sets the texts and row
 * visibility. It applies light or dark colours and restarts a visibility observer that drives the
 * CTA fade. Measuring and layout both read the current aspectRatioCase.
 * measureAllChildrenWithRatio sizes the media, CTA and description from the spec, and onLayout
 * stacks them top to bottom, centred horizontally. Without a spec nothing is measured and the
 * content width is 0.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.melvetix

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import animation.Interpolators
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.ViewMeasureUtils
import com.naver.ads.visibility.ViewObserver
import com.naver.ads.visibility.ViewObserver.Companion.observeRatioDuration
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.mediation.nda.R
import kotlin.jvm.JvmOverloads

/**
 * Ad template that stacks a square media area, a CTA row and a description row, each sized from a
 * MelveTixSizeSpec.
 */
internal class MelveTixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<MelveTixSizeSpec>(context, attrs, defStyleAttr), ViewHelper {

    /**
     * These lazy lookups resolve against the layout inflated in init, so they must not be touched
     * before construction finishes.
     */
    private val mediaContainer: NasFrameLayout by lazy { findViewById(R.id.media_container) }
    val media: GfpMediaView by lazy { findViewById(R.id.media) }

    private val desc1Text: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_desc1_text) }
    private val desc2Text: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_desc2_text) }
    private val ctaContainer: ViewGroup by lazy { findViewById(R.id.gfp__ad__naver_today_cta_container) }
    private val ctaNotHighlighted: MelveTixCtaButton by lazy { findViewById(R.id.gfp__ad__naver_today_cta_not_highlighted) }
    private val ctaHighlighted: MelveTixCtaButton by lazy { findViewById(R.id.gfp__ad__naver_today_cta_highlighted) }
    private val descContainer: ViewGroup by lazy { findViewById(R.id.desc_container) }
    private val descQuoteImage: ImageView by lazy { findViewById(R.id.gfp__ad__naver_today_desc_quote) }

    /**
     * Kept so that a later render can stop the previous observer before it creates a new one.
     */
    private var viewObserver: ViewObserver? = null

    /**
     * Fades the plain CTA from alpha 1 to 0 over 400 ms. Only resetCtaAlpha and restartAnimator
     * control it.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 400
        interpolator = Interpolators.FADE_OUT
        addUpdateListener { animation ->
            ctaNotHighlighted.alpha = animation.animatedValue as Float
        }
    }

    init {
        inflate(context, R.layout.gfp__ad__naver_today_view, this)
    }

    override fun measureAllChildrenWithRatio(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Returns before measuring anything when no spec is set, leaving every child unmeasured.
        val spec = aspectRatioCase ?: return
        val contentWidth = contentWidth()

        with(mediaContainer) {
            ViewMeasureUtils.measureExactly(this, contentWidth, contentWidth)
        }

        ctaNotHighlighted.applyStyle(spec)
        ctaHighlighted.applyStyle(spec)

        with(ctaContainer) {
            ViewMeasureUtils.measureExactly(this, contentWidth, spec.ctaHeightPx())
        }

        // Padding is applied before the container is measured below, so the description text is
        // measured inside the padded width.
        with(descContainer) {
            setPadding(
                spec.descPaddingStartPx(),
                0,
                spec.descPaddingEndPx(),
                0
            )
        }

        desc1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, spec.descTextSizePx())
        desc2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, spec.descTextSizePx())

        with(descContainer) {
            ViewMeasureUtils.measureExactly(this, contentWidth, spec.descHeightPx())
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val contentWidth = contentWidth()

        // Centres the stack horizontally. Example: a 393 px view holding a 302 px column gives
        // (393 - 302) / 2 = 45 with integer division.
        val mediaContainerLeft = (right - left - contentWidth) / 2
        val mediaContainerTop = 0
        setSize(mediaContainer, mediaContainerLeft, mediaContainerTop)

        val ctaLeft = mediaContainerLeft
        val ctaTop = mediaContainerTop + getViewHeight(mediaContainer)
        setSize(ctaContainer, ctaLeft, ctaTop)

        // The spec's top margin is the only gap in the stack, and it sits between the CTA and the
        // description. Without a spec the gap is 0.
        val ctaTopMargin = aspectRatioCase?.ctaTopMarginPx() ?: 0f
        val descContainerLeft = mediaContainerLeft
        val descContainerTop =
            mediaContainerTop + getViewHeight(mediaContainer) + getViewHeight(ctaContainer) + ctaTopMargin.toInt()
        setSize(descContainer, descContainerLeft, descContainerTop)
    }

    /**
     * Joins the media description, CTA text and both description texts with spaces, skipping any
     * that are null or blank.
     */
    override fun getAccessibilityText(): CharSequence {
        val contentDescription = media.contentDescription
        val actionText = ctaNotHighlighted.displayedCtaText
        val desc1Text = desc1Text.text
        val desc2Text = desc2Text.text
        return listOf(contentDescription, actionText, desc1Text, desc2Text)
            .filterNot { it.isNullOrBlank() }
            .joinToString(" ")
    }

    override fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        isDark: Boolean,
        dispatchEvent: Boolean
    ) {
        // Hides the CTA or description row before binding when its labels are missing.
        applyResolvedAd(resolvedAdForTemplate)

        nativeAdView.mediaView = media
        nativeAdView.callToActionView = ctaContainer
        nativeAdView.titleView = desc1Text
        nativeAdView.bodyView = desc2Text

        media.contentDescription = resolvedAdForTemplate.getImageAsset("main_image")?.resolveDescription()

        val actionInfo = resolvedAdForTemplate.getLabelResource("call_to_action")

        // Alpha is reset to 1 so that a fade left over from an earlier ad does not carry into this
        // render.
        with(ctaNotHighlighted) {
            ctaLabel = actionInfo
            highlighted = false
            alpha = 1f
        }

        with(ctaHighlighted) {
            // The highlighted CTA always uses the dark theme. The plain CTA's theme is set later
            // by style.bind, depending on isDark.
            style = MelveTixCtaButton.CtaTheme.DARK
            ctaLabel = actionInfo
            highlighted = true
        }

        // Stops the previous observer so that only one observer drives the shared animator.
        viewObserver?.stop()
        // Uses a 0.5 visible ratio with no minimum duration. On each entry into view the fade
        // replays from full opacity, and on exit the CTA snaps back to opaque.
        viewObserver = observeRatioDuration(0.5, 0L) { _, entry ->
            if (entry.isIntersecting) {
                restartAnimator()
            } else {
                resetCtaAlpha()
            }
        }.also { it.observe() }

        desc1Text.text = resolvedAdForTemplate.getLabelResource("title")?.text
        desc2Text.text = resolvedAdForTemplate.getLabelResource("body")?.text

        // Runs last, so its colours and plain CTA theme override anything set earlier in this
        // method.
        val style = if (isDark) MelveTixStyle.DarkStyle else MelveTixStyle.LightStyle
        style.bind(this)
    }

    private fun resetCtaAlpha() {
        // Cancels first, so that a running animation cannot overwrite the restored alpha on its
        // next frame.
        animator.cancel()
        ctaNotHighlighted.alpha = 1f
    }

    private fun restartAnimator() {
        // Cancelling before start makes the fade restart from 1 instead of continuing from its
        // current value.
        animator.cancel()
        animator.start()
    }

    private fun contentWidth(): Int {
        return aspectRatioCase?.contentWidthPx() ?: 0
    }

    private fun applyResolvedAd(resolvedAd: NativeSlot) {
        val actionText = resolvedAd.getLabelResource("call_to_action")?.text
        // The CTA row is hidden when the label or its text is missing. The description row stays
        // visible if either the title or the body is present.
        ctaContainer.visibility = if (actionText == null) GONE else VISIBLE

        val title = resolvedAd.getLabelResource("title")?.text
        val body = resolvedAd.getLabelResource("body")?.text
        descContainer.visibility = if (title != null || body != null) VISIBLE else GONE
    }

    /**
     * Colour scheme for one theme. bind sets the plain CTA's theme, both text colours and the
     * quote image tint, and it resolves colour resources through the view's context.
     */
    private interface MelveTixStyle {
        @ColorRes
        fun getTextColor(): Int

        @ColorRes
        fun getDescQuoteColor(): Int
        fun getCtaTheme(): MelveTixCtaButton.CtaTheme

        fun bind(view: MelveTixView) {
            view.ctaNotHighlighted.style = getCtaTheme()
            applyTextColor(view.desc1Text, getTextColor())
            applyTextColor(view.desc2Text, getTextColor())
            view.descQuoteImage.setColorFilter(ContextCompat.getColor(view.context, getDescQuoteColor()))
        }

        fun applyTextColor(textView: TextView, @ColorRes resourceId: Int) {
            textView.setTextColor(ContextCompat.getColor(textView.context, resourceId))
        }

        object LightStyle : MelveTixStyle {
            override fun getTextColor() = R.color.gfp__ad__naver_today_text_color_light
            override fun getCtaTheme() = MelveTixCtaButton.CtaTheme.LIGHT
            override fun getDescQuoteColor() = R.color.gfp__ad__naver_today_desc_quote_color_light
        }

        object DarkStyle : MelveTixStyle {
            override fun getTextColor() = R.color.gfp__ad__naver_today_text_color_dark
            override fun getCtaTheme() = MelveTixCtaButton.CtaTheme.DARK
            override fun getDescQuoteColor() = R.color.gfp__ad__naver_today_desc_quote_color_dark
        }
    }

    internal companion object {
        @JvmStatic
        fun createSizeSpec(parent: ViewGroup, resolvedAd: NativeSlot): MelveTixSizeSpec {
            return MelveTixSizeSpec.create(parent)
        }

        const val VISIBILITY_DURATION_MILLIS = 0L
    }
}
