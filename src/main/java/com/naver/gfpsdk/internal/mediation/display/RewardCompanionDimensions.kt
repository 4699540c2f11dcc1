/*
 * Gives TemplateSpec fixed measurements for the reward companion layout. Every value is a constant
 * except contentHeight, which is recomputed on each read from the inherited isCompact flag.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context

internal class RewardCompanionDimensions internal constructor(
    context: Context,
    isLandscapeMode: Boolean,
) : TemplateSpec(context, isLandscapeMode) {
    override val width: Float = 375F
    override val horizontalPadding: Float = 18F
    override val verticalPadding: Float = 18F
    override val spacing: Float = 15F
    override val titleHeight: Float = 46F
    override val titleWidth: Float = 112F
    override val bodyWidth: Float = 57F
    override val iconSpacing: Float = 15F
    override val ctaHeight: Float = 198F
    override val iconHeight: Float = 57F
    override val imageSize: Float = 181F
    override val bodyHeight: Float = 201F
    override val imageHeight: Float = 201F
    override val widthPx: Int = 375
    /**
     * Compact layouts get the taller value: 251 when isCompact is true, 217 when it is false.
     */
    override val contentHeight: Float
        get() = if (isCompact) 251F else 217F
}
