package privacy

/**
 * Process-wide privacy flags of the ads library, set by the user properties builder as soon as the
 * app states them.
 */
object PrivacySettings {
    @Volatile
    private var tagForChildDirectedTreatment: Boolean? = null

    @Volatile
    private var tagForUnderAgeOfConsent: Boolean? = null

    @Volatile
    private var disableAdId: Boolean = false

    @JvmStatic
    fun setTagForChildDirectedTreatment(value: Boolean?) {
        tagForChildDirectedTreatment = value
    }

    @JvmStatic
    fun setTagForUnderAgeOfConsent(value: Boolean?) {
        tagForUnderAgeOfConsent = value
    }

    @JvmStatic
    fun setDisableAdId(value: Boolean) {
        disableAdId = value
    }
}
