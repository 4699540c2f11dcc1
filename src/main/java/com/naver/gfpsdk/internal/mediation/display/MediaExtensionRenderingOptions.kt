/*
 * Bundles the resolved theme, optional rich media options, a max-height provider that defaults to
 * unlimited, and the extended bottom background height.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.ResolvedTheme

internal data class MediaExtensionRenderingOptions(
    val resolvedTheme: ResolvedTheme,
    val richMediaRenderingOptions: RichMediaRenderingOptions? = null,
    val maxHeightProvider: GfpNativeSimpleAdOptions.MaxHeightProvider = GfpNativeSimpleAdOptions.MAX_HEIGHT_PROVIDER_UNLIMITED,
    val extendedBottomBackgroundHeight: Int
)
