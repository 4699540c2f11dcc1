/*
 * Dimension set for a 467 dp wide template. Every value is a fixed dp number except contentHeight,
 * which also depends on isCompact.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context

internal class TemplateSpec467(
    context: Context,
    isCompact: Boolean,
) : TemplateSpec(context, isCompact) {

    override val width: Float = 467f
    override val horizontalPadding: Float = 20f
    override val verticalPadding: Float = 20f
    override val spacing: Float = 17f
    override val titleHeight: Float = 48f
    override val bodyHeight: Float = 112f
    override val ctaHeight: Float = 59f
    override val iconSpacing: Float = 16f
    override val titleWidth: Float = 198f
    override val iconHeight: Float = 59f
    override val bodyWidth: Float = 181f
    override val imageHeight: Float = 225f
    override val imageSize: Float = 225f
    /**
     * The literal 467, equal to width, with no density conversion applied.
     */
    override val widthPx: Int = 467

    /**
     * Returns 251 when compact and 218 otherwise, both slightly less than in the 414 spec.
     */
    override val contentHeight: Float
        get() = if (isCompact) 251f else 218f
}
