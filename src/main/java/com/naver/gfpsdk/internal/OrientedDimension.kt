/*
 * Open subclass that passes orientation, ratios and count straight to AbstractLayer.
 */
package com.naver.gfpsdk.internal

internal open class OrientedDimension(
    orientation: Orientation,
    widthRatio: Float,
    heightRatio: Float,
    count: Int
) : AbstractLayer(orientation, widthRatio, heightRatio, count)
