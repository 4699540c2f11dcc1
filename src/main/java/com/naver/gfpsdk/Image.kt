/*
 * Read-only image data for an ad: required and actual size, scale, drawable and URI.
 */
package com.naver.gfpsdk

import android.graphics.drawable.Drawable
import android.net.Uri

interface Image {
    val requiredWidth: Int
    val requiredHeight: Int
    val width: Int
    val height: Int
    val scale: Double
    val drawable: Drawable?
    val uri: Uri?
}
