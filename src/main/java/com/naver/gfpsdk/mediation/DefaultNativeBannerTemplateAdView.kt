/*
 * Inflates a fixed native banner layout and fills it from a NativeAssetProvider, picking a light
 * or dark colour and drawable for each part. bind shows the title-or-advertiser line, the body,
 * the call to action and the icon only when their asset is non-null, and hides them otherwise.
 * Each shown view is assigned to the matching property of the GfpNativeAdView. The AdChoices view
 * and the badge are set on every call. Factory builds instances with default attributes, and
 * interest changes leave the layout untouched.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasImageView
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.R

class DefaultNativeBannerTemplateAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), NativeTemplateAdView {

    /**
     * Each view field is assigned once in init and reused by every bind call.
     */
    private val icon: NasImageView
    private val titleAdvertiserView: TextView
    private val bodyView: TextView
    private val adBadgeView: ImageView
    private val adChoicesView: GfpAdChoicesView
    private val callToActionContainer: ViewGroup
    private val callToActionView: TextView
    private val callToActionArrow: ImageView

    /**
     * Inflation has to come first, because the views found below only exist as children of this
     * layout once inflate attaches it here.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.gfp__ad__default_native_banner_template_ad_view, this)
        icon = findViewById(R.id.ad_icon)
        titleAdvertiserView = findViewById(R.id.ad_title_advertiser)
        bodyView = findViewById(R.id.ad_body)
        adBadgeView = findViewById(R.id.ad_badge)
        adChoicesView = findViewById(R.id.ad_choices_view)
        callToActionContainer = findViewById(R.id.ad_call_to_action_container)
        callToActionView = findViewById(R.id.ad_call_to_action)
        callToActionArrow = findViewById(R.id.ad_call_to_action_arrow)
    }

    override fun bind(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: NativeTemplateAdView.RenderingOptions
    ) {
        // Read once, this flag selects between the light and dark resource for every colour and
        // drawable below.
        val darkMode = renderingOptions.isDarkMode
        setBackgroundColor(
            if (darkMode) {
                ContextCompat.getColor(
                    context,
                    R.color.gfp__ad__native_banner_template_background_color_dark
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.gfp__ad__native_banner_template_background_color_light
                )
            }
        )

        val title = nativeAssetProvider.title
        val advertiserName = nativeAssetProvider.advertiserName
        // Set to GONE first, so a view that a previous bind made visible hides again when both
        // title and advertiser name are now null.
        titleAdvertiserView.visibility = View.GONE
        if (title != null || advertiserName != null) {
            titleAdvertiserView.visibility = View.VISIBLE
            titleAdvertiserView.setTextColor(
                if (darkMode) {
                    ContextCompat.getColor(
                        context,
                        R.color.gfp__ad__native_banner_template_advertiser_font_color_dark
                    )
                } else {
                    ContextCompat.getColor(
                        context,
                        R.color.gfp__ad__native_banner_template_advertiser_font_color_light
                    )
                }
            )
            // One TextView serves both assets and the title wins. With title "A" and advertiser
            // "B", it shows "A" and is given to nativeAdView only as the title view.
            titleAdvertiserView.text = title ?: advertiserName
            if (title != null) {
                nativeAdView.titleView = titleAdvertiserView
            } else {
                nativeAdView.advertiserView = titleAdvertiserView
            }
        }

        // The badge is always shown; only its drawable depends on the mode.
        adBadgeView.setImageDrawable(
            if (darkMode) {
                ContextCompat.getDrawable(context, R.drawable.gfp__ad__ad_badge_dark)
            } else {
                ContextCompat.getDrawable(context, R.drawable.gfp__ad__ad_badge_light)
            }
        )

        val body = nativeAssetProvider.body
        // Only null hides the body, so an empty body string still makes the view visible.
        if (body != null) {
            bodyView.visibility = View.VISIBLE
            bodyView.setTextColor(
                if (darkMode) {
                    ContextCompat.getColor(
                        context,
                        R.color.gfp__ad__native_banner_template_body_font_color_dark
                    )
                } else {
                    ContextCompat.getColor(
                        context,
                        R.color.gfp__ad__native_banner_template_body_font_color_light
                    )
                }
            )
            bodyView.text = body
            nativeAdView.bodyView = bodyView
        } else {
            bodyView.visibility = View.GONE
        }

        val callToAction = nativeAssetProvider.callToAction
        if (callToAction != null) {
            callToActionContainer.visibility = View.VISIBLE
            callToActionView.setTextColor(
                if (darkMode) {
                    ContextCompat.getColor(
                        context,
                        R.color.gfp__ad__native_banner_template_cta_font_color_dark
                    )
                } else {
                    ContextCompat.getColor(
                        context,
                        R.color.gfp__ad__native_banner_template_cta_font_color_light
                    )
                }
            )
            callToActionView.text = callToAction
            // The container, which also holds the arrow, is given to nativeAdView as the
            // call-to-action view rather than the text view alone.
            nativeAdView.callToActionView = callToActionContainer
        } else {
            callToActionContainer.visibility = View.GONE
        }

        val image = nativeAssetProvider.icon
        if (image != null) {
            icon.visibility = View.VISIBLE
            // The border colour is set for the current mode before the icon's drawable is applied.
            icon.setBorderColor(if (darkMode) {
                ContextCompat.getColor(
                    context,
                    R.color.gfp__ad__native_banner_template_icon_border_color_dark
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.gfp__ad__native_banner_template_icon_border_color_light
                )
            })
            // Only the drawable of the Image asset is used here.
            icon.setImageDrawable(image.drawable)
            nativeAdView.iconView = icon
        } else {
            icon.visibility = View.GONE
        }

        // Assigned on every bind, whichever other assets are present.
        nativeAdView.adChoicesView = adChoicesView
    }

    /**
     * Interest changes do not alter this layout.
     */
    override fun onUserShowInterestChanged(
        interested: Boolean,
        nativeAssetProvider: NativeAssetProvider,
        renderingOptions: NativeTemplateAdView.RenderingOptions
    ) {
        // no-op
    }

    /**
     * Builds the view from a Context alone, so attrs and defStyleAttr keep their default values.
     */
    class Factory : NativeTemplateAdView.Factory {
        override fun create(context: Context) = DefaultNativeBannerTemplateAdView(context)
    }
}
