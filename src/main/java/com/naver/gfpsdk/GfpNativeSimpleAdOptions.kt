/*
 * Holds the settings of a simple native ad, which can only be created through Builder; any value
 * not set keeps the Builder's default. The init block copies each Builder field once, so
 * reassigning Builder fields after build() leaves a built instance unchanged. The
 * nativeTemplateOptions getter merges this object's theme into the template's native ad options
 * when both are present. buildUpon() works the other way and seeds a fresh Builder from the
 * current values so a variant can be built.
 */
package com.naver.gfpsdk

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * GfpNativeSimpleAd 옵션 클래스
 */
class GfpNativeSimpleAdOptions private constructor(builder: Builder) {
    /**
     * SOURCE retention means lint checks this only at compile time; at runtime any Int is accepted
     * and stored.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        ADCHOICES_TOP_LEFT,
        ADCHOICES_TOP_RIGHT,
        ADCHOICES_BOTTOM_LEFT,
        ADCHOICES_BOTTOM_RIGHT
    )
    annotation class AdChoicesPlacement

    /**
     * When non-null, this replaces the theme of the template's native ad options inside
     * nativeTemplateOptions.
     */
    val theme: GfpTheme?

    @AdChoicesPlacement
    val adChoicesPlacement: Int

    /**
     * Gives Java callers the getter isActivateObservingOnBackground() in place of the default
     * getActivateObservingOnBackground().
     */
    @get:JvmName("isActivateObservingOnBackground")
    val activateObservingOnBackground: Boolean

    val isPlaceAdChoicesInAdViewCorner: Boolean

    /**
     * Unless replaced, this is MAX_HEIGHT_PROVIDER_UNLIMITED, which returns Int.MAX_VALUE.
     */
    val maxHeightProvider: MaxHeightProvider

    val backgroundStyle: GfpNativeSimpleBackgroundStyle?

    val backgroundStyleForDarkMode: GfpNativeSimpleBackgroundStyle?

    val minHeightProvider: MinHeightProvider

    /**
     * Kept private so callers only see the theme-merged result through nativeTemplateOptions.
     */
    private val templateOptions: GfpNativeTemplateOptions?

    init {
        theme = builder.theme
        adChoicesPlacement = builder.adChoicesPlacement
        activateObservingOnBackground = builder.activateObservingOnBackground
        isPlaceAdChoicesInAdViewCorner = builder.placeAdChoicesInAdViewCorner
        maxHeightProvider = builder.maxHeightProvider
        backgroundStyle = builder.backgroundStyle
        backgroundStyleForDarkMode = builder.backgroundStyleForDarkMode
        minHeightProvider = builder.minHeightProvider
        templateOptions = builder.nativeTemplateOptions
    }

    /**
     * Example: with theme T and template options holding native ad options N, each call returns a
     * new GfpNativeTemplateOptions holding a copy of N themed T and the same view factories. If
     * the theme, the template options or N is null, the stored templateOptions comes back as is,
     * possibly null.
     */
    val nativeTemplateOptions: GfpNativeTemplateOptions? get() {
        // 이 옵션에 'theme'가 설정되어 있으면 native ad options의 'theme'를 덮어쓰고, 아니면 템플릿 옵션을 그대로 사용
        val nativeAdOptions = if (templateOptions != null) templateOptions.nativeAdOptions else null
        return if (theme != null && nativeAdOptions != null) {
            GfpNativeTemplateOptions(
                nativeAdOptions.toBuilder().setTheme(theme).build(),
                templateOptions!!.nativeTemplateAdViewFactories
            )
        } else templateOptions
    }

    fun buildUpon(): Builder {
        val builder = Builder()
        builder.setTheme(theme)
        builder.setAdChoicesPlacement(adChoicesPlacement)
        builder.setActivateObservingOnBackground(activateObservingOnBackground)
        builder.setPlaceAdChoicesInAdViewCorner(isPlaceAdChoicesInAdViewCorner)
        builder.setMaxHeightProvider(maxHeightProvider)
        builder.setBackgroundStyle(backgroundStyle)
        builder.setBackgroundStyleForDarkMode(backgroundStyleForDarkMode)
        builder.setMinHeightProvider(minHeightProvider)
        // Passes the merged value, so the rebuilt options store template options that already
        // carry this theme.
        builder.setNativeTemplateOptions(nativeTemplateOptions)
        return builder
    }

    fun interface MaxHeightProvider {
        fun getMaxHeight(): Int
    }

    fun interface MinHeightProvider {
        fun getMinHeight(): Int
    }

    class Builder {

        internal var theme: GfpTheme? = null
        /**
         * Top right applies unless setAdChoicesPlacement is called.
         */
        internal var adChoicesPlacement = ADCHOICES_TOP_RIGHT
        internal var activateObservingOnBackground = false
        internal var placeAdChoicesInAdViewCorner = false
        internal var maxHeightProvider: MaxHeightProvider =
            MAX_HEIGHT_PROVIDER_UNLIMITED
        internal var backgroundStyle: GfpNativeSimpleBackgroundStyle? = null
        internal var backgroundStyleForDarkMode: GfpNativeSimpleBackgroundStyle? = null

        // -1: 최소 높이 미지정
        internal var minHeightProvider: MinHeightProvider = MinHeightProvider { -1 }
        internal var nativeTemplateOptions: GfpNativeTemplateOptions? = null

        /**
         * Each call returns a new instance that captures the Builder's values at that moment, so
         * one Builder can produce several instances.
         */
        fun build(): GfpNativeSimpleAdOptions {
            return GfpNativeSimpleAdOptions(this)
        }

        @Deprecated(
            "Deprecated since 8.4.3",
            ReplaceWith(
                "setMinHeightProvider( MinHeightProvider { minHeightInBottomAlign } )",
                "com.naver.gfpsdk.GfpNativeSimpleAdOptions.MinHeightProvider"
            )
        )
        /**
         * Wraps the fixed value in a MinHeightProvider, replacing any provider set before;
         * whichever of this and setMinHeightProvider runs last wins.
         */
        fun setMinHeightInBottomAlign(minHeightInBottomAlign: Int) = apply {
            this.minHeightProvider = MinHeightProvider { minHeightInBottomAlign }
        }

        fun setActivateObservingOnBackground(activateObservingOnBackground: Boolean) = apply {
            this.activateObservingOnBackground = activateObservingOnBackground
        }

        fun setAdChoicesPlacement(@AdChoicesPlacement adChoicesPlacement: Int) = apply {
            this.adChoicesPlacement = adChoicesPlacement
        }

        fun setBackgroundStyle(style: GfpNativeSimpleBackgroundStyle?) = apply {
            backgroundStyle = style
        }

        fun setBackgroundStyleForDarkMode(style: GfpNativeSimpleBackgroundStyle?) = apply {
            backgroundStyleForDarkMode = style
        }

        fun setMaxHeightProvider(maxHeightProvider: MaxHeightProvider) = apply {
            this.maxHeightProvider = maxHeightProvider
        }

        fun setMinHeightProvider(minHeightProvider: MinHeightProvider) = apply {
            this.minHeightProvider = minHeightProvider
        }

        fun setNativeTemplateOptions(nativeTemplateOptions: GfpNativeTemplateOptions?) = apply {
            this.nativeTemplateOptions = nativeTemplateOptions
        }

        fun setPlaceAdChoicesInAdViewCorner(placeAdChoicesInAdViewCorner: Boolean) = apply {
            this.placeAdChoicesInAdViewCorner = placeAdChoicesInAdViewCorner
        }

        fun setTheme(theme: GfpTheme?) = apply {
            this.theme = theme
        }
    }

    companion object {
        /**
         * Int.MAX_VALUE is used as the no-limit value for the maximum height.
         */
        const val MAX_HEIGHT_UNLIMITED = Int.MAX_VALUE
        const val ADCHOICES_TOP_LEFT = 0
        const val ADCHOICES_TOP_RIGHT = 1
        const val ADCHOICES_BOTTOM_LEFT = 2
        const val ADCHOICES_BOTTOM_RIGHT = 3

        /**
         * A single shared provider used as the Builder's default max height.
         */
        val MAX_HEIGHT_PROVIDER_UNLIMITED: MaxHeightProvider =
            MaxHeightProvider { MAX_HEIGHT_UNLIMITED }
    }
}
