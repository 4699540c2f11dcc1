/*
 * Holds an image's drawable, source uri, scale and size; the required width and height default to
 * the actual width and height.
 */
package com.naver.gfpsdk

import android.graphics.drawable.Drawable
import android.net.Uri

open class ResolvedImage(
    override val drawable: Drawable?,
    override val uri: Uri,
    override val scale: Double,
    override val width: Int,
    override val height: Int,
    override val requiredWidth: Int = width,
    override val requiredHeight: Int = height,
) : Image
