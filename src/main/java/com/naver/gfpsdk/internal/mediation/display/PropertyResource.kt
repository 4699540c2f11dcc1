/*
 * Key/value property whose valueCode parses the value as a hex color on each read.
 */
package com.naver.gfpsdk.internal.mediation.display

import androidx.annotation.ColorInt
import com.naver.ads.util.ColorUtils.parseHexColor

internal data class PropertyResource(override val key: String, val value: String) : KeyProvider {

    @get:ColorInt
    val valueCode: Int
        get() {
            return value.parseHexColor()
        }
}
