package com.naver.gfpsdk.internal

/**
 * Passes every argument to MediaLayout; edge spacing is removed by default.
 */
internal open class OrientedSpacing(
    orientation: Orientation,
    widthRatio: Float,
    heightRatio: Float,
    spacing: Int,
    removeEdgeSpacing: Boolean = true
) : MediaLayout(orientation, widthRatio, heightRatio, spacing, removeEdgeSpacing)
