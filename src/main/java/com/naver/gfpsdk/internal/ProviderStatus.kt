/*
 * Pairs a provider definition with its optional configuration and reports the provider's state,
 * error message and SDK version as JSON or as short text. The state is worked out again on each
 * call from the configuration. It checks, in order, whether the configuration is absent, whether
 * it is in ProviderManager.activeProviders, and then its initialization status. The JSON keys sit
 * in a nested object so that the serializer and other readers use the same names.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.internal.ProviderStatus.ProviderStatusJsonKeys.KEY_DEFINITION_CLASS_NAME
import com.naver.gfpsdk.internal.ProviderStatus.ProviderStatusJsonKeys.KEY_DEFINITION_FRIENDLY_NAME
import com.naver.gfpsdk.internal.ProviderStatus.ProviderStatusJsonKeys.KEY_DEFINITION_NAME
import com.naver.gfpsdk.internal.ProviderStatus.ProviderStatusJsonKeys.KEY_ERROR_MESSAGE
import com.naver.gfpsdk.internal.ProviderStatus.ProviderStatusJsonKeys.KEY_STATUS
import com.naver.gfpsdk.internal.ProviderStatus.ProviderStatusJsonKeys.KEY_VERSION
import com.naver.gfpsdk.mediation.ProviderConfiguration
import events.JsonSerializable
import org.json.JSONObject

data class ProviderStatus(
    val definition: AvailableProviderConfigurations,
    val configuration: ProviderConfiguration?,
) : JsonSerializable {

    enum class ProviderState {
        NOT_INSTALLED,
        DISABLED,
        NOT_INITIALIZED,
        INITIALIZING,
        READY;

        companion object {

            /**
             * The checks run in order. A null configuration is NOT_INSTALLED. A configuration not
             * in ProviderManager.activeProviders is DISABLED, even if it is already initialized.
             * Otherwise the initialization status decides, and both NOT_SUPPORT_INITIALIZATION and
             * INITIALIZED count as READY.
             */
            fun fromConfiguration(configuration: ProviderConfiguration?) =
                when (configuration) {
                    null -> NOT_INSTALLED
                    else -> when (configuration) {
                        !in ProviderManager.activeProviders -> DISABLED
                        else -> when (configuration.currentInitializationStatus) {
                            ProviderConfiguration.InitializationStatus.NOT_INITIALIZE_YET -> NOT_INITIALIZED
                            ProviderConfiguration.InitializationStatus.INITIALIZING -> INITIALIZING
                            ProviderConfiguration.InitializationStatus.NOT_SUPPORT_INITIALIZATION,
                            ProviderConfiguration.InitializationStatus.INITIALIZED,
                            -> READY
                        }
                    }
                }
        }
    }

    /**
     * Holds the JSON keys for this implementation of [JsonSerializable].
     */
    @VisibleForTesting
    object ProviderStatusJsonKeys {
        const val KEY_DEFINITION_NAME = "definitionName"
        const val KEY_DEFINITION_FRIENDLY_NAME = "definitionFriendlyName"
        const val KEY_DEFINITION_CLASS_NAME = "definitionClassName"
        const val KEY_STATUS = "status"
        const val KEY_ERROR_MESSAGE = "errorMessage"
        const val KEY_VERSION = "version"
    }

    /**
     * Returns a [JSONObject] representation of this provider status.
     */
    override fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put(KEY_DEFINITION_NAME, definition.name)
            put(KEY_DEFINITION_FRIENDLY_NAME, definition.displayName)
            put(KEY_DEFINITION_CLASS_NAME, definition.providerClassName)
            // The status is computed again here, so it reflects the set of active providers at the
            // moment of serialization.
            put(KEY_STATUS, getStatus().name)
            // The error message and the version may be null. JSONObject.put with null drops the
            // key, so absent values leave no entry.
            put(KEY_ERROR_MESSAGE, getErrorMessage())
            put(KEY_VERSION, sdkVersion)
        }
    }

    fun getErrorMessage() = configuration?.lastErrorMessage

    fun getStatus() = ProviderState.fromConfiguration(configuration)

    // Null when the provider is not installed or reports no version.
    val sdkVersion: String? = configuration?.let {
        // This value is captured once, when the object is built. The status and error message, by
        // contrast, are read from the configuration on every call.
        configuration.sdkVersion
    }

    /**
     * For example, a definition whose displayName is X, with version 1.0 and an initializing
     * configuration, prints "X:1.0 - INITIALIZING". With no configuration it prints "X:null -
     * NOT_INSTALLED".
     */
    override fun toString(): String {
        return "${definition.displayName}:$sdkVersion - ${getStatus()}"
    }
}
