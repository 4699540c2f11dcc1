package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.view.ViewGroup
import com.naver.gfpsdk.GfpTheme

/**
 * Renders a native ad's media extension (extra images over the media) into the ad's assets
 * container, in the container type [T].
 */
internal abstract class MediaExtensionRenderer<T : ImageContainer> {

    abstract fun render(context: Context, container: ViewGroup, theme: GfpTheme)

    abstract fun release()
}
