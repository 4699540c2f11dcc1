package ads.vast

interface VastRequestOptions {
    /** 1 when the ad must carry AdChoices (a VAST without one is reported as an error). */
    val adChoiceNeeded: Int
    val vastLoadTimeout: Long
    val maxRedirects: Int
    /** Where AdChoices leads when the ad's own AdChoices icon has no click-through. */
    val alternativePrivacyUrl: String?
    val allowMultipleAds: Boolean

    /** Constructs VastRequestOptions */
    class VastOptionsBuilder {
        @JvmField
        var allowMultipleAds: Boolean = false
        @JvmField
        var maxRetryCount: Int = 5
        @JvmField
        var timeoutMillis: Long = 5000L

        fun setAllowMultipleAds(allowMultipleAds: Boolean): VastOptionsBuilder {
            this.allowMultipleAds = allowMultipleAds
            return this
        }

        fun setMaxRetryCount(maxRetryCount: Int): VastOptionsBuilder {
            this.maxRetryCount = maxRetryCount
            return this
        }

        fun setTimeoutMillis(timeoutMillis: Long): VastOptionsBuilder {
            this.timeoutMillis = timeoutMillis
            return this
        }

        fun build(): VastRequestOptions {
            val builder = this
            return object : VastRequestOptions {
                override val allowMultipleAds: Boolean = builder.allowMultipleAds
                override val maxRedirects: Int = builder.maxRetryCount
                override val vastLoadTimeout: Long = builder.timeoutMillis
                override val alternativePrivacyUrl: String? = null
                override val adChoiceNeeded: Int = 0
            }
        }
    }
}
