package com.naver.gfpsdk.internal

/**
 * Passes every argument to MediaLayout; the layout is fixed by default.
 */
internal open class OrientedSpacing(
    orientation: Orientation,
    widthRatio: Float,
    heightRatio: Float,
    count: Int,
    fixed: Boolean = true
) : MediaLayout(orientation, widthRatio, heightRatio, count, fixed)
