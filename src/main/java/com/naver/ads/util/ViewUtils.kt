package com.naver.ads.util

import android.view.View
import android.view.ViewGroup

/** Detaching an ad's view from its holder before it is added elsewhere or dropped. */
object ViewUtils {

    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun detachFromParent(view: View?) = removeFromParent(view)

    @JvmStatic
    fun releaseViewGroup(viewGroup: ViewGroup?) {
        viewGroup?.removeAllViews()
    }
}
