package com.naver.gfpsdk.internal.mediation.display

import android.view.View

/**
 * Rendering options that also name their asset views by asset key.
 */
interface ViewMapProvider : ClickTarget {
    val namedViews: Map<String, View>
}
