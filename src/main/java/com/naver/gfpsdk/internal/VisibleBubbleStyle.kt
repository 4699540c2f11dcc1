/*
 * Configures OrientedDimension with 12f, 0f and 1, and reports itself as expanded.
 */
package com.naver.gfpsdk.internal

class VisibleBubbleStyle(orientation: Orientation) :
    OrientedDimension(orientation, 12f, 0f, 1) {
    override val isExpanded: Boolean = true
}
