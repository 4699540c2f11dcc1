package com.naver.gfpsdk.properties

import privacy.PrivacySettings
import com.naver.gfpsdk.GenderType
import com.naver.gfpsdk.internal.UserPropertiesImpl

/**
 * A builder class for creating a [UserProperties] object.
 * This class allows you to set various user-related properties.
 */
class UserPropertiesBuilder(val properties: UserProperties) {
    /**
     * Every field starts from the given properties, so values that are never set carry over
     * unchanged.
     */
    private var id: String? = properties.id
    private var gender: GenderType? = properties.gender
    private var yob: Int? = properties.yob
    private var country: String? = properties.country
    private var language: String? = properties.language
    /**
     * A new mutable copy, so adding parameters here does not change the source properties' map.
     */
    private val customParams: MutableMap<String, String> = properties.customParameter.toMutableMap()
    private var tagForChildDirectedTreatment: Boolean? = properties.tagForChildDirectedTreatment
    private var tagForUnderAgeOfConsent: Boolean? = properties.tagForUnderAgeOfConsent
    private var contentId: String? = properties.contentId
    private var disableAdId: Boolean = properties.disableAdId

    /**
     * Adds a custom parameter. Blank keys or values are ignored.
     *
     * @param key The key of the parameter.
     * @param value The value of the parameter.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun addCustomParam(key: String, value: String): UserPropertiesBuilder = apply {
        // Blank keys or values are dropped without error. An existing key gets its value replaced.
        if (key.isNotBlank() && value.isNotBlank()) {
            customParams[key] = value
        }
    }

    /**
     * Returns a new [UserProperties] instance with the properties set in this builder.
     *
     * @return The [UserProperties] instance.
     */
    fun build(): UserProperties {
        return UserPropertiesImpl.create(
            id = id,
            gender = gender,
            yob = yob,
            country = country,
            language = language,
            customParameter = customParams,
            tagForChildDirectedTreatment = tagForChildDirectedTreatment,
            tagForUnderAgeOfConsent = tagForUnderAgeOfConsent,
            contentId = contentId,
            disableAdId = disableAdId,
        )
    }

    /**
     * Sets whether the user's information should be designated as child-directed.
     *
     * @param childDirectedTreatment A [Boolean] value indicating whether the user's information
     *                               should be treated as child-directed.
     */
    fun childDirectedTreatment(childDirectedTreatment: Boolean?): UserPropertiesBuilder {
        // This also updates the global PrivacySettings at once, even if build() is never called.
        setTagForChildDirectedTreatment(childDirectedTreatment)
        return this
    }

    /**
     * Sets whether the user's information should be designated as child-directed.
     *
     * @param childDirectedTreatment A [String] value indicating whether the user's information
     *                               should be treated as child-directed, assuming that
     *                               "true" means the information should be treated
     *                               as child-directed, and "false" means the information should
     *                               not be treated as child-directed, with other cases
     *                               interpreted as null.
     */
    fun childDirectedTreatment(childDirectedTreatment: String?): UserPropertiesBuilder {
        // lowercase() ignores locale, so "TRUE" and "True" are accepted. Anything else, including
        // "yes", "1", empty or null, becomes null and clears the tag.
        val result = when (childDirectedTreatment?.lowercase()) {
            "true" -> true
            "false" -> false
            else -> null
        }
        setTagForChildDirectedTreatment(result)
        return this
    }

    /**
     * Sets the country.
     *
     * @param country The country to set.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun country(country: String): UserPropertiesBuilder = apply {
        this.country = country
    }

    /**
     * Sets the gender.
     *
     * @param gender The gender to set.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun gender(gender: GenderType): UserPropertiesBuilder = apply {
        this.gender = gender
    }

    /**
     * Sets the ID.
     *
     * @param id The ID to set.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun id(id: String): UserPropertiesBuilder = apply {
        this.id = id
    }

    /**
     * Sets the language.
     *
     * @param language The language to set.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun language(language: String): UserPropertiesBuilder = apply {
        this.language = language
    }

    /**
     * Sets the contentId.
     *
     * @param contentId The contentId to set.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun setContentId(contentId: String): UserPropertiesBuilder = apply {
        // A blank value is ignored, so this setter cannot reset contentId to null.
        if (contentId.isNotBlank()) {
            this.contentId = contentId
        }
    }

    /**
     * Sets multiple custom parameters.
     *
     * @param params A map of custom parameters where the key is the parameter name and the value is the parameter value.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun setCustomParam(params: Map<String, String>): UserPropertiesBuilder = apply {
        // Each entry goes through addCustomParam, so the same blank filter applies. Entries are
        // merged into the existing parameters and do not replace the whole map.
        params.forEach { (key, value) ->
            addCustomParam(key, value)
        }
    }

    /**
     * Sets whether ad ID should be disabled.
     *
     * @param disable If true, ad ID will be disabled.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun setDisableAdId(disable: Boolean): UserPropertiesBuilder = apply {
        // Also pushes the value to the global PrivacySettings straight away.
        updateDisableAdId(disable)
    }

    /**
     * Sets whether the user's information should be designated as under-age-of-consent.
     *
     * @param underAgeOfConsent A [Boolean] value indicating whether the user's information
     *                          should be treated as under the age of consent.
     */
    fun underAgeOfConsent(underAgeOfConsent: Boolean?): UserPropertiesBuilder = apply {
        setTagForUnderAgeOfConsent(underAgeOfConsent)
    }

    /**
     * Sets whether the user's information should be designated as under-age-of-consent.
     *
     * @param underAgeOfConsent A [String] value indicating whether the user's information
     *                          should be treated as under the age of consent, assuming
     *                          that "true" means the information should be treated
     *                          as under the age of consent, and "false" means the
     *                          information should not be treated as under the age
     *                          of consent, with other cases interpreted as null.
     */
    fun underAgeOfConsent(underAgeOfConsent: String?): UserPropertiesBuilder = apply {
        // Parsed the same way as childDirectedTreatment: case-insensitive "true" or "false", with
        // every other value, including null, giving null.
        val result = when (underAgeOfConsent?.lowercase()) {
            "true" -> true
            "false" -> false
            else -> null
        }
        setTagForUnderAgeOfConsent(result)
    }

    /**
     * Sets the year of birth.
     *
     * @param yob The year of birth to set.
     * @return This [UserPropertiesBuilder] instance for chaining.
     */
    fun yob(yob: Int): UserPropertiesBuilder = apply {
        this.yob = yob
    }

    /**
     * Keeps the builder field and the global PrivacySettings in step. The global value changes
     * when this is called, not at build time.
     */
    private fun setTagForChildDirectedTreatment(value: Boolean?) {
        tagForChildDirectedTreatment = value
        PrivacySettings.setTagForChildDirectedTreatment(value)
    }

    /**
     * Updates both the builder field and the global PrivacySettings when it is called. A null
     * value is passed through to both.
     */
    private fun setTagForUnderAgeOfConsent(value: Boolean?) {
        tagForUnderAgeOfConsent = value
        PrivacySettings.setTagForUnderAgeOfConsent(value)
    }

    /**
     * Changes the global PrivacySettings as soon as it is called, independent of build().
     */
    private fun updateDisableAdId(value: Boolean) {
        disableAdId = value
        PrivacySettings.setDisableAdId(value)
    }
}
