/*
 * Read-only settings for rendering an ad's media view: feature switches such as rich media, lazy
 * loading, background blur and autoplay, plus theme, AdChoices placement, rich-media padding, and
 * video and lazy-loading options.
 */
package com.naver.gfpsdk.internal

import android.graphics.Rect
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.MediaViewLazyLoadingListener
import com.naver.gfpsdk.MediaViewLazyLoadingOptions

interface MediaViewConfig {

    fun hasMediaView(): Boolean
    val isRichMediaEnabled: Boolean
    val isLazyLoadingEnabled: Boolean
    val isMediaBackgroundBlurEnabled: Boolean
    val isAutoPlayEnabled: Boolean

    val adChoicesPlacement: Int
    val theme: GfpTheme?
    val richMediaPaddingInDp: Rect
    val mediaOptions: GfpNativeVideoOptions
    val lazyLoadingOptions: MediaViewLazyLoadingOptions?
    val lazyLoadingListener: MediaViewLazyLoadingListener?

    val isVisible: Boolean
}
