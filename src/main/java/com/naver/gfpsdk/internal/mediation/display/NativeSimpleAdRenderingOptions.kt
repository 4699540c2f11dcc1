/*
 * Holds what rendering a simple native ad needs: the click handler, the named views, the target
 * GfpNativeSimpleAdView and its options. Friendly obstruction views are optional and default to
 * null.
 */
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
    override val friendlyObstructionViews: Set<View>? = null
) : ViewMapProvider {
}
