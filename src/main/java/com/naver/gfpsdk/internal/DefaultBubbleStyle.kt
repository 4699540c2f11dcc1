/*
 * Configures OrientedDimension with 8f, 0f and 1, and requests top padding removal.
 */
package com.naver.gfpsdk.internal

class DefaultBubbleStyle(orientation: Orientation) :
    OrientedDimension(orientation, 8f, 0f, 1) {
    override val removePadding: MediaLayout.RemovePadding =
        MediaLayout.RemovePadding(top = true)
}
