/*
 * Gives TemplateSpec fixed portrait measurements. They are narrower than the landscape spec (width
 * 250). Only contentHeight depends on the inherited isCompact.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context

internal class PortraitNativeAdSize(
    context: Context, isSimpleLayout: Boolean
) : TemplateSpec(
    context, isSimpleLayout
) {
    override val width: Float = 250f
    override val horizontalPadding: Float = 15f
    override val verticalPadding: Float = 15f
    override val spacing: Float = 12f
    override val titleWidth: Float = 132f
    override val titleHeight: Float = 43f
    override val bodyWidth: Float = 176f
    override val bodyHeight = 54f
    override val iconSpacing = 12f
    override val iconHeight = 56f
    override val ctaHeight = 124f
    override val imageSize: Float = 176f
    override val imageHeight = 64f
    /**
     * The compact value is 34 higher (200 vs 166), the same gap as in the landscape spec (233 vs
     * 199).
     */
    override val contentHeight: Float
        get() = if (isCompact) 200f else 166f
    /**
     * Only this spec overrides baseHeight. The landscape spec keeps the TemplateSpec value.
     */
    override val baseHeight: Float = 24f
    override val widthPx: Int = 250
}
