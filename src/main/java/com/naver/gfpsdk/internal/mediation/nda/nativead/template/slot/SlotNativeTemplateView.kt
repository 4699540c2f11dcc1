/*
 * Defines a base for native ad template views that take their size and aspect ratio from a bound
 * NativeSlot and hand the drawing to a subclass. bind stores the slot and an optional height
 * override, resolves dark mode from the ad options and calls renderView. If the subclass supplies
 * text, bind then collapses the ad view into one accessible element. bindAndRender wraps an ad
 * object's creation, listener wiring, bind and render in one guarded step. onMeasure and the size
 * properties read the state that bind stores, so they fall back to defaults until bind has run.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.mediation.display.ClickEventParams
import com.naver.gfpsdk.internal.mediation.nda.ImageResource
import com.naver.gfpsdk.internal.mediation.display.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.mediation.display.NdaUtils
import com.naver.gfpsdk.internal.mediation.display.RenderableAd
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.NativeTemplateView
import kotlin.jvm.JvmOverloads

/**
 * A base class for Slot Native Template Views.
 * This class provides a framework for views that display native ads in a template format with predefined slots.
 *
 * @param TAspectRatioCase The type of AspectRatioCase used by this view.
 */
internal abstract class SlotNativeTemplateView<TAspectRatioCase : SlotNativeTemplateView.AspectRatioCase>
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeTemplateView(context, attrs, defStyleAttr) {

    /**
     * Required methods for rendering the Slot Native Ad.
     * This method must be implemented in subclasses.
     */
    abstract fun renderView(
        nativeAdView: GfpNativeAdView,
        resolvedAd: NativeSlot,
        isDarkMode: Boolean,
        isLazyLoadingEnabled: Boolean,
    )

    /**
     * Set only by bind; while null, the sizes report defaults and onMeasure defers to the
     * superclass.
     */
    private var resolvedAd: NativeSlot? = null
    private var baseHeightOverride: Float? = null

    /**
     * The cast targets a type parameter, so at runtime it checks only against AspectRatioCase. It
     * yields null when no slot is bound or the slot's view is not a case.
     */
    protected val aspectRatioCase: TAspectRatioCase?
        @Suppress("UNCHECKED_CAST")
        get() = resolvedAd?.view as? TAspectRatioCase

    /**
     * A value of -1 marks that no aspect ratio case is available.
     */
    final override val aspectRatio: Float
        get() = aspectRatioCase?.aspectRatio ?: -1f

    /**
     * The override wins over the case height: with an override of 120f and a case heightDp of
     * 250f, this returns 120f.
     */
    override val baseHeightInDp: Float
        get() = baseHeightOverride ?: aspectRatioCase?.heightDp ?: 0f

    override val baseWidthInDp: Float
        get() = aspectRatioCase?.widthDp ?: 0f

    open fun getAccessibilityText(): CharSequence? = null

    /**
     * The view measures to the slot's own size and ignores the incoming specs whenever that size
     * is usable.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val resolvedAd = resolvedAd
        val size = resolvedAd?.size
        if (resolvedAd == null || size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val width = size.width.toInt()
        val height = size.height.toInt()

        // Both sides are truncated to Int first, so a width of 0.5 becomes 0 and also falls back
        // to the superclass.
        if (width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Children are measured before this view fixes its own dimensions from the slot size.
        measureAllChildrenWithRatio(width, height)

        setMeasuredDimension(width, height)
    }

    interface AspectRatioCase {
        /**
         * Width over height of the case's base size in dp.
         */
        val aspectRatio: Float
            get() = widthDp / heightDp
        val widthDp: Float
        val heightDp: Float

        /**
         * The height that keeps aspectRatio for the given width, never above the given height when
         * that is positive.
         */
        fun computeSize(width: Float, height: Float): Float {
            // For example, a width of 300 with a ratio of 1.5 fits to 200. A height limit of 150
            // returns 150, and a height of 0 or less leaves 200.
            val fitted = width / aspectRatio
            return if (height > 0f) minOf(fitted, height) else fitted
        }

        fun getWidthPx(context: Context): Int = DeviceUtils.dpToPx(context, widthDp)

        fun getHeightPx(context: Context): Int = DeviceUtils.dpToPx(context, heightDp)
    }

    /**
     * State is stored before renderView, so the subclass's rendering and any later measure pass
     * both see the new aspectRatioCase.
     */
    fun bind(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeSlot,
        nativeAdOptions: GfpNativeAdOptions,
        baseHeightOverride: Float? = null
    ) {
        this.resolvedAd = resolvedAdForTemplate
        this.baseHeightOverride = baseHeightOverride

        val nativeTheme = NdaUtils.getNativeTheme(nativeAdOptions)
        val isDarkMode = nativeTheme.resolvedTheme.isDarkMode(nativeAdView.context)

        renderView(
            nativeAdView,
            resolvedAdForTemplate,
            isDarkMode,
            nativeAdOptions.isLazyLoadingEnabled,
        )

        // This runs after renderView, so the subclass can build the text from views it has just
        // rendered.
        val accessibilityText = getAccessibilityText()
        if (!accessibilityText.isNullOrBlank()) {
            // Every direct child and its descendants are hidden from accessibility, and the ad
            // view is announced as one focusable element with this description.
            for (i in 0 until nativeAdView.childCount) {
                nativeAdView.getChildAt(i).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
            nativeAdView.contentDescription = accessibilityText
            nativeAdView.isFocusable = true
        }
    }

    fun bindAndRender(
        inflateView: GfpNativeAdView,
        nativeAdOptions: GfpNativeAdOptions,
        callback: RenderableAd.Listener,
        resolvedAdForTemplate: NativeSlot,
        clickHandler: ClickHandler
    ): GfpNativeAdView {
        // Any exception from creating, binding or rendering is caught and logged. The same
        // inflateView is returned either way, and it may be only partly bound.
        return runCatching {
            val nativeNormalAd = NativeNormalAd.createForTemplate(
                resolvedAdForTemplate = resolvedAdForTemplate,
                nativeAdOptions = nativeAdOptions
            )
            nativeNormalAd.apply {
                // The one callback receives both the ad's events and its errors.
                setAdEventListener(callback)
                setAdErrorListener(callback)
            }
            bind(inflateView, resolvedAdForTemplate, nativeAdOptions)
            // Click handling covers the views that the ad view lists as clickable.
            val clickEventParams = ClickEventParams(
                clickHandler = clickHandler,
                namedViews = inflateView.clickableViews,
                nativeAdView = inflateView,
                nativeAdOptions = nativeAdOptions,
            )
            nativeNormalAd.render(
                context = inflateView.context,
                renderingOptions = clickEventParams
            )
        }.onFailure {
            NasLogger.info("SlotNativeTemplateView", "Error on bindAndRenderingView(${it.message})")
        }.let {
            inflateView
        }
    }

    /**
     * Uses the alt text when it is not blank; otherwise it uses the generic image ad description
     * string resource.
     */
    internal fun ImageResource.resolveDescription(): String =
        altText.takeIf { !it.isNullOrBlank() }
            ?: resources.getString(R.string.gfp__ad__native_image_ad_desc)

    /**
     * Returns null when the view is INVISIBLE or GONE, so hidden text drops out.
     */
    internal fun TextView.getVisibleText(): CharSequence? {
        return text
            .takeIf { visibility == View.VISIBLE }
    }
}
