/*
 * Holds the NDA provider's out-stream video cache size and a deprecated theme, normally created
 * through Builder. Builder starts from a cache size of -1 and the LIGHT theme and copies its
 * current values into each built object. The instance getter looks up the options registered for
 * ProviderType.NDA in the SDK properties.
 */
package com.naver.gfpsdk.mediation

import ads.annotation.ExperimentalApi
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.ResolvedTheme

class NdaProviderOptions(
    theme: GfpTheme,
    val outStreamVideoCacheSizeMb: Int
) : GfpProviderOptions {

    override fun getProviderType(): ProviderType = ProviderType.NDA

    @Deprecated(
        "Use GfpSdk.getSdkProperties().theme instead",
        ReplaceWith("GfpSdk.getSdkProperties().theme")
    )
    val theme: GfpTheme = theme

    class Builder {
        /**
         * Stays -1 unless the setter is called; no range check is done here or in build.
         */
        private var outStreamVideoCacheSizeMb = -1
        private var theme : GfpTheme = ResolvedTheme.LIGHT

        fun setOutStreamVideoCacheSizeMb(outStreamVideoCacheSizeMb: Int): Builder {
            this.outStreamVideoCacheSizeMb = outStreamVideoCacheSizeMb
            return this
        }

        /**
         * Set the ads visuals theme. Defaults to LIGHT. See [GfpTheme].
         *
         */
        @Deprecated(
            "Use GfpSdk.getSdkProperties().buildUpon().theme() instead",
            ReplaceWith("GfpSdk.getSdkProperties().buildUpon().theme()")
        )
        /**
         * apply returns the builder itself, so this call chains with the other setters.
         */
        fun setTheme(theme: GfpTheme) = apply {
            this.theme = theme
        }

        /**
         * Each call creates a new object from the current values, so one builder can produce
         * several option sets.
         */
        fun build(): NdaProviderOptions {
            return NdaProviderOptions(
                theme, outStreamVideoCacheSizeMb
            )
        }

    }

    companion object {
        /**
         * The nullable cast yields null when no NDA options are registered, but throws
         * ClassCastException if the registered object has another type.
         */
        @JvmStatic
        @ExperimentalApi
        val instance: NdaProviderOptions?
            get() = GfpSdk.getSdkProperties().findProviderOptions(ProviderType.NDA) as NdaProviderOptions?
    }

}
