/*
 * Maps the image ratio, video ratio and video position onto a horizontal AbstractLayer as
 * heightRatio, widthRatio and count. The horizontal flag sets both started and removePadding, and
 * assigning to started has no effect.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.internal.MediaLayout.RemovePadding

internal sealed class HorizontalLayoutParams(
    imageRatio: Float,
    videoRatio: Float,
    videoPosition: Int,
    private val horizontal: Boolean,
) : AbstractLayer(
    orientation = Orientation.HORIZONTAL,
    widthRatio = videoRatio,
    heightRatio = imageRatio,
    count = videoPosition,
) {
    final override var started: Boolean
        get() = horizontal
        set(_) {}

    override val removePadding: RemovePadding =
        if (horizontal) RemovePadding.HORIZONTAL else RemovePadding.NONE
}
