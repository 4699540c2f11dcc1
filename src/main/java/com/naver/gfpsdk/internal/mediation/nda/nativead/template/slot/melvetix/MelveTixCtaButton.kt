/*
 * Shows a call-to-action button made of a text label and an arrow image inflated from a layout. A
 * size spec sets the horizontal padding and the text size in pixels. The theme sets the
 * background, text colour and arrow. highlighted swaps the background between a highlight colour
 * and the theme's colour. The theme and highlighted both write the background, so whichever is set
 * last decides what shows.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.melvetix

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.naver.ads.util.ColorUtils
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.mediation.DefaultViewHelper
import com.naver.gfpsdk.internal.mediation.display.LabelResource
import com.naver.gfpsdk.mediation.nda.R
import kotlin.jvm.JvmOverloads

internal class MelveTixCtaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelper by DefaultViewHelper {

    /**
     * This must run before ctaText or ctaArrow is first read, since those look up the inflated
     * children lazily.
     */
    init {
        inflate(context, R.layout.gfp__ad__naver_today_cta_button, this)
    }

    fun applyStyle(case: MelveTixSizeSpec) {
        // Vertical padding is forced to zero. The text size uses pixel units, so the spec's pixel
        // values are applied without further scaling.
        setPadding(case.ctaPaddingStartPx(), 0, case.ctaPaddingEndPx(), 0)
        ctaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, case.ctaTextSizePx())
    }

    var ctaLabel: LabelResource? = null
        set(value) {
            field = value
            // A null label clears the text.
            ctaText.text = value?.text
        }

    var highlighted: Boolean = false
        set(value) {
            field = value
            // When highlighted, the label's highlight colour is used, or the fixed default when
            // the label or its colour is missing. Otherwise the current theme's background is
            // used.
            val bgColor = if (value) {
                ctaLabel?.toLabelOption()?.highlightedBgColor ?: defaultBgColor
            } else {
                ContextCompat.getColor(context, style.bgColorRes)
            }
            background = ColorDrawable(bgColor)
        }

    var style: CtaTheme = CtaTheme.LIGHT
        set(value) {
            // The initial LIGHT value does not run this setter, so the theme's resources apply
            // only once style is assigned.
            field = value
            value.applyTo(this)
        }

    private val ctaText: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_cta_text) }
    private val ctaArrow: ImageView by lazy { findViewById(R.id.gfp__ad__naver_today_cta_arrow) }

    internal enum class CtaTheme(
        @ColorRes val bgColorRes: Int,
        @ColorRes val textColorRes: Int,
        @DrawableRes val arrowRes: Int
    ) {
        LIGHT(
            bgColorRes = R.color.gfp__ad__naver_today_cta_bg_color_light,
            textColorRes = R.color.gfp__ad__naver_today_cta_text_color_light,
            arrowRes = R.drawable.gfp__ad__naver_today_arrow_light
        ),
        DARK(
            bgColorRes = R.color.gfp__ad__naver_today_cta_bg_color_dark,
            textColorRes = R.color.gfp__ad__naver_today_cta_text_color_dark,
            arrowRes = R.drawable.gfp__ad__naver_today_arrow_dark
        );

        fun applyTo(target: MelveTixCtaButton) = with(target) {
            // Replacing the background here also drops any highlight colour set earlier.
            background = ColorDrawable(ContextCompat.getColor(context, bgColorRes))
            ctaText.setTextColor(ContextCompat.getColor(context, textColorRes))
            ctaArrow.setImageResource(arrowRes)
        }
    }

    /**
     * Reads the TextView's current text, whatever set it.
     */
    val displayedCtaText: CharSequence
        get() = ctaText.text

    companion object {
        /**
         * Parsed once when the class is initialised.
         */
        private val defaultBgColor = with(ColorUtils) { "#6f9dd7".parseHexColor() }
    }
}
