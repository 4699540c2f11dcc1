/*
 * Base MediaLayout that forwards its orientation, ratios and count with a fixed true flag and
 * excludes no index.
 */
package com.naver.gfpsdk.internal

internal abstract class AbstractLayer(
    orientation: Orientation,
    widthRatio: Float,
    heightRatio: Float,
    count: Int
) : MediaLayout(
    orientation,
    widthRatio,
    heightRatio,
    count,
    true
) {

    override fun isExcluded(index: Int): Boolean {
        return false
    }
}
