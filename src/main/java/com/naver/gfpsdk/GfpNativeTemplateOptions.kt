package com.naver.gfpsdk

import com.naver.gfpsdk.mediation.NativeTemplateAdView

/**
 * Defaults are the options from a fresh GfpNativeAdOptions.Builder and no template view factories.
 */
data class GfpNativeTemplateOptions @JvmOverloads constructor(
    val nativeAdOptions: GfpNativeAdOptions = GfpNativeAdOptions.Builder().build(),
    val nativeTemplateAdViewFactories: Map<String, NativeTemplateAdView.Factory> = emptyMap(),
) {

    /**
     * Builder for [GfpNativeTemplateOptions] instances.
     */
    class Builder(nativeTemplateOptions: GfpNativeTemplateOptions) {

        private var nativeAdOptions: GfpNativeAdOptions = nativeTemplateOptions.nativeAdOptions
        /**
         * toMutableMap makes a new map, so adding factories here leaves the source instance's map
         * unchanged.
         */
        private val nativeTemplateAdViewFactories: MutableMap<String, NativeTemplateAdView.Factory> =
            nativeTemplateOptions.nativeTemplateAdViewFactories.toMutableMap()

        constructor() : this(GfpNativeTemplateOptions())

        /**
         * Adds a [NativeTemplateAdView] using factory object.
         *
         * @param visualKey The key to uniquely identify the view.
         * @param nativeTemplateAdViewFactory The factory object used by the SDK to create view at runtime.
         */
        fun addNativeTemplateAdViewFactory(
            visualKey: String,
            nativeTemplateAdViewFactory: NativeTemplateAdView.Factory,
        ) = apply {
            // A second call with the same visualKey replaces the factory registered earlier.
            nativeTemplateAdViewFactories.put(visualKey, nativeTemplateAdViewFactory)
        }

        /**
         * Sets the [GfpNativeAdOptions].
         */
        fun setNativeAdOptions(nativeAdOptions: GfpNativeAdOptions) = apply {
            this.nativeAdOptions = nativeAdOptions
        }

        fun build(): GfpNativeTemplateOptions {
            return GfpNativeTemplateOptions(
                nativeAdOptions = nativeAdOptions,
                nativeTemplateAdViewFactories = nativeTemplateAdViewFactories.toMap(),
            )
        }
    }

    /**
     * Returns a new builder instance to create [GfpNativeTemplateOptions] instance.
     */
    @SinceKotlin("999.9")
    fun buildUpon(): Builder {
        // The builder starts from this instance's values; changes made through it produce a new
        // instance.
        return Builder(this)
    }

    companion object {
        /**
         * The default visual key.
         */
        const val DEFAULT_VISUAL_KEY: String = "default_visual_key"
    }
}
