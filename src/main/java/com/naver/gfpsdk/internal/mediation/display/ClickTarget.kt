package com.naver.gfpsdk.internal.mediation.display

import android.view.View

/**
 * Rendering options with friendly obstruction views (views over the ad that measurement ignores);
 * unless an implementation says otherwise, they are also the views that take clicks.
 */
interface ClickTarget : RenderingOptions {
    val friendlyObstructionViews: Set<View>?

    override val clickableViews: Set<View>?
        get() = friendlyObstructionViews
}
