/*
 * Bundles callbacks that change background margins, alpha and shadow radius with the background
 * colour, the background alpha and a min-height provider for rich media rendering.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.GfpNativeSimpleAdOptions

internal data class RichMediaRenderingOptions constructor(
    val updateBackgroundMargins: (Int, Int, Int, Int, Int, Int) -> Unit,
    val updateBackgroundAlpha: (Float, Float) -> Unit,
    val updateBackgroundShadowRadius: (Float) -> Unit,
    val ndaBackgroundColor: Int?,
    val ndaBackgroundAlpha: Float,
    val minHeightProvider: GfpNativeSimpleAdOptions.MinHeightProvider
)
