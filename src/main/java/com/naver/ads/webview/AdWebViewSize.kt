package com.naver.ads.webview

import android.content.Context
import com.naver.ads.util.DeviceUtils

/**
 * Size of an ad web view in dp. A value of 0 or less is a layout constant (-1 fills the parent,
 * -2 wraps the content) and is kept as it is when turned into pixels.
 */
data class AdWebViewSize(val width: Int, val height: Int) {

    fun widthPixels(context: Context): Int = toPixels(context, width)

    fun heightPixels(context: Context): Int = toPixels(context, height)

    private fun toPixels(context: Context, dp: Int): Int =
        if (dp > 0) DeviceUtils.dpToPx(context, dp.toFloat()) else dp
}
