package com.naver.gfpsdk.internal.mediation.display

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

internal data class NativeSimpleAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val namedViews: Map<String, View>,
    val adView: GfpNativeSimpleAdView,
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val friendlyObstructionViews: Set<View>? = null
) : ViewMapProvider {
    /**
     * The friendly obstruction views take the clicks; they stay null unless given.
     */
    override val clickableViews: Set<View>?
        get() = friendlyObstructionViews
}
