/*
 * Maps each shopping template ID to its container layout and builds a NativeAdBinder from an
 * inflated instance of that layout. findByTemplateName picks the entry for a template name, and
 * create inflates that entry's layout and binds its assets container.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView
import com.naver.gfpsdk.mediation.nda.R

/**
 * 쇼핑형 타입별 팩토리
 */
internal enum class NativeShoppingType(
    override val templateId: String,
    @LayoutRes override val viewType: Int,
) : NativeAdFactory {
    SHOPPING_LABEL(
        "NORMAL_IMAGE_SHOPPINGLABEL",
        R.layout.gfp__ad__shopping_label_view_container
    ),
    SPECIAL_SHOPPING_NDA(
        "NORMAL_IMAGE_SHOPPING_H84",
        R.layout.gfp__ad__special_shopping_nda_view_container
    );

    override fun create(
        parent: ViewGroup,
        nativeAdOptions: GfpNativeAdOptions,
        nativeNormalAd: NativeNormalAd
    ): NativeAdBinder {
        val nativeAdView = LayoutInflater
            .from(parent.context)
            .inflate(viewType, parent, false) as GfpNativeAdView

        val assetsContainerView: View = nativeAdView.findViewById(R.id.assets_container)
        // The assets_container view must be a NativeSimpleTemplateView, or this cast throws.
        val nativeSimpleTemplateView = assetsContainerView as NativeSimpleTemplateView
        return NativeAdBinder(
            nativeAdView,
            nativeAdOptions,
            nativeNormalAd,
            nativeSimpleTemplateView
        )
    }

    companion object {

        @JvmStatic
        fun findByTemplateName(templateName: String?): NativeShoppingType? {
            // Exact, case-sensitive match on templateId, so "NORMAL_IMAGE_SHOPPING_H84" gives
            // SPECIAL_SHOPPING_NDA, and null or unknown names return null.
            for(type in values()) {
                if(type.templateId == templateName)
                    return type
            }
            return null
        }
    }
}
