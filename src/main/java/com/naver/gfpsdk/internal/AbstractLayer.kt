package com.naver.gfpsdk.internal

internal abstract class AbstractLayer(
    orientation: Orientation,
    widthRatio: Float,
    heightRatio: Float,
    left: Int
) : MediaLayout(
    orientation,
    widthRatio,
    heightRatio,
    left,
    true
) {

    /**
     * No index is ever excluded from this layer.
     */
    override fun isExcluded(index: Int): Boolean {
        return false
    }
}
