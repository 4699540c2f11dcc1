/*
 * Dimension set for a 414 dp wide template. Every value is a fixed dp number except contentHeight,
 * which also depends on isCompact.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context

internal class TemplateSpec414(
    context: Context,
    isCompact: Boolean,
) : TemplateSpec(context, isCompact) {

    override val width: Float = 414f
    override val horizontalPadding: Float = 19f
    override val verticalPadding: Float = 19f
    override val spacing: Float = 16f
    override val titleHeight: Float = 47f
    override val bodyHeight: Float = 114f
    override val ctaHeight: Float = 58f
    override val iconSpacing: Float = 16f
    override val titleWidth: Float = 203f
    override val iconHeight: Float = 58f
    override val bodyWidth: Float = 187f
    override val imageHeight: Float = 211f
    override val imageSize: Float = 211f
    /**
     * The literal 414, equal to width, with no density conversion applied.
     */
    override val widthPx: Int = 414

    /**
     * Returns 257 when compact and 223 otherwise. It is evaluated on each read, although isCompact
     * is fixed at construction.
     */
    override val contentHeight: Float
        get() = if (isCompact) 257f else 223f
}
