package com.naver.gfpsdk.internal

/**
 * A slot layout whose slots scroll in a list (a RecyclerView) instead of sitting in a fixed grid;
 * widthRatio and heightRatio are the gaps in dp between the slots of a row and between rows.
 */
internal open class CustomLayout(
    orientation: Orientation,
    widthRatio: Float,
    heightRatio: Float,
    count: Int,
) : AbstractLayer(orientation, widthRatio, heightRatio, count)
