/*
 * Describes a target size, a pixel offset and an anchor flag set, and turns them into a Matrix for
 * a view of a given size: content is scaled about the anchor point to the target size, then
 * translated by the offset.
 */
package com.naver.ads.video.player

import android.graphics.Matrix
import android.graphics.PointF

data class TransformOption(
    val size: PointF,
    val offset: PointF,
    @ResizableTextureView.AnchorType val anchorType: Int = ResizableTextureView.AnchorType.CENTER
) {
    private fun hasAnchor(@ResizableTextureView.AnchorType type: Int): Boolean =
        anchorType and type == type

    private fun hasZeroDimension(vararg dimens: Int): Boolean {
        dimens.forEach {
            if (it == 0) return true
        }
        return false
    }

    fun toMatrix(viewWidth: Int, viewHeight: Int): Matrix {
        val matrix = Matrix()
        // A zero width or height yields the identity matrix instead of dividing by zero.
        if (hasZeroDimension(viewWidth, viewHeight)) {
            return matrix
        }
        val viewWidthF = viewWidth.toFloat()
        val viewHeightF = viewHeight.toFloat()
        val scaleX = size.x / viewWidthF
        val scaleY = size.y / viewHeightF
        var anchorPointX = 0f
        // Later checks win, so a centering bit overrides RIGHT or BOTTOM, and without either the
        // pivot stays at 0. Example: a 1000x500 view, size 500x250 and CENTER give scale 0.5 about
        // (500, 250).
        anchorPointX = if (hasAnchor(ResizableTextureView.AnchorType.RIGHT)) viewWidthF else anchorPointX
        anchorPointX = if (hasAnchor(ResizableTextureView.AnchorType.CENTER_HORIZONTAL)) viewWidthF / 2f else anchorPointX
        var anchorPointY = 0f
        anchorPointY = if (hasAnchor(ResizableTextureView.AnchorType.BOTTOM)) viewHeightF else anchorPointY
        anchorPointY = if (hasAnchor(ResizableTextureView.AnchorType.CENTER_VERTICAL)) viewHeightF / 2f else anchorPointY
        matrix.setScale(scaleX, scaleY, anchorPointX, anchorPointY)
        matrix.postTranslate(offset.x, offset.y)
        return matrix
    }
}
