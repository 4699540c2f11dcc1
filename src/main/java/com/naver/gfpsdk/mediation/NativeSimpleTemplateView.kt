package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import com.naver.gfpsdk.GfpNativeAdView

/**
 * Presents the ad and renders all the ad's assets.
 * It is resized to fit and its aspect ratio follows its base size in dp.
 */
internal abstract class NativeSimpleTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeTemplateView(context, attrs, defStyleAttr) {

    init {
        resizeMode = ResizeMode.FIT
    }

    abstract fun bind(adView: GfpNativeAdView, assetProvider: NativeAssetProvider, darkMode: Boolean)

    /**
     * Width divided by height of the base size in dp, so a 320 by 100 base gives 3.2. A zero base
     * height gives Infinity or NaN.
     */
    override val aspectRatio: Float get() {
        return baseWidthInDp / baseHeightInDp
    }
}
