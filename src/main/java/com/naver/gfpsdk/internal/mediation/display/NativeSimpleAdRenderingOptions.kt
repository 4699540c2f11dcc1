package com.naver.gfpsdk.internal.mediation.display

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

internal data class NativeSimpleAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val clickableViews: Map<String, View>,
    val adView: GfpNativeSimpleAdView,
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val friendlyObstructionViews: Set<View>? = null
) : ViewMapProvider {
    /**
     * The clickable views also serve as the named views for ViewMapProvider.
     * friendlyObstructionViews stays null unless given.
     */
    override val namedViews: Map<String, View>
        get() = clickableViews

    override fun getFriendlyViews(): Set<View>? {
        return friendlyObstructionViews
    }
}
