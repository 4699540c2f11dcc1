package com.naver.ads.util

import android.content.Context

/** Opens an ad's click-through URLs; true when one of them opened. */
interface ClickHandler {
    fun handleClick(context: Context, vararg clickThroughs: String): Boolean
}
