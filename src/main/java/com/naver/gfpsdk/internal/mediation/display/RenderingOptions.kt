package com.naver.gfpsdk.internal.mediation.display

import android.view.View
import com.naver.ads.util.ClickHandler

/**
 * What every set of rendering options carries: the views that take clicks and the handler that
 * opens them.
 */
interface RenderingOptions {
    val clickableViews: Set<View>?

    val clickHandler: ClickHandler
}
