/*
 * Holds the immutable settings for a native ad: theme, AdChoices corner, rich-media padding,
 * media-view and video flags, and optional lazy-loading options with their listener. Most values
 * are read through the MediaViewConfig overrides, not through the private constructor fields. To
 * change settings, toBuilder copies every field into a Builder. The Builder's setters return the
 * builder for chaining. Its build passes the fields back to the constructor by position, so the
 * argument order in build must match the constructor's parameter list.
 */
package com.naver.gfpsdk

import android.graphics.Rect
import androidx.annotation.IntDef
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.MediaViewConfig

/**
 * Every parameter has a default, so GfpNativeAdOptions() is already a complete set: AdChoices at
 * top right, zero padding, a media view present, every other flag off, and no lazy loading.
 */
class GfpNativeAdOptions(
    override val theme: GfpTheme? = null,
    @AdChoicesPlacement override val adChoicesPlacement: Int = PLACEMENT_TOP_RIGHT,
    override val richMediaPaddingInDp: Rect = Rect(0, 0, 0, 0),
    private val activateObservingOnBackground: Boolean = false,
    private val hasMediaView: Boolean = true,
    private val mediaBackgroundBlurEnabled: Boolean = false,
    private val videoMuted: Boolean = false,
    private val videoAutoPlayEnabled: Boolean = false,
    private val mediaViewLazyLoadingOptions: MediaViewLazyLoadingOptions? = null,
    private val mediaViewLazyLoadingListener: MediaViewLazyLoadingListener? = null,
    private val videoOptions: GfpNativeVideoOptions = GfpNativeVideoOptions(),
    val isCustomAdChoicesEnabled: Boolean = false,
) : MediaViewConfig {
    companion object {
        const val PLACEMENT_TOP_LEFT = 0
        const val PLACEMENT_TOP_RIGHT = 1
        const val PLACEMENT_BOTTOM_LEFT = 2
        const val PLACEMENT_BOTTOM_RIGHT = 3
    }

    /**
     * Only the four corner codes 0 to 3 are listed. The retention is SOURCE, so the annotation
     * guides tooling only and is not kept in the compiled class.
     */
    @IntDef(PLACEMENT_TOP_RIGHT, PLACEMENT_TOP_LEFT, PLACEMENT_BOTTOM_RIGHT, PLACEMENT_BOTTOM_LEFT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdChoicesPlacement

    override val isVisible: Boolean
        get() = activateObservingOnBackground

    override val mediaOptions: GfpNativeVideoOptions
        get() = videoOptions

    override val isAutoPlayEnabled: Boolean
        get() = videoAutoPlayEnabled

    override val isLazyLoadingEnabled: Boolean
        get() = videoMuted

    override val isRichMediaEnabled: Boolean
        get() = mediaViewLazyLoadingOptions != null

    override val lazyLoadingOptions: MediaViewLazyLoadingOptions?
        get() = mediaViewLazyLoadingOptions

    override val lazyLoadingListener: MediaViewLazyLoadingListener?
        get() = mediaViewLazyLoadingListener

    override val isMediaBackgroundBlurEnabled: Boolean
        get() = mediaBackgroundBlurEnabled

    override fun hasMediaView(): Boolean {
        return hasMediaView
    }

    /**
     * The theme set on these options, or the SDK's theme when none was set.
     */
    fun getNativeTheme(): GfpTheme = theme ?: GfpSdk.getSdkProperties().theme

    /**
     * Seeds the builder with every field of this instance, so calling build() with no setters
     * gives equal settings. The padding Rect and option objects are assigned by reference, not
     * copied.
     */
    fun toBuilder(): Builder {
        return Builder(this)
    }

    class Builder @JvmOverloads constructor(nativeAdOptions: GfpNativeAdOptions = GfpNativeAdOptions()) {
        private var theme: GfpTheme? = nativeAdOptions.theme
        private var adChoicesPlacement: Int = nativeAdOptions.adChoicesPlacement
        private var richMediaPaddingInDp: Rect = nativeAdOptions.richMediaPaddingInDp
        private var activateObservingOnBackground: Boolean =
            nativeAdOptions.activateObservingOnBackground
        private var hasMediaView: Boolean = nativeAdOptions.hasMediaView
        private var mediaBackgroundBlurEnabled: Boolean =
            nativeAdOptions.mediaBackgroundBlurEnabled
        /**
         * The mute flag, autoplay flag and video options have no setters here. They pass from the
         * source options to build() unchanged.
         */
        private val videoMuted: Boolean = nativeAdOptions.videoMuted
        private val videoAutoPlayEnabled: Boolean = nativeAdOptions.videoAutoPlayEnabled
        private val videoOptions: GfpNativeVideoOptions = nativeAdOptions.videoOptions
        /**
         * Read through the lazyLoadingOptions and lazyLoadingListener getters, which return the
         * private fields as they are.
         */
        private var mediaViewLazyLoadingOptions: MediaViewLazyLoadingOptions? =
            nativeAdOptions.lazyLoadingOptions
        private var mediaViewLazyLoadingListener: MediaViewLazyLoadingListener? =
            nativeAdOptions.lazyLoadingListener
        private var customAdChoicesEnabled: Boolean = nativeAdOptions.isCustomAdChoicesEnabled

        fun setTheme(theme: GfpTheme): Builder {
            this.theme = theme
            return this
        }

        /**
         * Stores the value as given; at runtime nothing rejects a code outside 0 to 3.
         */
        fun setAdChoicesPlacement(@AdChoicesPlacement adChoicesPlacement: Int): Builder {
            this.adChoicesPlacement = adChoicesPlacement
            return this
        }

        fun setRichMediaPaddingInDp(richMediaPaddingInDp: Rect): Builder {
            this.richMediaPaddingInDp = richMediaPaddingInDp
            return this
        }

        /**
         * Sets the options and the listener together. Calling this with options only clears any
         * listener set before, because the default null overwrites it.
         */
        fun setMediaViewLazyLoading(
            options: MediaViewLazyLoadingOptions,
            listener: MediaViewLazyLoadingListener? = null,
        ): Builder {
            mediaViewLazyLoadingOptions = options
            mediaViewLazyLoadingListener = listener
            return this
        }

        fun setActivateObservingOnBackground(activateObservingOnBackground: Boolean): Builder {
            this.activateObservingOnBackground = activateObservingOnBackground
            return this
        }

        fun setHasMediaView(hasMediaView: Boolean): Builder {
            this.hasMediaView = hasMediaView
            return this
        }

        fun setEnableMediaBackgroundBlur(mediaBackgroundBlurEnabled: Boolean): Builder {
            this.mediaBackgroundBlurEnabled = mediaBackgroundBlurEnabled
            return this
        }

        /**
         * With custom AdChoices the app draws the AdChoices itself from the ad's AdChoices data and
         * mutes the ad through the native API.
         */
        fun setCustomAdChoicesEnabled(customAdChoicesEnabled: Boolean): Builder {
            this.customAdChoicesEnabled = customAdChoicesEnabled
            return this
        }

        /**
         * The theme may still be null here; getNativeTheme resolves it to the SDK theme when read.
         */
        fun build(): GfpNativeAdOptions {
            return GfpNativeAdOptions(
                theme,
                adChoicesPlacement,
                richMediaPaddingInDp,
                activateObservingOnBackground,
                hasMediaView,
                mediaBackgroundBlurEnabled,
                videoMuted,
                videoAutoPlayEnabled,
                mediaViewLazyLoadingOptions,
                mediaViewLazyLoadingListener,
                videoOptions,
                customAdChoicesEnabled,
            )
        }
    }
}
