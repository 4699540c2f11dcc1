package com.naver.gfpsdk

import androidx.annotation.IntDef
import com.naver.ads.util.ClickHandler

/**
 * Options for rewarded ads.
 *
 * By default, the experience type is [EXPERIENCE_TYPE_REWARDED] and no theme is set.
 */
class GfpRewardedAdOptions constructor(builder: Builder) {
    /**
     * @suppress
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        flag = true, value = [
            EXPERIENCE_TYPE_REWARDED,
            EXPERIENCE_TYPE_REWARDED_INTERSTITIAL
        ]
    )
    /**
     * The annotation has source retention, so only lint checks it. At runtime setExperienceType
     * accepts any Int.
     */
    internal annotation class ExperienceType

    var clickHandler: ClickHandler? = null
        private set
    val experienceType: Int
    val theme: GfpTheme?

    /**
     * Builder for [GfpRewardedAdOptions] objects.
     */
    class Builder {
        // @JvmField exposes this as a public field, so Java callers can assign it directly without
        // the setter.
        @JvmField
        @ExperienceType
        var experienceType: Int = EXPERIENCE_TYPE_REWARDED

        @JvmField
        var theme: GfpTheme? = null

        /**
         * Sets the rewarded ad experience type. See [GfpRewardedAdOptions.EXPERIENCE_TYPE_REWARDED]
         * and [GfpRewardedAdOptions.EXPERIENCE_TYPE_REWARDED_INTERSTITIAL].
         *
         * @param experienceType The requested experience type to be shown.
         */
        fun setExperienceType(@ExperienceType experienceType: Int): Builder {
            this.experienceType = experienceType
            return this
        }

        /**
         * Sets the [GfpTheme] to be used.
         *
         * @param theme The [GfpTheme] to be used.
         * @see GfpTheme
         */
        fun setTheme(theme: GfpTheme): Builder {
            this.theme = theme
            return this
        }

        /**
         * Returns a new [GfpRewardedAdOptions] instance with the fields set on this
         * Builder.
         */
        fun build(): GfpRewardedAdOptions {
            return GfpRewardedAdOptions(this)
        }
    }

    /**
     * Values are copied when the object is built, so later changes to the builder do not affect
     * this instance.
     */
    init {
        experienceType = builder.experienceType
        theme = builder.theme
    }

    /**
     * These two values are the only ones the ExperienceType annotation lists.
     */
    companion object {
        /**
         * Shows the rewarded ad.
         */
        const val EXPERIENCE_TYPE_REWARDED: Int = 0

        /**
         * Shows the rewarded interstitial ad.
         */
        const val EXPERIENCE_TYPE_REWARDED_INTERSTITIAL: Int = 1
    }
}
