/*
 * Turns a label asset into a LabelOption, styled when both a theme and a style are present,
 * otherwise a default option that carries only the text.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.DefaultLabelOption
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.NativeData

internal data class LabelResource(
    override val key: String,
    override val link: NativeData.Link?,
    val text: String,
    val theme: GfpTheme? = null,
    val style: NativeAsset.LabelStyle? = null
) : ConfigHolder {
    fun toLabelOption(): LabelOption {
        // Both must be non-null: a theme without a style, or a style without a theme, still falls
        // back to the default.
        return if (theme != null && style != null) {
            StyledLabelOption(this.text, theme, style)
        } else {
            DefaultLabelOption(text)
        }
    }
}
