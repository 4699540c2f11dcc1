package com.naver.gfpsdk

/**
 * Holds an optional interstitial theme. The Builder leaves it null unless setTheme is called
 * before build.
 */
class GfpInterstitialAdOptions(val theme: GfpTheme?) {

    class Builder {
        private var theme: GfpTheme? = null

        fun setTheme(theme: GfpTheme): Builder {
            this.theme = theme
            return this
        }

        fun build(): GfpInterstitialAdOptions {
            return GfpInterstitialAdOptions(theme)
        }
    }
}
