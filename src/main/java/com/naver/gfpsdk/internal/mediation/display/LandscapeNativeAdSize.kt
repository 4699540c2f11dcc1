/*
 * Gives TemplateSpec fixed landscape measurements as constants. Only contentHeight changes: it is
 * 233 when the inherited isCompact is true and 199 otherwise.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context

internal class LandscapeNativeAdSize(
    context: Context, isSimpleLayout: Boolean
) : TemplateSpec(
    context, isSimpleLayout
) {
    override val width: Float = 320f
    override val horizontalPadding: Float = 16f
    override val verticalPadding: Float = 16f
    override val spacing: Float = 13f
    override val titleWidth: Float = 163f
    override val titleHeight = 44f
    override val bodyWidth: Float = 185f
    override val bodyHeight = 55f
    override val iconSpacing = 13f
    override val iconHeight = 55f
    override val ctaHeight: Float = 165f
    override val imageSize: Float = 185f
    override val imageHeight = 96f
    override val contentHeight: Float
        get() = if (isCompact) 233f else 199f
    /**
     * Has the same value as width (320).
     */
    override val widthPx: Int = 320
}
