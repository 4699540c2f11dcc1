/*
 * Configures OrientedSpacing; position 0 gets span size 3, position 1 is excluded, every other
 * position spans 1.
 */
package com.naver.gfpsdk.internal

class IndexedBubbleStyle(orientation: Orientation) :
    OrientedSpacing(orientation, 8f, 11f, 3, false) {
    override fun isExcluded(position: Int): Boolean = position == 1
    override fun getSpanSize(position: Int): Int = if (position == 0) 3 else 1
}
